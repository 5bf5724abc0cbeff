// Stand-in for the host CMS: the registry of extend services and points.
package com.fenvoza.framework.extend;

import com.fenvoza.framework.utility.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendManager {
	static Map<String, AbstractExtendService<?>> services = new LinkedHashMap<>();
	static Map<String, List<IExtendAction>> points = new LinkedHashMap<>();

	/**
	 * The service registered under this ID; a host service that has no class of its own gets a plain one.
	 */
	public static AbstractExtendService<?> getService(String id) {
		return services.computeIfAbsent(id, k -> new AbstractExtendService<Object>() {
		});
	}

	public static void addService(String id, AbstractExtendService<?> service) {
		services.put(id, service);
	}

	public static Map<String, AbstractExtendService<?>> getServices() {
		return services;
	}

	public static List<IExtendAction> getActions(String pointID) {
		return points.computeIfAbsent(pointID, k -> new ArrayList<>());
	}

	public static Map<String, List<IExtendAction>> getPoints() {
		return points;
	}

	/**
	 * Runs the point's usable actions and answers their results.
	 */
	public static List<Object> invoke(String pointID, Object[] args) {
		List<Object> results = new ArrayList<>();
		for (IExtendAction action : getActions(pointID)) {
			try {
				if (action.isUsable()) {
					results.add(action.execute(args));
				}
			} catch (ExtendException e) {
				LogUtil.info(e.getMessage());
			}
		}
		return results;
	}
}
