// Stand-in for the host CMS: a site file's absolute URL, the site URL followed by the path.
package com.fenvoza.contentcore.resource;

import com.fenvoza.framework.template.AbstractExecuteContext;

public class ResourceBL {
	public static String getAbsoluteURL(String path, AbstractExecuteContext context) {
		if (path == null || path.contains(":/")) {
			return path;
		}
		String url = context.eval("Site.URL");
		url = url == null ? "/" : url.endsWith("/") ? url : url + "/";
		return url + (path.startsWith("/") ? path.substring(1) : path);
	}
}
