// Stand-in for the host CMS: a column of a DataTable (types as in @Column).
package com.fenvoza.framework.data;

public class DataColumn {
	String name;
	int type;

	public DataColumn(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getColumnName() {
		return name;
	}
}
