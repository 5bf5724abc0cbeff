/*
 * Registers a vote tool for the template editor, supplying its ID, label key, icon path and
 * configuration page path.
 */
package com.fenvoza.vote.item;

import com.fenvoza.contentcore.ITemplateEditorTool;

public class VoteTemplateEditorTool implements ITemplateEditorTool {
	public static final String ID = "Vote";

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Contentcore.Vote}";
	}

	@Override
	public String getIcon() {
		return "vote/templateeditor/vote.gif";
	}

	@Override
	public String getConfigURL() {
		return "vote/templateeditor/vote.zhtml";
	}

}
