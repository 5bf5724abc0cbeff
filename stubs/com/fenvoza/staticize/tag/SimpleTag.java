// Stand-in for the host CMS: a tag that writes its output when it starts.
package com.fenvoza.staticize.tag;

import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;

public abstract class SimpleTag extends AbstractTag {
	public abstract int onTagStart() throws TemplateRuntimeException;
}
