// Stand-in for the host CMS: string helpers.
package com.fenvoza.framework.utility;

public class StringUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * Null, blank and the text "null" count as null.
	 */
	public static boolean isNull(String s) {
		return s == null || s.trim().isEmpty() || "null".equals(s);
	}

	public static boolean isNotNull(String s) {
		return !isNull(s);
	}

	/**
	 * True for a comma-separated list of numeric IDs.
	 */
	public static boolean checkID(String ids) {
		return ids != null && ids.matches("\\d+(,\\d+)*");
	}

	public static String htmlEncode(String s) {
		return s == null ? null : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	public static String replaceEx(String s, String from, String to) {
		return s == null ? null : s.replace(from, to);
	}

	public static String[] splitEx(String s, String separator) {
		return s == null ? null : s.split(java.util.regex.Pattern.quote(separator), -1);
	}
}
