// Stand-in for the host CMS: a paged data grid; PageSize (default 20) and the 0-based PageIndex come from the request.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.ui.tag.ListAction;

public class DataGridAction extends ListAction {
	int total;

	public int getPageSize() {
		String size = getParam("PageSize");
		return size == null ? 20 : Integer.parseInt(size);
	}

	public int getPageIndex() {
		String index = getParam("PageIndex");
		return index == null ? 0 : Integer.parseInt(index);
	}

	public boolean isPageEnabled() {
		return true;
	}

	public void setTotal(Q q) {
		total = DBUtil.getCount(q);
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total;
	}
}
