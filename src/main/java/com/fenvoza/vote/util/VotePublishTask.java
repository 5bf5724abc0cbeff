/*
 * A scheduled task that hands each current vote to the vote publish platforms of its site. Each
 * run starts a background thread that loads two sets of votes. The first holds votes whose time
 * window contains the current moment. The second holds published votes that have a type '4' item
 * pointing at a document. The second set is merged into the first by ID, and each resulting vote
 * goes to the vote extension of every publish platform its site uses.
 */
package com.fenvoza.vote.util;

import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.vote.IVotePublishPlatform;
import com.fenvoza.vote.service.VotePublishPlatformService;

import java.util.Date;
import java.util.List;

public class VotePublishTask extends SystemTask {
	public static final String ID = "com.fenvoza.vote.VotePublishTask";

	public void execute() {
		// execute returns as soon as this thread starts, so the scheduler never sees failures;
		// exceptions are only logged by their message.
		Thread thread = new Thread() {
			public void run() {
				try {
					Date now = new Date();
					// Both parameters are the same instant, so a vote matches only while StartTime
					// <= now <= EndTime.
					Q q = new Q("where StartTime<=? and EndTime>=?", now, now);
					DAOSet<ZCVote> list = new ZCVote().query(q);
					Q q2 = new Q("where id in (select VoteID from ZCVoteItem where ItemType='4' and VoteDocID>0 group by VoteID) ");
					q2.append(" and Status=?", "published");
					DAOSet<ZCVote> list2 = new ZCVote().query(q2);
					// Merge published votes that reference documents into the set of currently running votes
					if (list != null && list2 != null && list2.size() > 0) {
						if (list.size() > 0) {
							// A linear scan by ID keeps a vote found by both queries from being
							// added, and so published, twice.
							for (ZCVote publishedVote : list2) {
								boolean found = false;
								for (ZCVote vote : list) {
									if (publishedVote.getID() == vote.getID()) {
										found = true;
										break;
									}
								}
								if (!found) {
									list.add(publishedVote);
								}
							}
						} else {
							list.addAll(list2);
						}
					}
					if (list != null && list.size() > 0) {
						for (ZCVote vote : list) {
							// Votes that came only from the second query may have no times; these
							// are published only if at least one bound is set.
							if (vote.getStartTime() != null || vote.getEndTime() != null) {
								List<IPublishPlatform> publishPlatformList = PublishPlatformService.getUsedPublishPlatform(vote.getSiteID());
								for (IPublishPlatform ip : publishPlatformList) {
									IVotePublishPlatform votePP = VotePublishPlatformService.getPublishPlatform(ip.getExtendItemID());
									// Site platforms with no matching vote extension are skipped.
									if (ObjectUtil.empty(votePP)) {
										continue;
									}
									votePP.publish(vote);
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtil.info(e.getMessage());
				}
			}
		};
		thread.start();
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Vote.VotePublishTaskManage.Name}";
	}

	public String getDefaultCronExpression() {
		// In five-field cron form, this fires at minutes 0 and 30 of every hour.
		return "*/30 * * * *";
	}
}
