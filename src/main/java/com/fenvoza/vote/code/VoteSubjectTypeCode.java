/*
 * Maps one-letter vote subject type codes to label keys in two ways: as a registered fixed code
 * list and through getTypeName. decode uses getTypeName to add a readable name column to a table.
 * The five codes are private, so callers can test a value only through the is* methods.
 */
package com.fenvoza.vote.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.platform.FixedCodeType;

public class VoteSubjectTypeCode extends FixedCodeType {
	public static final String CodeID = "VoteSubjectType";

	/**
	 * Codes are single uppercase letters, and the comparison is case-sensitive, so "s" does not
	 * match SINGLESELECTION.
	 */
	private static final String SINGLESELECTION = "S";
	private static final String DOUBLESELECTION = "D";
	private static final String WRITE = "W";
	private static final String IMAGE = "I";
	private static final String ARTICLE = "A";

	public VoteSubjectTypeCode() {
		super(CodeID, "@{Vote.VoteSubjectTypeCodeName}", false, false);
		addFixedItem(SINGLESELECTION, "@{Vote.VoteSubjectTypeCode.Radio}", null);
		addFixedItem(DOUBLESELECTION, "@{Vote.VoteSubjectTypeCode.CheckBox}", null);
		addFixedItem(WRITE, "@{Vote.VoteSubjectTypeCode.Input}", null);
		addFixedItem(IMAGE, "@{Vote.VoteSubjectTypeCode.Image}", null);
		addFixedItem(ARTICLE, "@{Vote.VoteSubjectTypeCode.Article}", null);
	}

	public static boolean isSingleSelection(String str) {
		return SINGLESELECTION.equals(str);
	}

	public static boolean isDoubleSelection(String str) {
		return DOUBLESELECTION.equals(str);
	}

	public static boolean isWrite(String str) {
		return WRITE.equals(str);
	}

	public static boolean isImage(String str) {
		return IMAGE.equals(str);
	}

	public static boolean isArticle(String str) {
		return ARTICLE.equals(str);
	}

	/**
	 * Each branch returns the same key that the constructor registers for that code, and a null or
	 * unknown type falls through to null. Keep both lists in step when adding a type.
	 */
	public static String getTypeName(String type) {
		if (SINGLESELECTION.equals(type)) {
			return "@{Vote.VoteSubjectTypeCode.Radio}";
		} else if (DOUBLESELECTION.equals(type)) {
			return "@{Vote.VoteSubjectTypeCode.CheckBox}";
		} else if (WRITE.equals(type)) {
			return "@{Vote.VoteSubjectTypeCode.Input}";
		} else if (IMAGE.equals(type)) {
			return "@{Vote.VoteSubjectTypeCode.Image}";
		} else if (ARTICLE.equals(type)) {
			return "@{Vote.VoteSubjectTypeCode.Article}";
		}
		return null;
	}

	/**
	 * A null table is ignored. The name column is columnName plus "Name", so "SubjectType" becomes
	 * "SubjectTypeName". The column is inserted only when missing, so a repeated call overwrites
	 * the existing values.
	 */
	public static void decode(DataTable dt, String columnName) {
		if (dt == null)
			return;

		if (!dt.containsColumn(columnName + "Name"))
			dt.insertColumn(columnName + "Name");

		for (DataRow dr : dt) {
			// For example, a row holding "D" gets "@{Vote.VoteSubjectTypeCode.CheckBox}", and a
			// row holding "X" gets null.
			String typeName = VoteSubjectTypeCode.getTypeName(dr.getString(columnName));
			dr.set(columnName + "Name", typeName);
		}
	}
}
