/*
 * Defines who may see vote results as three string codes registered with label keys. It provides
 * equality checks and a name lookup.
 */
package com.fenvoza.vote.code;

import com.fenvoza.platform.FixedCodeType;

public class VoteViewTypeCode extends FixedCodeType {
	private static final String ALLOW = "Yes";// 允许查看投票结果
	private static final String AFTERVOTE = "AfterVote";
	private static final String NOTALLOW = "Not";// 不允许查看投票结果

	public VoteViewTypeCode() {
		super("VoteViewType", "@{Vote.VoteViewTypeCode.Name}", false, false);
		addFixedItem(ALLOW, "@{Vote.VoteViewTypeCode.Allow}", null);
		addFixedItem(AFTERVOTE, "@{Vote.VoteViewTypeCode.AllowAfterVote}", null);
		addFixedItem(NOTALLOW, "@{Vote.VoteViewTypeCode.NoteAllow}", null);
	}

	public static boolean isAllow(String type) {
		return ALLOW.equals(type);
	}

	public static boolean isAfterVote(String type) {
		return AFTERVOTE.equals(type);
	}

	public static boolean isNotAllow(String type) {
		return NOTALLOW.equals(type);
	}

	/**
	 * Only "Not" and "AfterVote" are tested. Any other value, including null, lowercase "yes" or
	 * an unknown code, returns the Allow key.
	 */
	public static String getName(String type) {
		if (NOTALLOW.equals(type)) {
			return "@{Vote.VoteViewTypeCode.NoteAllow}";
		} else if (AFTERVOTE.equals(type)) {
			return "@{Vote.VoteViewTypeCode.AllowAfterVote}";
		} else {
			return "@{Vote.VoteViewTypeCode.Allow}";
		}
	}
}
