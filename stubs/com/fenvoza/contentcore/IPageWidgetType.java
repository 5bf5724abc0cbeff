// Stand-in for the host CMS: a kind of page widget, which the page-widget service asks for a widget by its ID.
package com.fenvoza.contentcore;

public interface IPageWidgetType {
	String getExtendItemID();

	/**
	 * The widget with this ID; null when there is none.
	 */
	IPageWidget loadWidget(long id);
}
