// Stand-in for the host CMS: a tag that runs its body once per row of the data it prepares, the row named by item.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.expression.ExpressionException;
import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

public abstract class AbstractListTag extends AbstractTag {
	protected String item;
	protected DataTable data;
	protected boolean page;
	protected int count;
	protected String condition;
	protected int pageTotal;

	public abstract void prepareData() throws TemplateRuntimeException, ExpressionException;

	public String getItem() {
		return item;
	}

	public DataTable getData() {
		return data;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setSize(int size) {
		context.setPageSize(size);
	}
}
