// Stand-in for the host CMS: a template tag, created for each use and given the context and the running template.
package com.fenvoza.framework.template;

import com.fenvoza.staticize.template.TemplateInstance;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTag {
	protected AbstractExecuteContext context;
	protected TemplateInstance pageContext;

	public void init(AbstractExecuteContext context, TemplateInstance pageContext) {
		this.context = context;
		this.pageContext = pageContext;
	}

	public List<TagAttr> getTagAttrs() {
		return new ArrayList<>();
	}

	public String getEditURL() {
		return null;
	}

	public abstract String getPrefix();

	public abstract String getTagName();
}
