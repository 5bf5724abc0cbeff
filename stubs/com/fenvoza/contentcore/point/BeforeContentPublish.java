// Stand-in for the host CMS: the point run before a content is published, with its catalog and template context.
package com.fenvoza.contentcore.point;

import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;

public abstract class BeforeContentPublish implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.contentcore.BeforeContentPublish";

	public Object execute(Object[] args) {
		return execute((ZCCatalog) args[0], (AbstractExecuteContext) args[1]);
	}

	public abstract Object execute(ZCCatalog catalog, AbstractExecuteContext context);
}
