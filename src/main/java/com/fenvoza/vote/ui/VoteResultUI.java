/*
 * Handles a front-end vote submission and the result view. voteView uses the login state, the View
 * flag and the vote's view type to decide whether to record a vote first, then either renders the
 * result template or writes the script it has built up. dealVote checks login, verification code,
 * time window and per-IP limits. It then builds one transaction that raises the chosen item
 * scores, inserts a log row per subject and adds one to the vote total. Both methods and alert
 * append to the shared result buffer, which starts as an HTML head, so the browser runs the alert
 * and close or redirect scripts in the order they were appended.
 */
package com.fenvoza.vote.ui;

import com.fenvoza.contentcore.property.impl.FrontAppContextAddr;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Member;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.handler.AuthCodeURLHandler;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.schema.ZCVoteLog;
import com.fenvoza.schema.ZCVoteSubject;
import com.fenvoza.vote.bl.VoteBL;
import com.fenvoza.vote.code.IPLimitTypeCode;
import com.fenvoza.vote.code.VoteSubjectTypeCode;
import com.fenvoza.vote.code.VoteViewTypeCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;

/**
 * 投票发布结果
 */
public class VoteResultUI extends UIFacade {
	/**
	 * Instance-level output buffer; each error path appends a script and closing tags to it and
	 * then writes it, and nothing in this class resets it.
	 */
	private StringBuilder result = new StringBuilder(
			"<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset="
					+ Config.getGlobalCharset() + "\"></head>");

	@Priv(login = false)
	@Alias("vote/result")
	@Interactive("vote/template/vote_result.template.html")
	public void voteView(ZAction za) {
		// View=true asks for a plain result view; any other value, including none, means a vote is
		// being submitted.
		String isView = $V("View");
		long voteID = $L("ID");
		long siteID = $L("SiteID");
		// SiteID is needed up front because the site's language selects the message texts used
		// below.
		if (siteID == 0) {
			alert(Lang.get("Vote.VoteResultUI.dealVote.SiteIDNotSet"));
			result.append("<script>window.close();</script><body></body></html>");
			za.writeHTML(result.toString());
			return;
		}
		String lang = SiteUtil.getDAO(siteID).getLanguage();
		ZCVote schema = new ZCVote();
		schema.setID(voteID);
		if (!schema.fill()) {
			alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VoteNotExists") + voteID);
			result.append("<script>window.close();</script><body></body></html>");
			za.writeHTML(result.toString());
			return;
		}

		// Logged-in users skip the view-type checks below; they vote first unless View is true.
		if (User.isLogin()) {
			if (!"true".equals(isView)) {
				// 已经登录的话，则先投票再显示结果
				if (!dealVote()) {
					// dealVote has already appended its alerts and scripts, so only the buffer is
					// written.
					za.writeHTML(result.toString());
					return;
				}
			}
		} else {// 没登陆的话，可以直接查看结果，也可以先投票再显示结果
			if ("true".equals(isView)) { // 直接查看结果
				// An after-vote view type stops anonymous users from seeing results without
				// voting.
				if (VoteViewTypeCode.isAfterVote(schema.getViewType())) {// 查看结果设置为投票后
					alert(Lang.get(lang, "Vote.VoteResultUI.voteView.ViewCheckFailed"));
					result.append("<script>window.close();</script><body></body></html>");
					za.writeHTML(result.toString());
					return;
				}
			} else {// 从前台点击投票进来
				if (!dealVote()) {// 先投票再显示结果
					za.writeHTML(result.toString() + "<body></body></html>");
					return;
				}
			}
			// A NotAllow view type ends with an alert and a window close instead of showing
			// results.
			if (VoteViewTypeCode.isNotAllow(schema.getViewType())) {
				alert(Lang.get(lang, "Vote.VoteResultUI.voteView.NotView"));
				result.append("<script>window.close();</script><body></body></html>");
				za.writeHTML(result.toString());
				return;
			}
		}

		InteractiveTemplate template = new InteractiveTemplate();
		AbstractExecuteContext context = template.getContext(siteID, User.isLogin());

		// These request values are made available for the result template to read.
		Request.put("View", isView);
		Request.put("VoteID", voteID);
		Request.put("SiteID", siteID);
		context.addDataVariable("Vote", schema.toMapx());
		TemplateUtil.invokeInteractiveTemplate(context, za);
	}

	/**
	 * 用户投票提交
	 */
	private boolean dealVote() {
		// Returns true when the caller should go on to show results; false means result already
		// holds the alert and the close or redirect script to send.
		long siteID = $L("SiteID");
		long voteID = $L("ID");
		String lang = SiteUtil.getDAO(siteID).getLanguage();
		if (voteID == 0) {
			alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VoteIDEmpty")
					+ "');</script>");
			result.append("<script>window.close();</script>");
			return false;
		}
		ZCVote vote = new ZCVote();
		vote.setID(voteID);
		if (!vote.fill()) {
			alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VoteNotExists")
					+ voteID);
			result.append("<script>window.close();</script>");
			return false;
		}
		// Falls back to the vote's own site, which the login redirect below uses.
		if (siteID == 0) {
			siteID = vote.getSiteID();
		}
		// 投票需要登录
		if (VoteBL.isNeedLogin(vote)) {
			// A vote that requires login, with no member logged in, is sent to the member login
			// page with the encoded Referer attached.
			if (!Member.isLogin()) {
				alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VoteNotLogin"));
				// Referer 编码后再放入脚本
				String referer = Request.getHeaders().getString("REFERER");
				if (referer != null) {
					try {
						// Encoding keeps the referring URL as a single query parameter; if UTF-8
						// were unsupported, the Referer is dropped.
						referer = URLEncoder.encode(referer, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						referer = "";
					}
				}
				result.append("<script>window.location='"
						+ FrontAppContextAddr.getValue(siteID, User.isLogin()) + "member/login?SiteID=" + siteID
						+ "&Referer="
						+ referer
						+ "';</script>");
				return false;
			}
		}
		// 客户端ip
		String ip = Request.getClientIP();
		String qs = Request.getQueryString();
		// Voting only runs when the request has no query string; with any query string every check
		// is skipped and the method returns true, so results are shown without recording a vote.
		if (StringUtil.isNull(qs)) {
			// 验证码
			if (YesOrNo.isYes(vote.getVerifyFlag())) {
				String verifyCode = $V("vote_VerifyCode");
				if (!AuthCodeURLHandler.verify(verifyCode)) {
					alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VerifcationCodeError"));
					result.append("<script>window.close();</script>");
					return false;
				}
			}
			boolean flag = true;
			// 投票时间
			Date now = new Date();
			// A null start or end time leaves that side of the window open; a future start rejects
			// the vote and shows the start time in the message.
			if (vote.getStartTime() != null && now.before(vote.getStartTime())) {
				alert(Lang.get(lang, "Vote.VoteResultUI.VoteNotStart") + DateUtil.toString(vote.getStartTime()));
				result.append("<script>window.close();</script>");
				flag = false;
				return false;
			}
			if (vote.getEndTime() != null
					&& now.after(vote.getEndTime())) {
				alert(Lang.get(lang, "Vote.VoteResultUI.VoteEndError"));
				result.append("<script>window.close();</script>");
				flag = false;
				return false;
			}

			if (flag) {
				// IP参与次数限制
				if (YesOrNo.isYes(vote.getIPLimit())) {
					Q qbCount = new Q("select count(*) from zcvotelog ");
					// 设置了24小时参与的次数
					if (vote.getIPLimitType() > 0
							&& vote.getIPLimitType() == IPLimitTypeCode.VoteOnceIn24Hours) {
						qbCount.append(" where IP=? and VoteID=? and AddTime>?",new Object[]{ip,voteID,DateUtil.addHour(new Date(), -24)});
					} else {
						qbCount.append(" where IP=? and voteID=?",new Object[]{ip,voteID});
					}
					int count = qbCount.executeInt();
					// Any earlier row blocks the vote, and the alert reloads the current URL with
					// vote_VoteID and vote_SiteID appended.
					if (count > 0) {
						result.append("<script language='javascript' >alert('"
								+ Lang.get(lang, "Vote.VoteResultUI.dealVote.VotedBefore")
								+ "');window.location.href=window.location.href+'?vote_VoteID="
								+ vote.getID() + "&vote_SiteID="
								+ vote.getSiteID() + "';</script>");
						flag = false;
						return false;
					}
				}
			}
			// 验证通过则继续
			String separator = "$|";
			if (flag) {
				ZCVoteSubject subject = new ZCVoteSubject();

				// Subjects are handled in ID order in one transaction, so an abort on any subject
				// returns before commit and nothing is written.
				DAOSet<ZCVoteSubject> subjectSet = subject.query(new Q(" where voteID =? order by ID",new Object[]{voteID}));
				Transaction trans = new Transaction();
				for (int i = 0; i < subjectSet.size(); i++) {
					StringBuilder resultsb = new StringBuilder();
					ArrayList<Long> itemList = new ArrayList<Long>();
					subject = subjectSet.get(i);
					
					String value = $V("Subject_"+subject.getID());
					String subjectType = subject.getType();
					if (VoteSubjectTypeCode.isWrite(subjectType)) {// 如果为文本题

						String writeItemID = $V("Write_Subject_"+subject.getID());
						// Example: item 7 with the text abc is logged as $&7$&abc.
						value = "$&" + writeItemID + "$&" + value;

						if(StringUtil.isNotEmpty(value))
							resultsb.append(value + separator);
						else
							resultsb.append(""+ separator);
						
						//修改对应投票项目的投票数
						Q qb1 = new Q("update zcvoteitem set score=score+1 where VoteID=? and SubjectID=?",new Object[]{
								voteID,subject.getID()
						});
						trans.add(qb1);
					}else { // 选择题
						if (StringUtil.isNotEmpty(value)) {
							// Multi-select answers arrive comma-separated, e.g. 3,Item_5; a choice
							// that is not numeric makes Long.parseLong throw before commit.
							String[] choices = StringUtil.splitEx(value, ",");
							for (String choice : choices) { // 多选时需要逐个处理选项
								value = choice;
								String itemTextValue = null;
								// For a custom option such as Item_5, ID 5 is counted after the
								// five-character prefix, and the typed text from
								// Subject_<subject>_Item_5 is logged instead of the ID.
								if (value.startsWith("Item_")) { // 自定义选项
									itemList.add(Long.parseLong(value.substring(5)));
									value = $V("Subject_"+subject.getID()+"_"+value);
									resultsb.append(value + separator);
								} else {
									// A plain ID is counted and logged, with any extra text after
									// $&, e.g. 3$&other.
									itemList.add(Long.parseLong(value));
									itemTextValue = $V("Subject_"+subject.getID()+"_Item_"+value);
									if (StringUtil.isNotEmpty(itemTextValue)) {
										resultsb.append(value + "$&"+ itemTextValue + separator);
									} else {
										resultsb.append(value + separator);
									}
								}
							}
						} else {
							// An unanswered choice subject aborts the whole submission before
							// anything is committed.
							alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.NotVoted")+ ":" + subject.getSubject());
							result.append("<script>window.close();</script>");
							return false;
						}
					}
					if (itemList.size() > 0) {
						// LinkedHashSet drops repeated IDs but keeps their order, so an item
						// chosen twice in one submission scores once.
						for (Long itemID : new LinkedHashSet<Long>(itemList)) {
							Q q = new Q("update zcvoteitem set score=score+1 where ID=? and VoteID=? and SubjectID=?",new Object[]{
									itemID,voteID,subject.getID()
							});
							trans.add(q);
						}
					} 

					//添加投票人信息
					ZCVoteLog voteLog = new ZCVoteLog();
					// Each subject gets its own log row holding its answers, the client IP used by
					// the limit check and the member name, or 匿名 when there is none.
					voteLog.setID(NoUtil.getMaxID("VoteLogID"));
					voteLog.setIP(ip);
					voteLog.setVoteID(voteID);
					voteLog.setResult(resultsb.toString());
					voteLog.setAddTime(new Date());
					voteLog.setAddUser(StringUtil.isEmpty(Member.getUserName())?"匿名":Member.getUserName());
					voteLog.setSubjectID(subject.getID());
					trans.add(voteLog,Transaction.INSERT);
				}
				// The vote total rises by one per submission, not once per subject.
				Q qb1 = new Q("update zcvote set total=total+1 where id=?",new Object[]{voteID});
				trans.add(qb1);
				// Extensions registered at this point receive the uncommitted transaction and the
				// request.
				ExtendManager.invoke("com.fenvoza.vote.extend.BeforeVoteCommit",
						new Object[] { trans, Request });
				

				if (trans.commit()) {
					// A NotAllow view type returns false, so voteView writes the success alert and
					// closes the window; otherwise true lets the results page render.
					if (VoteViewTypeCode.isNotAllow(vote.getViewType())) {
						alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VoteSuccess"));
						result.append("<script>window.close();</script>");
						return false;
					} else {
						alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VoteSuccessAndResult"));
						return true;
					}
				} else {// 投票失败
					alert(Lang.get(lang, "Vote.VoteResultUI.dealVote.VoteFailed"));
					// A failed commit returns false with only the failure alert in result.
					return false;
				}
			}
		}
		// Reached only when the request carries a query string.
		return true;
	}

	private void alert(String message) {
		// Appends a script that shows the message when result is written; the failures above each
		// call it before their close or redirect script.
		result.append("<script language='javascript' >alert('" + message + "');</script>");
	}
}
