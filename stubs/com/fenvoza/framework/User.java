// Stand-in for the host CMS: the logged-in back-end user; the admin by default.
package com.fenvoza.framework;

import com.fenvoza.framework.security.Privilege;

public class User {
	static String userName = "admin";
	static Privilege privilege;

	public static void login(String name, Privilege priv) {
		userName = name;
		privilege = priv;
	}

	public static String getUserName() {
		return userName;
	}

	public static boolean isLogin() {
		return userName != null;
	}

	public static Privilege getPrivilege() {
		return privilege;
	}

	public static void setPrivilege(Privilege priv) {
		privilege = priv;
	}
}
