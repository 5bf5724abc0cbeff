// Stand-in for the host CMS: reads a catalog; null when there is none.
package com.fenvoza.contentcore.util;

import com.fenvoza.schema.ZCCatalog;

public class CatalogUtil {
	public static ZCCatalog getDAO(long catalogID) {
		ZCCatalog catalog = new ZCCatalog();
		catalog.setID(catalogID);
		return catalog.fill() ? catalog : null;
	}
}
