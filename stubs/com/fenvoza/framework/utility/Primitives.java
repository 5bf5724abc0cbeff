// Stand-in for the host CMS: primitive conversions.
package com.fenvoza.framework.utility;

public class Primitives {
	public static long getLong(String s) {
		return NumberUtil.isLong(s) ? Long.parseLong(s) : 0;
	}
}
