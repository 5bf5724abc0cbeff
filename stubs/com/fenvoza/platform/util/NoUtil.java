// Stand-in for the host CMS: new IDs per type, never reused, kept in the database.
package com.fenvoza.platform.util;

import com.fenvoza.framework.data.Q;

import java.sql.SQLException;

public class NoUtil {
	public static synchronized long getMaxID(String type) {
		try {
			if (new Q("update ZDMaxNo set NoValue=NoValue+1 where NoType=?", type).executeNoQuery() == 0) {
				new Q("insert into ZDMaxNo(NoType, NoValue) values(?, 1)", type).executeNoQuery();
			}
			return new Q("select NoValue from ZDMaxNo where NoType=?", type).executeInt();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static long getMaxID(String type, int count) {
		return getMaxID(type);
	}
}
