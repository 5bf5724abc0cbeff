/*
 * Registers the PC publish target for votes. Publishing a vote delegates to VoteBL.generateJS with
 * the platform ID "pc".
 */
package com.fenvoza.vote.item;

import com.fenvoza.schema.ZCVote;
import com.fenvoza.vote.IVotePublishPlatform;
import com.fenvoza.vote.bl.VoteBL;

public class VotePCPublishPlatform implements IVotePublishPlatform {
	public static final String ID = "PCPublishPlatform";
	public static final String NAME = "调查PC发布";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return NAME;
	}

	@Override
	public String getPlatformID() {
		return "pc";
	}

	@Override
	public void publish(ZCVote vote) {
		// Passing getPlatformID() instead of a literal means a subclass that overrides the ID also
		// changes what generateJS receives.
		VoteBL.generateJS(vote, getPlatformID());
	}

}
