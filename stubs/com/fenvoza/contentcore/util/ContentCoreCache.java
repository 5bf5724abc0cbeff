// Stand-in for the host CMS: the content core's cache; it reads from the database each time.
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCCatalog;

public class ContentCoreCache {
	public static ZCCatalog getCatalog(long catalogID) {
		return CatalogUtil.getDAO(catalogID);
	}
}
