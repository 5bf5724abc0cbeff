/*
 * Template list tag that lists vote log rows for one vote and subject, newest first, optionally
 * narrowed to rows whose Result names a given item. prepareData uses the IDs set through the
 * setters to build the query and count the matches. It then fetches either one page or a fixed
 * number of rows, and cleans each Result for display.
 */
package com.fenvoza.vote.tag;

import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCVoteItem;
import com.fenvoza.schema.ZCVoteSubject;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.vote.code.VoteItemTypeCode;
import com.fenvoza.vote.code.VoteSubjectTypeCode;

import java.util.List;

public class CmsVoteDetailTag extends AbstractListTag {
	
	private long voteID;
	private long subjectID;
	private long voteItemID;
	
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs(); 
		list.add(new TagAttr("voteID", false, 7, "@{Vote.VoteDetailTag.VoteIDUsage}"));
		list.add(new TagAttr("subjectID", false, 7, "@{Vote.VoteDetailTag.SubjectIDUsage}"));
		list.add(new TagAttr("voteItemID", false, 7, "@{Vote.VoteItemIDDesc}"));
		return list;
	}

	public void prepareData() throws TemplateRuntimeException, ExpressionException {
		item = "VoteLog";
		// Both IDs are required; when either is zero, data stays unset and nothing is listed.
		if(voteID == 0 || subjectID == 0){
			LogUtil.info("Invalid voteID or invalid voteSubjectID!");
			return;
		}
		
		Q qb = new Q("select * from ZCVoteLog where VoteID=? and SubjectID=?",voteID,subjectID);
		ZCVoteSubject subject = new ZCVoteSubject();
		subject.setID(subjectID);
		// The item filter is added only when the subject row exists and voteItemID is non-zero.
		// Write-type subjects keep the item ID between leading $& markers. Other subjects keep IDs
		// as a $|-separated list, so item 5 matches "5$|" at the start or "$|5$|" later on.
		if(subject.fill() && voteItemID != 0){
			if(VoteSubjectTypeCode.isWrite(subject.getType())){
				qb.append(" and Result like '$&" + voteItemID + "$&%'");
			}else{
				qb.append(" and (Result like '%$|" + voteItemID + "$|%' or Result like '" + voteItemID + "$|%')");
			}
		}
		if (ObjectUtil.notEmpty(condition))
			qb.append(" and ").append(condition);
		qb.append(" order by AddTime DESC");
		// pageTotal counts every match before paging or the row limit is applied.
		pageTotal = DBUtil.getCount(qb);
		if (page) {
			context.setPageTotal(pageTotal);
			data = qb.fetch(context.getPageSize(), context.getPageIndex());
		} else {
			// Without paging, a count of zero or less falls back to 20 rows.
			count = count <= 0 ? 20 : count;
			data = qb.fetch(count, 0);
		}
		for (int i = 0; data != null && i < data.getRowCount(); i++) {
			String result = data.getString(i, "Result");
			// For a result such as "$&5$&text$&", everything up to and including the second $& is
			// dropped, leaving "text$&". The last two characters are then cut before HTML
			// encoding, giving "text".
			if (result.startsWith("$&") && result.indexOf("$&", 2) > -1) {
				result = result.substring(result.indexOf("$&", 2) + 2);
			}
			data.set(i, "Result", StringUtil.htmlEncode(result.substring(0, result.length() - 2)));
		}
		ZCVoteItem item = new ZCVoteItem();
		item.setID(voteItemID);
		// Newlines become <br/> only for a double-write item. This runs after HTML encoding, so
		// the inserted tags stay live markup.
		if(item.fill() && VoteItemTypeCode.isDoubleWrite(item.getItemType())){
			for(DataRow dr:data){
				dr.set("Result", StringUtil.replaceEx(dr.getString("Result"), "\n", "<br/>"));
			}
		}
	}
	
	public int getPageTotal(){
		return pageTotal;
	}
	
	public String getPrefix(){
		return "cms";
	}
	
	public String getTagName(){
		return "votedetail";
	}
	
	public String getDescription(){
		return "@{Vote.CmsVoteDetailTagDesc}";
	}

	public String getExtendItemName(){
		return "@{Vote.CmsVoteDetailTagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.vote";
	}

	public long getVoteID() {
		return voteID;
	}

	public void setVoteID(long voteID) {
		this.voteID = voteID;
	}

	public long getSubjectID() {
		return subjectID;
	}

	public void setSubjectID(long subjectID) {
		this.subjectID = subjectID;
	}

	public long getVoteItemID() {
		return voteItemID;
	}

	public void setVoteItemID(long voteItemID) {
		this.voteItemID = voteItemID;
	}
}
