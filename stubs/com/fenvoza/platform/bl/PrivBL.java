// Stand-in for the host CMS: a user's privileges, from the privilege store; the admin holds all.
package com.fenvoza.platform.bl;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.platform.config.AdminUserName;

public class PrivBL {
	public static boolean getFullPrivFlag(String type, String userName) {
		return AdminUserName.getValue().equals(userName);
	}

	public static Privilege getUserPriv(String userName) {
		Privilege priv = new Privilege();
		for (DataRow dr : new Q("select Priv from ZDUserPriv where UserName=?", userName).fetch()) {
			priv.add(dr.getString("Priv"));
		}
		return priv;
	}
}
