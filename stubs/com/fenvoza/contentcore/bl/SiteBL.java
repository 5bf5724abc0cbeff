// Stand-in for the host CMS: the current site (the run's --site, else the lowest site ID) and its preview prefix.
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.data.Q;

public class SiteBL {
	public static long getCurrentSite() {
		Object site = Current.get("SiteID");
		return site != null ? Long.parseLong(site.toString()) : new Q("select min(ID) from ZCSite").executeInt();
	}

	public static String getPreviewPrefix(long siteID) {
		return Config.getContextPath() + "preview/" + SiteUtil.getPath(siteID) + "/";
	}
}
