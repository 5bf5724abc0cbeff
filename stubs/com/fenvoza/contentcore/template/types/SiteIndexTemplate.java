// Stand-in for the host CMS: a template published for a site.
package com.fenvoza.contentcore.template.types;

import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;

public class SiteIndexTemplate {
	public AbstractExecuteContext getContext(long siteID, String platformID, boolean preview) {
		AbstractExecuteContext context = AbstractExecuteContext.create(preview, false, platformID);
		TemplateContextUtil.addSiteVariables(siteID, context);
		return context;
	}
}
