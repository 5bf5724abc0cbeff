package com.fenvoza.vote.item;

import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.contentcore.IPageWidgetType;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.vote.VoteWidget;

/**
 * The page widget type "Vote": a vote shown as a page widget.
 */
public class VotePageWidgetType implements IPageWidgetType {
	public static final String ID = "Vote";

	public String getExtendItemID() {
		return ID;
	}

	public IPageWidget loadWidget(long id) {
		ZCVote vote = new ZCVote();
		vote.setID(id);
		return vote.fill() ? new VoteWidget(vote) : null;
	}
}
