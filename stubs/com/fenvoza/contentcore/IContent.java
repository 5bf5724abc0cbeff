// Stand-in for the host CMS: a content item.
package com.fenvoza.contentcore;

public interface IContent {
	String getTitle();

	long getStatus();
}
