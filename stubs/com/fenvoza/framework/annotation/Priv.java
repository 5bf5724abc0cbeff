// Stand-in for the host CMS: the privilege a UI method needs ("" means a login only).
package com.fenvoza.framework.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Priv {
	String value() default "";

	boolean login() default true;
}
