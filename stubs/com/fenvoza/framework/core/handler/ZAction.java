// Stand-in for the host CMS: the response body of a request.
package com.fenvoza.framework.core.handler;

public class ZAction {
	StringBuilder out = new StringBuilder();

	public void writeHTML(String html) {
		out.append(html);
	}

	public void writeJS(String js) {
		out.append(js);
	}

	public String getOutput() {
		return out.toString();
	}
}
