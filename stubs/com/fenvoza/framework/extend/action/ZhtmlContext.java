// Stand-in for the host CMS: a settings page being built, to which actions add page fragments.
package com.fenvoza.framework.extend.action;

import com.fenvoza.framework.ui.resource.UIResourceFile;

public class ZhtmlContext {
	StringBuilder out = new StringBuilder();

	public void include(String path) {
		out.append(new UIResourceFile(path).readText());
	}

	public String getOutput() {
		return out.toString();
	}
}
