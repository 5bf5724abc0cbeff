// Stand-in for the host CMS: the administrator's user name.
package com.fenvoza.platform.config;

public class AdminUserName {
	public static String getValue() {
		return "admin";
	}
}
