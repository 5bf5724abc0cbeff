// Stand-in for the host CMS: the content core, which holds the publishing context.
package com.fenvoza.contentcore;

import com.fenvoza.staticize.StaticizeContext;

public class ContentCorePlugin {
	static StaticizeContext staticizeContext = new StaticizeContext();

	public static StaticizeContext getStaticizeContext() {
		return staticizeContext;
	}
}
