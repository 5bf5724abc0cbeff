// Stand-in for the host CMS: settings from system properties.
package com.fenvoza.framework;

public class Config {
	public static String getContextPath() {
		return System.getProperty("fenvoza.contextPath", "/");
	}

	public static String getGlobalCharset() {
		return "UTF-8";
	}

	public static String getWWWRoot() {
		return System.getProperty("fenvoza.wwwroot", "./wwwroot");
	}
}
