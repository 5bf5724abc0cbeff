// Stand-in for the host CMS: a table row mapped by reflection over the @Column fields.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.utility.DateUtil;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class DAO<T extends DAO<T>> {
	static List<Field> columns(Class<?> cls) {
		List<Field> list = new ArrayList<>();
		for (Field f : cls.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	public static String createTableSQL(Class<?> cls) {
		StringBuilder sb = new StringBuilder("create table if not exists " + cls.getAnnotation(Table.class).value() + "(");
		List<String> pks = new ArrayList<>();
		for (Field f : columns(cls)) {
			Column c = f.getAnnotation(Column.class);
			String type = c.type() == 7 ? "bigint" : c.type() == 8 ? "int" : c.type() == 10 ? "clob" : c.type() == 12 ? "timestamp"
					: "varchar(" + (c.length() > 0 ? c.length() : 255) + ")";
			sb.append(f.getName()).append(' ').append(type).append(c.mandatory() || c.pk() ? " not null, " : ", ");
			if (c.pk()) {
				pks.add(f.getName());
			}
		}
		return sb.append("primary key(").append(String.join(",", pks)).append("))").toString();
	}

	public String getTableName() {
		return getClass().getAnnotation(Table.class).value();
	}

	Object get(Field f) {
		try {
			return f.get(this);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Sets the field from a value of any type: text is parsed, empty text becomes null.
	 */
	void set(Field f, Object v) {
		Class<?> type = f.getType();
		try {
			if (v != null && !type.isInstance(v)) {
				String s = v.toString().trim();
				v = s.isEmpty() ? null : type == Long.class ? Long.valueOf(s) : type == Integer.class ? Integer.valueOf(s)
						: type == Date.class ? DateUtil.parseDateTime(s) : v.toString();
			}
			f.set(this, v instanceof Date ? new Date(((Date) v).getTime()) : v);
		} catch (NumberFormatException e) {
			// A value that does not parse leaves the field as it was.
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Takes every column found in the map, by name ignoring case.
	 */
	public void setValue(Map<String, ?> map) {
		for (Field f : columns(getClass())) {
			for (Map.Entry<String, ?> e : map.entrySet()) {
				if (e.getKey().equalsIgnoreCase(f.getName())) {
					set(f, e.getValue());
				}
			}
		}
	}

	public void setValue(DataRow dr) {
		Mapx<String, Object> map = new Mapx<>();
		for (int i = 0; i < dr.getColumnCount(); i++) {
			map.put(dr.getColumnName(i), dr.get(i));
		}
		setValue(map);
	}

	public Mapx<String, Object> toMapx() {
		Mapx<String, Object> map = new Mapx<>();
		for (Field f : columns(getClass())) {
			map.put(f.getName(), get(f));
		}
		return map;
	}

	public DataRow toDataRow() {
		DataTable dt = new DataTable();
		for (Field f : columns(getClass())) {
			dt.insertColumn(f.getName());
		}
		dt.insertRow(toMapx().values().toArray());
		return dt.get(0);
	}

	private Q wherePK(Q q) {
		String and = " where ";
		for (Field f : columns(getClass())) {
			if (f.getAnnotation(Column.class).pk()) {
				q.append(and + f.getName() + "=?", get(f));
				and = " and ";
			}
		}
		return q;
	}

	public boolean fill() {
		for (Field f : columns(getClass())) {
			if (f.getAnnotation(Column.class).pk() && get(f) == null) {
				return false;
			}
		}
		DataTable dt = wherePK(new Q("select * from " + getTableName())).fetch();
		if (dt.getRowCount() == 0) {
			return false;
		}
		setValue(dt.get(0));
		return true;
	}

	/**
	 * Runs one operation now: 1 insert, 2 update, 5 delete.
	 */
	public void execute(int operation) throws SQLException {
		List<String> names = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (Field f : columns(getClass())) {
			names.add(f.getName());
			values.add(get(f));
		}
		Q q;
		if (operation == Transaction.INSERT) {
			q = new Q("insert into " + getTableName() + "(" + String.join(",", names) + ") values(" + "?,".repeat(names.size() - 1) + "?)",
					values.toArray());
		} else if (operation == Transaction.UPDATE) {
			q = wherePK(new Q("update " + getTableName() + " set " + String.join("=?,", names) + "=?", values.toArray()));
		} else {
			q = wherePK(new Q("delete from " + getTableName()));
		}
		q.executeNoQuery();
	}

	private boolean commit(int operation) {
		Transaction trans = new Transaction();
		trans.add(this, operation);
		return trans.commit();
	}

	public boolean insert() {
		return commit(Transaction.INSERT);
	}

	public boolean update() {
		return commit(Transaction.UPDATE);
	}

	public boolean delete() {
		return commit(Transaction.DELETE);
	}

	/**
	 * A Q that starts with "where" gets "select * from" the table put before it.
	 */
	public DAOSet<T> query(Q q) {
		return query(q, -1, 0);
	}

	@SuppressWarnings("unchecked")
	public DAOSet<T> query(Q q, int pageSize, int pageIndex) {
		if (q.getSQL().trim().toLowerCase().startsWith("where")) {
			q = new Q("select * from " + getTableName() + " " + q.getSQL(), q.getParams().toArray());
		}
		DataTable dt = pageSize < 0 ? q.fetch() : q.fetch(pageSize, pageIndex);
		DAOSet<T> set = new DAOSet<>();
		for (DataRow dr : dt) {
			try {
				T dao = (T) getClass().getDeclaredConstructor().newInstance();
				dao.setValue(dr);
				set.add(dao);
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		return set;
	}
}
