/*
 * Finds a vote publishing platform among the implementations registered with this extension
 * service, matching on platform ID.
 */
package com.fenvoza.vote.service;

import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.vote.IVotePublishPlatform;

public class VotePublishPlatformService extends AbstractExtendService<IVotePublishPlatform>{
	
	public static VotePublishPlatformService getInstance(){
		return findInstance(VotePublishPlatformService.class);
	}
	
	/**
	 * When StringUtil.isNull holds for platformID, "pc" is used instead. The first registered
	 * platform whose ID equals it exactly is returned, or null when none match.
	 */
	public static IVotePublishPlatform getPublishPlatform(String platformID) {
		if(StringUtil.isNull(platformID)){
			platformID = "pc";
		}
		for (IVotePublishPlatform votePublishPlatform : getInstance().getAll()) {
			if (platformID.equals(votePublishPlatform.getPlatformID())) {
				return votePublishPlatform;
			}
		}
		return null;
	}
}
