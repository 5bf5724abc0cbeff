// Stand-in for the host CMS: the privileges a user holds, each a dotted key such as VoteManage.Edit.5.
package com.fenvoza.framework.security;

import java.util.LinkedHashSet;
import java.util.Set;

public class Privilege {
	Set<String> privs = new LinkedHashSet<>();

	public void add(String priv) {
		privs.add(priv);
	}

	public boolean hasPriv(String priv) {
		return privs.contains(priv);
	}

	/**
	 * The last parts of the held keys, the IDs that they name.
	 */
	public Set<String> idSet() {
		Set<String> ids = new LinkedHashSet<>();
		for (String p : privs) {
			ids.add(p.substring(p.lastIndexOf('.') + 1));
		}
		return ids;
	}

	public String toString() {
		return String.join(",", privs);
	}
}
