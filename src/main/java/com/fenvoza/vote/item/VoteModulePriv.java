/*
 * Describes the vote module for permission setup. It gives the module ID, privilege names formed
 * by prefixing "VoteManage." to each action, and the table and column used to list vote items by
 * title.
 */
package com.fenvoza.vote.item;

import com.fenvoza.contentcore.AbstractWidgetPrivItem;

public class VoteModulePriv extends AbstractWidgetPrivItem {
	public static final String ID = "Vote";
	public static final String Prefix = "VoteManage.";
	/**
	 * For example, Edit is "VoteManage.Edit"; getPrefix returns the same prefix, so the names stay
	 * consistent with it.
	 */
	public static final String Edit = Prefix + "Edit";
	public static final String Delete = Prefix + "Delete";
	public static final String CommitAudit = Prefix + "CommitAudit";
	public static final String Audit = Prefix + "Audit";
	public static final String Publish = Prefix + "Publish";

	{
		// This instance initializer runs for every new object and adds the Title column, labelled
		// with the common name key, to the inherited map.
		super.tableColumnName.put("Title", "@{Common.Name}");
	}

	@Override
	public String getExtendItemID() {
		return ID;
	}

	@Override
	public String getExtendItemName() {
		return "@{Vote.Menu}";
	}

	@Override
	public String getPrefix() {
		return Prefix;
	}

	public String getListTableName() {
		return "ZCVote";
	}

	public String getNameColumn() {
		return "Title";
	}
}
