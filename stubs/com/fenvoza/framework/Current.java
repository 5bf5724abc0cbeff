// Stand-in for the host CMS: the state of the one request that a run handles.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.Transaction;

public class Current {
	static Mapx<String, Object> values = new Mapx<>();
	static RequestData request = new RequestData();
	static Mapx<String, Object> response = new Mapx<>();
	static ZAction action = new ZAction();
	static Transaction transaction = new Transaction();

	/**
	 * Starts a new request with these parameters.
	 */
	public static void init(RequestData req) {
		values = new Mapx<>();
		request = req;
		response = new Mapx<>();
		action = new ZAction();
		transaction = new Transaction();
	}

	public static void put(String key, Object value) {
		values.put(key, value);
	}

	public static Object get(String key) {
		return values.get(key);
	}

	public static RequestData getRequest() {
		return request;
	}

	public static Mapx<String, Object> getResponse() {
		return response;
	}

	public static ZAction getZAction() {
		return action;
	}

	public static Transaction getTransaction() {
		return transaction;
	}
}
