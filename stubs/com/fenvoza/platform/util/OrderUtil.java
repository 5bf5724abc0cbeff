// Stand-in for the host CMS: a default order, growing with time and never the same twice.
package com.fenvoza.platform.util;

public class OrderUtil {
	static long last;

	public static synchronized long getDefaultOrder() {
		last = Math.max(System.currentTimeMillis(), last + 1);
		return last;
	}
}
