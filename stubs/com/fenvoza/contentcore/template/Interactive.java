// Stand-in for the host CMS: the interactive template that a method renders.
package com.fenvoza.contentcore.template;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Interactive {
	String value();
}
