// Stand-in for the host CMS: the request's parameters, headers, client IP and query string.
package com.fenvoza.framework;

import com.fenvoza.framework.collection.Mapx;

public class RequestData extends Mapx<String, Object> {
	Mapx<String, Object> headers = new Mapx<>();
	String clientIP = "127.0.0.1";
	String queryString;

	public Mapx<String, Object> getHeaders() {
		return headers;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public String getQueryString() {
		return queryString;
	}
}
