// Stand-in for the host CMS: the privileges of a module's items, each key being the prefix, an action and the item's ID.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractWidgetPrivItem implements IExtendItem {
	public static final String[] Actions = { "", "Edit.", "Delete.", "CommitAudit.", "Audit.", "Publish." };
	protected Mapx<String, String> tableColumnName = new Mapx<>();

	public abstract String getPrefix();
}
