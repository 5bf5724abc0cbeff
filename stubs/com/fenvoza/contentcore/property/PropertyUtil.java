// Stand-in for the host CMS: ConfigProps text, one Key=Value per line.
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.collection.Mapx;

import java.util.Map;

public class PropertyUtil {
	public static Mapx<String, String> parse(String props) {
		Mapx<String, String> map = new Mapx<>();
		for (String line : props == null ? new String[0] : props.split("\n")) {
			int i = line.indexOf('=');
			if (i > 0) {
				map.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
			}
		}
		return map;
	}

	public static String getValue(String props, String key) {
		return parse(props).get(key);
	}

	public static String toString(Mapx<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('\n');
		}
		return sb.toString();
	}
}
