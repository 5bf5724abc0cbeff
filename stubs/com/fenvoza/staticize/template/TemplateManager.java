// Stand-in for the host CMS: gives a template for a text.
package com.fenvoza.staticize.template;

public class TemplateManager {
	public TemplateInstance findBySource(String fileName, String source) {
		return new TemplateInstance(fileName, source);
	}
}
