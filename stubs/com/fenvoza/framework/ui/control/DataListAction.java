// Stand-in for the host CMS: a data list on a page.
package com.fenvoza.framework.ui.control;

import com.fenvoza.framework.ui.tag.ListAction;

public class DataListAction extends ListAction {
}
