/*
 * Extension contract for a platform with a string ID that publishes a given vote.
 */
package com.fenvoza.vote;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCVote;

public abstract interface IVotePublishPlatform extends IExtendItem {
	public abstract String getPlatformID();

	public abstract void publish(ZCVote vote);
}
