// Stand-in for the host CMS: a list on a page, to which a UI method binds its rows.
package com.fenvoza.framework.ui.tag;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

public class ListAction {
	DataTable data;
	DataRow parentRow;

	public void setParentCurrentDataRow(DataRow parentRow) {
		this.parentRow = parentRow;
	}

	public DataRow getParentCurrentDataRow() {
		return parentRow;
	}

	public void bindData(DataTable dt) {
		data = dt;
	}

	public DataTable getDataSource() {
		return data;
	}

	public String getParam(String key) {
		return Current.getRequest().getString(key);
	}
}
