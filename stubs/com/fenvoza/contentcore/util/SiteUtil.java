// Stand-in for the host CMS: a site's row, path and root folder (<wwwroot>/<site path>/).
package com.fenvoza.contentcore.util;

import com.fenvoza.framework.Config;
import com.fenvoza.schema.ZCSite;

public class SiteUtil {
	public static ZCSite getDAO(long siteID) {
		ZCSite site = new ZCSite();
		site.setID(siteID);
		return site.fill() ? site : null;
	}

	public static String getPath(long siteID) {
		ZCSite site = getDAO(siteID);
		return site == null ? "" : site.getPath();
	}

	public static String getSiteRoot(long siteID, String platformID) {
		return Config.getWWWRoot() + "/" + getPath(siteID) + "/";
	}
}
