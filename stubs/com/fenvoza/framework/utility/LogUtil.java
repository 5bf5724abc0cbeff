// Stand-in for the host CMS: the log, written to standard error.
package com.fenvoza.framework.utility;

public class LogUtil {
	public static void info(String message) {
		System.err.println("INFO " + message);
	}
}
