/*
 * Declares the five vote item kinds as single-digit string codes and registers each with its label
 * key as a fixed code list. It also offers one equality check per code.
 */
package com.fenvoza.vote.code;

import com.fenvoza.platform.FixedCodeType;

public class VoteItemTypeCode extends FixedCodeType {
	/**
	 * Codes are the strings "0" to "4" and are compared with String.equals, so a value such as "
	 * 0" never matches.
	 */
	public static final String SELECTION = "0";// 选项
	public static final String SINGLEWRITE = "1";// 单文本输入框
	public static final String DOUBLEWRITE = "2";// 双文本输入框
	public static final String IMAGEUPLOAD = "3";// 图片上传
	public static final String ARTICLELIST = "4";// 文章列表

	public static final String CodeID = "VoteItemType";

	public VoteItemTypeCode() {
		super(CodeID, "@{Vote.VoteItemTypeCodeName}", false, false);
		addFixedItem(SELECTION, "@{Vote.VoteItemTypeCode.Select}", null);
		addFixedItem(SINGLEWRITE, "@{Vote.VoteItemTypeCode.TextInput}", null);
		addFixedItem(DOUBLEWRITE, "@{Vote.VoteItemTypeCode.TextArea}", null);
		addFixedItem(IMAGEUPLOAD, "@{Vote.VoteItemTypeCode.ImageUpload}", null);
		addFixedItem(ARTICLELIST, "@{Vote.VoteItemTypeCode.ArticleList}", null);
	}

	/**
	 * Calling equals on the constant makes a null argument return false instead of throwing. The
	 * same holds for every is* check below.
	 */
	public static boolean isSelection(String str) {
		return SELECTION.equals(str);
	}

	public static boolean isSingleWrite(String str) {
		return SINGLEWRITE.equals(str);
	}

	public static boolean isDoubleWrite(String str) {
		return DOUBLEWRITE.equals(str);
	}

	public static boolean isImageUpload(String str) {
		return IMAGEUPLOAD.equals(str);
	}

	public static boolean isArticleList(String str) {
		return ARTICLELIST.equals(str);
	}
}
