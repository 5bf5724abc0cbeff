// Stand-in for the host CMS: one row of a DataTable; column lookup ignores case.
package com.fenvoza.framework.data;

import com.fenvoza.framework.utility.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataRow {
	List<DataColumn> columns;
	List<Object> values;

	public DataRow(List<DataColumn> columns, List<Object> values) {
		this.columns = columns;
		this.values = values;
	}

	public DataRow() {
		this(new ArrayList<>(), new ArrayList<>());
	}

	static int indexOf(List<DataColumn> columns, String name) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).name.equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public String getColumnName(int i) {
		return columns.get(i).name;
	}

	public Object get(int i) {
		return values.get(i);
	}

	public Object get(String name) {
		int i = indexOf(columns, name);
		return i < 0 ? null : values.get(i);
	}

	public String getString(String name) {
		Object v = get(name);
		return v == null ? "" : v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
	}

	public long getLong(String name) {
		Object v = get(name);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		try {
			return Long.parseLong(getString(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getInt(String name) {
		return (int) getLong(name);
	}

	public void set(String name, Object value) {
		int i = indexOf(columns, name);
		if (i >= 0) {
			values.set(i, value);
		}
	}

	public void set(int i, Object value) {
		values.set(i, value);
	}
}
