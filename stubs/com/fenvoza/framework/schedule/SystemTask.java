// Stand-in for the host CMS: a scheduled system task.
package com.fenvoza.framework.schedule;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class SystemTask implements IExtendItem {
	public abstract void execute();
}
