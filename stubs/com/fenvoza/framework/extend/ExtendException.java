// Stand-in for the host CMS: an extension's failure.
package com.fenvoza.framework.extend;

public class ExtendException extends Exception {
	public ExtendException(String message) {
		super(message);
	}
}
