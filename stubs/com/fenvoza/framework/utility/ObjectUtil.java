// Stand-in for the host CMS: object helpers; null, zero and empty values count as empty.
package com.fenvoza.framework.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ObjectUtil {
	public static boolean empty(Object o) {
		return o == null || o instanceof Number && ((Number) o).doubleValue() == 0 || o instanceof String && ((String) o).isEmpty()
				|| o instanceof Collection && ((Collection<?>) o).isEmpty() || o instanceof Map && ((Map<?, ?>) o).isEmpty();
	}

	public static boolean notEmpty(Object o) {
		return !empty(o);
	}

	public static boolean in(Object o, Object... values) {
		for (Object v : values) {
			if (v.equals(o)) {
				return true;
			}
		}
		return false;
	}

	public static <T> List<T> toList(Collection<T> c) {
		return new ArrayList<>(c);
	}
}
