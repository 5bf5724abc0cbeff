// Stand-in for the host CMS: the Y/N code.
package com.fenvoza.platform.code;

public class YesOrNo {
	public static boolean isYes(String value) {
		return "Y".equals(value);
	}

	public static String getName(String value) {
		return isYes(value) ? "Yes" : "No";
	}
}
