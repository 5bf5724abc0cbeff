// Stand-in for the host CMS: a row filter.
package com.fenvoza.framework.collection;

public interface Filter<T> {
	boolean filter(T t);
}
