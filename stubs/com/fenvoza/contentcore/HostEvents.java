// Stand-in for the host CMS: the host's events run from the command line (publish-article, site-delete, catalog-delete, export, import, api, task, widget).
package com.fenvoza.contentcore;

import java.util.List;

public class HostEvents {
	/**
	 * Runs the command in words.get(0) with its arguments and answers what it prints.
	 */
	public static String run(List<String> words) throws Exception {
		throw new UnsupportedOperationException(words.get(0));
	}
}
