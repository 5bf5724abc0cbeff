// Stand-in for the host CMS: number checks.
package com.fenvoza.framework.utility;

public class NumberUtil {
	public static boolean isLong(String s) {
		return s != null && s.matches("-?\\d{1,18}");
	}
}
