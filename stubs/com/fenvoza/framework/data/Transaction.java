// Stand-in for the host CMS: queued work run in one JDBC transaction at commit.
package com.fenvoza.framework.data;

import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.orm.DAOSet;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class Transaction {
	public static final int INSERT = 1;
	public static final int UPDATE = 2;
	public static final int DELETE = 5;

	interface Work {
		void run() throws SQLException;
	}

	private List<Work> works = new ArrayList<>();

	public void add(DAO<?> dao, int operation) {
		works.add(() -> dao.execute(operation));
	}

	public void add(DAOSet<?> set, int operation) {
		for (DAO<?> dao : set) {
			add(dao, operation);
		}
	}

	public void add(Q q) {
		works.add(q::executeNoQuery);
	}

	public void insert(DAOSet<?> set) {
		add(set, INSERT);
	}

	public void update(DAOSet<?> set) {
		add(set, UPDATE);
	}

	/**
	 * Deletes the rows; the host's backup copy of deleted rows is not rebuilt.
	 */
	public void deleteAndBackup(DAOSet<?> set) {
		add(set, DELETE);
	}

	/**
	 * Runs the queued work; on an SQL error rolls it all back and answers false.
	 */
	public boolean commit() {
		Connection conn = DBUtil.getConnection();
		try {
			conn.setAutoCommit(false);
			for (Work w : works) {
				w.run();
			}
			conn.commit();
			return true;
		} catch (SQLException e) {
			System.err.println("Transaction rolled back: " + e.getMessage());
			try {
				conn.rollback();
			} catch (SQLException ignored) {
			}
			return false;
		} finally {
			works.clear();
			try {
				conn.setAutoCommit(true);
			} catch (SQLException ignored) {
			}
		}
	}
}
