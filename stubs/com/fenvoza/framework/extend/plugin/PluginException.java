// Stand-in for the host CMS: a plug-in's start or stop failure.
package com.fenvoza.framework.extend.plugin;

public class PluginException extends Exception {
	public PluginException(String message) {
		super(message);
	}
}
