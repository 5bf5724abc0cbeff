// Stand-in for the host CMS: a widget placed on a page.
package com.fenvoza.contentcore;

import com.fenvoza.framework.template.AbstractExecuteContext;

import java.util.Date;

public interface IPageWidget {
	long getID();

	String getAlias();

	String getPageWidgetTypeID();

	long getCatalogID();

	String getName();

	String getStatusName();

	int getWidth();

	int getHeight();

	void setWidth(int width);

	void setHeight(int height);

	Date getAddTime();

	String getHtml(AbstractExecuteContext context);
}
