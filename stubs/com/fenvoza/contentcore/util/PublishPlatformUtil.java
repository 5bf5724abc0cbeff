// Stand-in for the host CMS: the platform a context publishes to ("pc" when none) and its root folder.
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class PublishPlatformUtil {
	public static String getPlatformID(AbstractExecuteContext context) {
		return context.getPlatformID() == null ? "pc" : context.getPlatformID();
	}

	public static String getPublishPlatformRoot(long siteID, String platformID) {
		return SiteUtil.getSiteRoot(siteID, platformID);
	}
}
