/*
 * Serves vote pages. Two logged-in previews and one public view pass the vote ID to VoteBL with a
 * preview flag. An editor preview sends JavaScript that writes the vote into the page. A paged
 * detail list fills an interactive template context with the vote, its subject, a response total
 * and paging links before rendering it. Every handler reads its IDs from the request and writes
 * its output through the ZAction it is given.
 */
package com.fenvoza.vote.ui;

import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.schema.ZCVoteSubject;
import com.fenvoza.vote.bl.VoteBL;

public class VoteDetailUI extends UIFacade {
	@Priv
	@Alias("vote/preview")
	public void preview(ZAction za) {
		long voteID = $L("ID");
		if (voteID == 0) {
			za.writeHTML(Lang.get("Common.InvalidID"));
			return;
		}
		// The true third argument sets this logged-in preview apart from privView, which passes
		// false for the same vote ID.
		VoteBL.getVoteHtml(voteID, "", true, za);
	}

	@Priv
	@Alias("vote/editorPreview")
	public void editorPreview(ZAction za) {
		long voteID = $L("ID");
		if (voteID == 0) {
			// The error is wrapped in document.write because this response is used as a script,
			// not as HTML.
			za.writeJS("document.write(\"" + Lang.get("Common.InvalidID")
					+ "\");");
			return;
		}
		ZCVote vote = new ZCVote();
		vote.setID(voteID);
		// fill loads the row for the ID just set; a false result means no such vote and gets the
		// same invalid-ID script.
		if (!vote.fill()) {
			za.writeJS("document.write(\"" + Lang.get("Common.InvalidID")
					+ "\");");
			return;
		}
		// VoteBL builds the whole script from the loaded vote, with a null second argument and the
		// true flag.
		String jsContent = VoteBL.generateJSContent(vote, null, true);
		za.writeJS(jsContent);
	}

	@Priv(login = false)
	@Alias("privView/vote")
	public void privView(ZAction za) {
		long voteID = $L("ID");
		if (voteID == 0) {
			za.writeHTML(Lang.get("Common.InvalidID"));
			return;
		}
		// Login is not required here, and false is passed where the logged-in preview passes true.
		VoteBL.getVoteHtml(voteID, "", false, za);
	}

	@Priv(login = false)
	@Alias("vote/detail")
	@Interactive("vote/template/vote_detail_list.template.html")
	public void voteDetail(ZAction za) {
		// VoteItemID may be zero, which widens the score query below to every item of the subject.
		long siteID = $L("SiteID");
		long voteID = $L("VoteID");
		long subjectID = $L("SubjectID");
		long itemID = $L("VoteItemID");
		InteractiveTemplate template = new InteractiveTemplate();
		AbstractExecuteContext context = template.getContext(siteID, User.isLogin());
		// Paging starts at page one, so a missing or non-positive PageIndex never reaches the
		// template's list.
		if (Request.getInt("PageIndex") <= 0) {
			Request.put("PageIndex", 1);
		}
		ZCVote vote = new ZCVote();
		vote.setID(voteID);
		// The vote, site and action variables are added only when the vote row exists; the rest of
		// the context is filled regardless.
		if (vote.fill()) {
			context.addDataVariable("Vote", vote.toMapx());
			TemplateContextUtil.addSiteVariables(vote.getSiteID(), context);
			context.addDataVariable("VoteAction", "vote/result");
		}
		// 提交页面传来的VoteItemID，存入Context
		context.addDataVariable("VoteItemID", itemID);

		
		// 投票项得分与投票记录数不一致时以得分为准
		Q qbVoteItem = new Q("select score from ZCVoteItem where VoteID=? and SubjectID=?",new Object[]{ voteID,subjectID});
		// With an item ID the score is that single item's; without one, the query matches every
		// item of the subject.
		if (itemID != 0) {
			qbVoteItem.append(" and ID=?", itemID);
		}
		int voteItemScore = qbVoteItem.executeInt();

		Q qb2 = new Q("select count(*) from ZCVoteLog where VoteID=? and SubjectID=?",new Object[]{ voteID,subjectID});
		int total = qb2.executeInt();
		// For example, 10 log rows against a score of 12 shows 12; equal values give the same
		// number either way.
		if (total == voteItemScore) {
			context.addDataVariable("VoteLogTotal", total);
		}else{
			context.addDataVariable("VoteLogTotal", voteItemScore);
		}
		// 存放题目
		ZCVoteSubject subject = new ZCVoteSubject();
		// The subject is looked up by the raw SubjectID string, not the parsed subjectID long.
		subject.setID($V("SubjectID"));
		if (subject.fill()) {
			context.addDataVariable("Subject", subject.getSubject());
		}
		// FirstFileName is the query string for page one; OtherFileName keeps ${PageIndex} as a
		// literal placeholder for the template to fill on each later page.
		context.addDataVariable("FirstFileName", "?VoteID=" + $V("VoteID")
				+ "&SubjectID=" + $V("SubjectID") + "&SiteID=" + siteID
				+ "&VoteItemID=" + itemID);
		context.addDataVariable("OtherFileName", "?VoteID=" + $V("VoteID")
				+ "&SubjectID=" + $V("SubjectID") + "&SiteID=" + siteID
				+ "&VoteItemID=" + itemID + "&PageIndex=${PageIndex}");

		TemplateUtil.invokeInteractiveTemplate(context, za);
	}
}
