/*
 * Simple tag that writes the complete HTML of one vote, found by its code within the current site,
 * straight to the page output. Unlike the list tags, it throws a TemplateRuntimeException with a
 * localized message when the site, the code or the vote is missing, instead of logging.
 */
package com.fenvoza.vote.tag;

import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.staticize.tag.SimpleTag;
import com.fenvoza.vote.bl.VoteBL;

import java.util.ArrayList;
import java.util.List;

public class CmsVoteTag extends SimpleTag {

	private String code;

	public List<TagAttr> getTagAttrs() {
		ArrayList<TagAttr> list = new ArrayList<TagAttr>();
		list.add(new TagAttr("code", true, 1, "@{Vote.VoteDialogJSP.VoteCode}"));
		return list;
	}

	public int onTagStart() throws TemplateRuntimeException {
		long siteID = context.evalLong("Site.ID");
		if (siteID == 0) {
			throw new TemplateRuntimeException(Lang.get("Imageplayer.SiteIDNotFound"), this);
		}
		if (StringUtil.isEmpty(code)) {
			throw new TemplateRuntimeException(Lang.get("Contentcore.AliasNotFound"), this);
		}
		// The condition is a bare where clause passed to the DAO query. If several votes share the
		// code, the first one in the returned set is rendered.
		Q qb = new Q("where SiteID=? and Code=?", new Object[] { siteID, code });
		DAOSet<ZCVote> set = new ZCVote().query(qb);

		if (set == null || set.size() == 0) {
			throw new TemplateRuntimeException(Lang.get("Vote.NoData"), this);
		}
		ZCVote vote = set.get(0);
		pageContext.getOut().write(VoteBL.getHtml(context, vote));
		return 0;
	}

	public boolean isEditEnable() {
		return true;
	}

	public String getEditURL() {
		return "vote/cmsVoteTag.zhtml";
	}
	
	public String getPrefix(){
		return "cms";
	}
	
	public String getTagName(){
		return "vote";
	}
	
	public String getDescription(){
		return "@{Vote.CmsVoteTagDescription}";
	}

	public String getExtendItemName(){
		return "@{Vote.CmsVoteTag.TagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.vote";
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
