// Stand-in for the host CMS: a widget placed on a page.
package com.fenvoza.contentcore;

import com.fenvoza.framework.template.AbstractExecuteContext;

public interface IPageWidget {
	long getCatalogID();

	String getName();

	String getStatusName();

	String getHtml(AbstractExecuteContext context);
}
