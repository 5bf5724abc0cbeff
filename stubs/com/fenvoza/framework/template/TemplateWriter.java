// Stand-in for the host CMS: collects a template's output.
package com.fenvoza.framework.template;

public class TemplateWriter {
	StringBuilder out = new StringBuilder();

	public void write(String text) {
		out.append(text);
	}

	public String getResult() {
		return out.toString();
	}
}
