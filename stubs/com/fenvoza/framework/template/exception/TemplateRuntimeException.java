// Stand-in for the host CMS: a tag's failure while a template runs.
package com.fenvoza.framework.template.exception;

import com.fenvoza.framework.template.AbstractTag;

public class TemplateRuntimeException extends Exception {
	public TemplateRuntimeException(String message, AbstractTag tag) {
		super(message);
	}
}
