/*
 * Template list tag that lists the subjects of one vote in the current site. prepareData finds the
 * vote by its code within the site or, when no code is set, by the Request.VoteID value. It
 * publishes VoteCode and VoteID as context data variables, then loads the subjects through VoteBL
 * and decodes their Type codes.
 */
package com.fenvoza.vote.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.vote.bl.VoteBL;
import com.fenvoza.vote.code.VoteSubjectTypeCode;

import java.util.List;

/**
 * 投票题循环标签
 */
public class CmsVoteSubjectTag extends AbstractListTag {
	
	/**
	 * 投票标识
	 */
	private String voteCode;
	
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("voteCode", true, 1, "@{Vote.VoteDialogJSP.VoteCode}"));
		return list;
	}

	public String getEditURL() {
		return "vote/cmsVoteSubjectTag.zhtml";
	}

	public void prepareData() throws TemplateRuntimeException {
		long siteID = context.evalLong("Site.ID");
		if (siteID == 0) {
			LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
			return;
		}
		
		// VoteCode is registered even when it is null or when the vote is not found later.
		context.addDataVariable("VoteCode", voteCode);
		long voteID;
		ZCVote schema = new ZCVote();
		// A code that matches no row leaves the schema unfilled; the zero-ID check further down is
		// what ends the tag in that case.
		if(StringUtil.isNotNull(voteCode)) {
			DataTable dt = new Q("select * from ZCVote where Code=? and SiteID=?",new Object[]{voteCode,siteID}).fetch();
			if(dt != null && dt.getRowCount() > 0) {
				schema.setValue(dt.getDataRow(0));
			}
		} else {
			String voteIDValue = context.eval("Request.VoteID");
			if(StringUtil.isNull(voteIDValue)){
				LogUtil.info("投票结果页动态解析模板中解析结果标签时没有获取到投票的ID");
				return;
			}
			schema.setID(voteIDValue);
			if(!schema.fill()){
				LogUtil.info("投票结果页动态解析模板中解析结果标签时没有获取到投票的ID");
				return;
			}
		}
		voteID = schema.getID();
		
		// VoteID is published before the zero check, so a vote that is not found is exposed as 0.
		context.addDataVariable("VoteID", voteID);
		if (voteID == 0) {
			LogUtil.info("投票结果页动态解析模板中解析结果标签时没有获取到投票的ID");
			return;
		}
		item = "VoteSubject";
		data = VoteBL.getVoteSubjectList(voteID, siteID);
		VoteSubjectTypeCode.decode(data, "Type");
	}

	public int getPageTotal(){
		return 0;
	}
	
	public String getPrefix(){
		return "cms";
	}
	
	public String getTagName(){
		return "votesubject";
	}
	
	public String getDescription(){
		return "@{Vote.CmsVoteSubjectTagDesc}";
	}

	public String getExtendItemName(){
		return "@{Vote.CmsVoteSubjectTagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.vote";
	}

	public String getVoteCode() {
		return voteCode;
	}

	public void setVoteCode(String voteCode) {
		this.voteCode = voteCode;
	}
	
}
