// Stand-in for the host CMS: a DAO column (type 1 varchar, 7 bigint, 8 int, 10 clob, 12 timestamp).
package com.fenvoza.framework.annotation.dao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	int type();

	int length() default 0;

	boolean mandatory() default false;

	boolean pk() default false;
}
