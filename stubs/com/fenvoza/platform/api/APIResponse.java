// Stand-in for the host CMS: the answer of an API call, a table reduced to the asked columns.
package com.fenvoza.platform.api;

import com.fenvoza.framework.data.DataTable;

public class APIResponse {
	String columns;
	DataTable data;

	public void setDataTable(String columns, DataTable dt) {
		this.columns = columns;
		this.data = dt;
	}

	public String getColumns() {
		return columns;
	}

	public DataTable getDataTable() {
		return data;
	}
}
