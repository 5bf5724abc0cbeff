// Stand-in for the host CMS: the H2 connection; tables are made from the DAO classes of com.fenvoza.schema.
package com.fenvoza.framework.data;

import com.fenvoza.framework.orm.DAO;

import java.io.File;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;

public class DBUtil {
	private static Connection conn;

	public static synchronized Connection getConnection() {
		if (conn == null) {
			String url = System.getProperty("fenvoza.db", "jdbc:h2:./data/fenvoza");
			if (!url.contains("DATABASE_TO_UPPER")) {
				url += ";CASE_INSENSITIVE_IDENTIFIERS=TRUE;DATABASE_TO_UPPER=FALSE";
			}
			try {
				conn = DriverManager.getConnection(url, "sa", "");
				createTables();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return conn;
	}

	private static void createTables() throws Exception {
		Enumeration<URL> dirs = DBUtil.class.getClassLoader().getResources("com/fenvoza/schema");
		while (dirs.hasMoreElements()) {
			URL url = dirs.nextElement();
			String[] names = "file".equals(url.getProtocol()) ? new File(url.toURI()).list() : new String[0];
			for (String name : names) {
				if (name.endsWith(".class") && !name.contains("$")) {
					Class<?> cls = Class.forName("com.fenvoza.schema." + name.substring(0, name.length() - 6));
					if (DAO.class.isAssignableFrom(cls)) {
						execute(DAO.createTableSQL(cls));
					}
				}
			}
		}
		execute("create table if not exists ZDMaxNo(NoType varchar(100) primary key, NoValue bigint)");
		execute("create table if not exists ZDUserPriv(UserName varchar(50), Priv varchar(200))");
	}

	public static void execute(String sql) throws SQLException {
		new Q(sql).executeNoQuery();
	}

	public static int getCount(Q q) {
		Q count = new Q("select count(*) from (" + q.getSQL() + ") t", q.getParams().toArray());
		return count.executeInt();
	}
}
