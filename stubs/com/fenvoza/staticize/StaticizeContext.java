// Stand-in for the host CMS: the publishing context, which holds the template manager.
package com.fenvoza.staticize;

import com.fenvoza.staticize.template.TemplateManager;

public class StaticizeContext {
	TemplateManager manager = new TemplateManager();

	public TemplateManager getTemplateManager() {
		return manager;
	}
}
