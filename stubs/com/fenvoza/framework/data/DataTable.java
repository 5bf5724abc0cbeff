// Stand-in for the host CMS: an in-memory table of rows.
package com.fenvoza.framework.data;

import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.collection.Mapx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataTable implements Iterable<DataRow> {
	List<DataColumn> columns = new ArrayList<>();
	List<DataRow> rows = new ArrayList<>();

	public Iterator<DataRow> iterator() {
		return rows.iterator();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.size();
	}

	public DataColumn getDataColumn(int i) {
		return columns.get(i);
	}

	public boolean containsColumn(String name) {
		return DataRow.indexOf(columns, name) >= 0;
	}

	public void insertColumn(DataColumn column, Object value) {
		columns.add(column);
		for (DataRow dr : rows) {
			dr.values.add(value);
		}
	}

	public void insertColumn(DataColumn column) {
		insertColumn(column, null);
	}

	public void insertColumn(String name, Object value) {
		insertColumn(new DataColumn(name, 1), value);
	}

	public void insertColumn(String name) {
		insertColumn(name, null);
	}

	public void insertColumns(String[] names) {
		for (String name : names) {
			insertColumn(name);
		}
	}

	public void insertRow(Object[] values) {
		List<Object> list = new ArrayList<>();
		for (int i = 0; i < columns.size(); i++) {
			list.add(i < values.length ? values[i] : null);
		}
		rows.add(new DataRow(columns, list));
	}

	/**
	 * Copies the row's values by column name; a table with no columns takes the row's columns.
	 */
	public void insertRow(DataRow dr) {
		if (columns.isEmpty()) {
			for (DataColumn c : dr.columns) {
				columns.add(new DataColumn(c.name, c.type));
			}
		}
		Object[] values = new Object[columns.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = dr.get(columns.get(i).name);
		}
		insertRow(values);
	}

	public DataRow get(int i) {
		return rows.get(i);
	}

	public DataRow getDataRow(int i) {
		return rows.get(i);
	}

	public void deleteRow(int i) {
		rows.remove(i);
	}

	public void set(int i, String column, Object value) {
		rows.get(i).set(column, value);
	}

	public String getString(int i, String column) {
		return rows.get(i).getString(column);
	}

	public long getLong(int i, String column) {
		return rows.get(i).getLong(column);
	}

	public int getInt(int i, String column) {
		return rows.get(i).getInt(column);
	}

	/**
	 * Adds column + "Name" holding each value's label from the map; the column itself is kept.
	 */
	public void decodeColumn(String column, Map<String, Object> map) {
		if (!containsColumn(column + "Name")) {
			insertColumn(column + "Name");
		}
		for (DataRow dr : rows) {
			Object label = map == null ? null : map.get(dr.getString(column));
			dr.set(column + "Name", label == null ? null : label.toString());
		}
	}

	public Mapx<String, Object> toMapx(String keyColumn, String valueColumn) {
		Mapx<String, Object> map = new Mapx<>();
		for (DataRow dr : rows) {
			map.put(dr.getString(keyColumn), dr.get(valueColumn));
		}
		return map;
	}

	public DataTable filter(Filter<DataRow> filter) {
		DataTable dt = new DataTable();
		dt.columns = columns;
		for (DataRow dr : rows) {
			if (filter.filter(dr)) {
				dt.rows.add(dr);
			}
		}
		return dt;
	}
}
