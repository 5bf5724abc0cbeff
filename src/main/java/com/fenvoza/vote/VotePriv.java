/*
 * Menu privilege for VoteManage, with one Add item labelled by the Common.Add language key.
 */
package com.fenvoza.vote;

import com.fenvoza.platform.privilege.AbstractMenuPriv;

public class VotePriv extends AbstractMenuPriv {
	public static final String MenuID = "VoteManage";
	public static final String Add = "VoteManage.Add";

	public VotePriv() {
		super("VoteManage", null);
		addItem("VoteManage.Add", "@{Common.Add}");
	}
}
