// Stand-in for the host CMS: privilege checks; "A||B" holds when either does; the admin holds all.
package com.fenvoza.framework.security;

import com.fenvoza.framework.User;
import com.fenvoza.platform.config.AdminUserName;

public class PrivCheck {
	public static boolean check(String expr) {
		if (!User.isLogin()) {
			return false;
		}
		if (AdminUserName.getValue().equals(User.getUserName()) || expr.isEmpty()) {
			return true;
		}
		for (String priv : expr.split("\\|\\|")) {
			if (User.getPrivilege() != null && User.getPrivilege().hasPriv(priv.trim())) {
				return true;
			}
		}
		return false;
	}
}
