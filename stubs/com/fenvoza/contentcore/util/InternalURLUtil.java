// Stand-in for the host CMS: internal links "internal://<type>/<catalogID>/<contentID>" and their published URLs.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.schema.ZCCatalog;

public class InternalURLUtil {
	public static class InternalURL {
		String contentType;
		long catalogID;
		long contentID;

		public String getContentType() {
			return contentType;
		}

		public long getCatalogID() {
			return catalogID;
		}

		public long getContentID() {
			return contentID;
		}
	}

	public static boolean isInteralURL(String url) {
		return url != null && url.matches("internal://\\w+/\\d+/\\d+");
	}

	public static String getInteralURL(long catalogID, long contentID) {
		return "internal://Article/" + catalogID + "/" + contentID;
	}

	public static InternalURL parseInteralURL(String url) {
		String[] parts = url.substring("internal://".length()).split("/");
		InternalURL u = new InternalURL();
		u.contentType = parts[0];
		u.catalogID = Long.parseLong(parts[1]);
		u.contentID = Long.parseLong(parts[2]);
		return u;
	}

	/**
	 * A catalog's link is its path; a content's is the catalog path, then the content ID and ".shtml".
	 */
	public static String getActualURL(String url, AbstractExecuteContext context) {
		InternalURL u = parseInteralURL(url);
		ZCCatalog catalog = CatalogUtil.getDAO(u.catalogID);
		String path = catalog == null ? "" : catalog.getPath();
		return ResourceBL.getAbsoluteURL(u.contentID == 0 ? path : path + u.contentID + ".shtml", context);
	}
}
