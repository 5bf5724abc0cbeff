// Stand-in for the host CMS: an SQL text with its parameters, bound as JDBC parameters.
package com.fenvoza.framework.data;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class Q {
	StringBuilder sql = new StringBuilder();
	List<Object> params = new ArrayList<>();

	public Q() {
	}

	public Q(String sql, Object... args) {
		append(sql, args);
	}

	public Q append(String part, Object... args) {
		sql.append(part);
		params.addAll(Arrays.asList(args));
		return this;
	}

	public String getSQL() {
		return sql.toString();
	}

	public List<Object> getParams() {
		return params;
	}

	public Q where() {
		return append(" where ");
	}

	public Q and() {
		return append(" and ");
	}

	public Q delete() {
		return append("delete");
	}

	public Q from(String... tables) {
		return append(" from " + String.join(",", tables));
	}

	public Q orderby(String column) {
		return append(" order by " + column);
	}

	public Q in(String column, List<?> values) {
		if (values.isEmpty()) {
			return append("1=2");
		}
		return append(column + " in (" + "?,".repeat(values.size() - 1) + "?)", values.toArray());
	}

	public Q in(String column, String ids) {
		return in(column, Arrays.asList(ids.split(",")));
	}

	public Q in(String column, String ids, Class<?> type) {
		List<Object> values = new ArrayList<>();
		for (String id : ids.split(",")) {
			values.add(type == Long.class ? (Object) Long.valueOf(id.trim()) : id);
		}
		return in(column, values);
	}

	PreparedStatement prepare(Connection conn, String text, List<Object> args) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(text);
		for (int i = 0; i < args.size(); i++) {
			Object v = args.get(i);
			ps.setObject(i + 1, v instanceof Date ? new java.sql.Timestamp(((Date) v).getTime()) : v);
		}
		return ps;
	}

	DataTable query(String text, List<Object> args) {
		try (PreparedStatement ps = prepare(DBUtil.getConnection(), text, args); ResultSet rs = ps.executeQuery()) {
			DataTable dt = new DataTable();
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				dt.columns.add(new DataColumn(md.getColumnLabel(i), 1));
			}
			while (rs.next()) {
				Object[] values = new Object[md.getColumnCount()];
				for (int i = 0; i < values.length; i++) {
					values[i] = rs.getObject(i + 1);
					if (values[i] instanceof Clob) {
						Clob c = (Clob) values[i];
						values[i] = c.getSubString(1, (int) c.length());
					}
				}
				dt.insertRow(values);
			}
			return dt;
		} catch (SQLException e) {
			throw new RuntimeException(e.getMessage() + " [" + text + "]", e);
		}
	}

	public DataTable fetch() {
		return query(getSQL(), params);
	}

	/**
	 * One page of the rows; pageIndex counts from 0.
	 */
	public DataTable fetch(int pageSize, int pageIndex) {
		List<Object> args = new ArrayList<>(params);
		args.add(pageSize);
		args.add((long) pageSize * pageIndex);
		return query(getSQL() + " limit ? offset ?", args);
	}

	public DataTable executeDataTable() {
		return fetch();
	}

	public DataTable executePagedDataTable(int pageSize, int pageIndex) {
		return fetch(pageSize, pageIndex);
	}

	public Object executeOneValue() {
		DataTable dt = fetch();
		return dt.getRowCount() == 0 ? null : dt.get(0).get(0);
	}

	public int executeInt() {
		Object v = executeOneValue();
		return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
	}

	public int executeNoQuery() throws SQLException {
		try (PreparedStatement ps = prepare(DBUtil.getConnection(), getSQL(), params)) {
			return ps.executeUpdate();
		}
	}
}
