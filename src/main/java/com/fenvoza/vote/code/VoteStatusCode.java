/*
 * Lists the vote workflow states as lowercase string codes and registers each with a label key. It
 * provides equality checks and a display-name lookup. getName does not read the keys written in
 * the constructor directly; it reads the code map that PlatformUtil returns for the "VoteStatus"
 * ID.
 */
package com.fenvoza.vote.code;

import com.fenvoza.platform.FixedCodeType;
import com.fenvoza.platform.util.PlatformUtil;

/**
 * Status values are lowercase words. STOPPED is stored as "stop", not "stopped", and it has no is*
 * check.
 */
public class VoteStatusCode extends FixedCodeType {
	/**
	 * getName uses this same value for its map lookup, so it must stay identical to the ID passed
	 * to super.
	 */
	public static final String codeID = "VoteStatus";
	public static final String DRAFTER = "drafter";// 草稿
	public static final String EDIT = "edit";// 修改
	public static final String AUDITING = "auditing";// 审核中
	public static final String PASSED = "passed";// 审核通过
	public static final String NOTPASS = "notpass";// 审核未通过
	public static final String EDITAGAIN = "editagain";
	public static final String PUBLISHED = "published";
	public static final String STOPPED = "stop";

	public VoteStatusCode() {
		super(codeID, "@{Vote.VoteStatus}", false, false);
		addFixedItem(DRAFTER, "@{Contentcore.FirstDraft}", null);
		addFixedItem(EDIT, "@{Contentcore.Edit}", null);
		addFixedItem(AUDITING, "@{Vote.Auditing}", null);
		addFixedItem(PASSED, "@{Vote.Passed}", null);
		addFixedItem(NOTPASS, "@{Vote.NotPass2}", null);

		addFixedItem(EDITAGAIN, "@{Contentcore.EditAgain}", null);
		addFixedItem(PUBLISHED, "@{Contentcore.Published}", null);
		addFixedItem(STOPPED, "@{Vote.Stoped}", null);
	}

	/**
	 * A null argument returns false, because equals is called on the constant; every check below
	 * works the same way.
	 */
	public static boolean isDrafter(String str) {
		return DRAFTER.equals(str);
	}

	public static boolean isEdit(String str) {
		return EDIT.equals(str);
	}

	public static boolean isAuditing(String str) {
		return AUDITING.equals(str);
	}

	public static boolean isPassed(String str) {
		return PASSED.equals(str);
	}

	public static boolean isNotPass(String str) {
		return NOTPASS.equals(str);
	}

	public static boolean isEditAgain(String str) {
		return EDITAGAIN.equals(str);
	}

	public static boolean isPublished(String str) {
		return PUBLISHED.equals(str);
	}

	/**
	 * The result is whatever the platform code map holds for this status. It therefore follows the
	 * registered items rather than any mapping written in this class.
	 */
	public static String getName(String status) {
		return PlatformUtil.getCodeMap(codeID).getString(status);
	}

}
