// Stand-in for the host CMS: the cache; nothing is cached, an item counts as cached when its source holds it.
package com.fenvoza.framework.cache;

import com.fenvoza.framework.data.Q;

public class CacheManager {
	public static boolean contains(String provider, String type, Object key) {
		return "Catalog".equals(type) && new Q("select count(*) from ZCCatalog where ID=?", key).executeInt() > 0;
	}

	public static void removeType(String provider, String type) {
	}
}
