/*
 * Adapts a ZCVote record to the page widget interface. ID, alias (taken from the vote code),
 * catalog, title and add time are read from the record, and HTML is rendered through VoteBL. The
 * status is shown as its label from the VoteStatus code map.
 */
package com.fenvoza.vote;

import com.fenvoza.contentcore.IPageWidget;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.vote.bl.VoteBL;

import java.util.Date;

public class VoteWidget implements IPageWidget {
	private ZCVote dao;

	public VoteWidget(ZCVote dao) {
		this.dao = dao;
	}

	public long getID() {
		return this.dao.getID();
	}

	public String getAlias() {
		return this.dao.getCode();
	}

	public String getPageWidgetTypeID() {
		return "Vote";
	}

	public long getCatalogID() {
		return this.dao.getCatalogID();
	}

	public String getName() {
		return this.dao.getTitle();
	}

	public String getStatusName() {
		return PlatformUtil.getCodeMap("VoteStatus").getString(
				this.dao.getStatus());
	}

	/**
	 * Width and height are fixed at zero, and both setters ignore their input.
	 */
	public int getWidth() {
		return 0;
	}

	public int getHeight() {
		return 0;
	}

	public void setWidth(int width) {
	}

	public void setHeight(int height) {
	}

	public Date getAddTime() {
		return this.dao.getAddTime();
	}

	public String getHtml(AbstractExecuteContext ec) {
		return VoteBL.getHtml(ec, this.dao);
	}
}
