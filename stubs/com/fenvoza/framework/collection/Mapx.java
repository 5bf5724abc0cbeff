// Stand-in for the host CMS: an ordered map with typed reads.
package com.fenvoza.framework.collection;

import java.util.LinkedHashMap;

public class Mapx<K, V> extends LinkedHashMap<K, V> {
	public Mapx() {
	}

	public Mapx(int size) {
		super(Math.max(size, 1));
	}

	public String getString(Object key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	public long getLong(Object key) {
		try {
			return Long.parseLong(getString(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public int getInt(Object key) {
		return (int) getLong(key);
	}

	@SuppressWarnings("unchecked")
	public Mapx<K, V> clone() {
		return (Mapx<K, V>) super.clone();
	}
}
