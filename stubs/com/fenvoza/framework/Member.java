// Stand-in for the host CMS: the logged-in front-end member, if any.
package com.fenvoza.framework;

public class Member {
	static String userName;

	public static void login(String name) {
		userName = name;
	}

	public static String getUserName() {
		return userName;
	}

	public static boolean isLogin() {
		return userName != null;
	}
}
