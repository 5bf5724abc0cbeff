// Stand-in for the host CMS: a tool button of the template editor, with its icon and dialog page.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface ITemplateEditorTool extends IExtendItem {
	String getIcon();

	String getConfigURL();
}
