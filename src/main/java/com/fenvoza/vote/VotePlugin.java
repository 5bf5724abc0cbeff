/*
 * Plugin entry for the vote module, registered under ID com.fenvoza.vote; start and stop do
 * nothing.
 */
package com.fenvoza.vote;

import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.extend.plugin.PluginException;

public class VotePlugin extends AbstractPlugin {
	public static final String ID = "com.fenvoza.vote";

	public void start() throws PluginException {
	}

	public void stop() throws PluginException {
	}
}
