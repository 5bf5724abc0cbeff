// Stand-in for the host CMS: a template rendered for each request.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class InteractiveTemplate {
	public AbstractExecuteContext getContext(long siteID, boolean preview) {
		AbstractExecuteContext context = AbstractExecuteContext.create(preview, true, null);
		TemplateContextUtil.addSiteVariables(siteID, context);
		return context;
	}
}
