// Stand-in for the host CMS: HTML helpers.
package com.fenvoza.framework.utility;

import java.util.Map;

public class HtmlUtil {
	/**
	 * One radio input per map entry, the entry equal to checked being checked.
	 */
	public static String mapxToRadios(String name, Map<String, Object> map, String checked) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			sb.append("<label><input type='radio' name='").append(name).append("' value='").append(e.getKey()).append("'")
					.append(e.getKey().equals(checked) ? " checked" : "").append("/>").append(e.getValue()).append("</label>");
		}
		return sb.toString();
	}
}
