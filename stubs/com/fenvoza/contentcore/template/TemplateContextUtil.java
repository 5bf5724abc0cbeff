// Stand-in for the host CMS: puts a site's columns into a template context as Site.
package com.fenvoza.contentcore.template;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCSite;

public class TemplateContextUtil {
	public static void addSiteVariables(long siteID, AbstractExecuteContext context) {
		ZCSite site = SiteUtil.getDAO(siteID);
		if (site != null) {
			context.addDataVariable("Site", site.toMapx());
		}
	}
}
