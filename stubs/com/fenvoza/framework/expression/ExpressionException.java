// Stand-in for the host CMS: a template expression's failure.
package com.fenvoza.framework.expression;

public class ExpressionException extends Exception {
	public ExpressionException(String message) {
		super(message);
	}
}
