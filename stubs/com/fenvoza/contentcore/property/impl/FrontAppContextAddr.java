// Stand-in for the host CMS: the address of the site's front-end application.
package com.fenvoza.contentcore.property.impl;

import com.fenvoza.framework.Config;

public class FrontAppContextAddr {
	public static String getValue(long siteID, boolean preview) {
		return Config.getContextPath();
	}
}
