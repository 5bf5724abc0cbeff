// Stand-in for the host CMS: a plug-in resource file read from the class path.
package com.fenvoza.framework.ui.resource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class UIResourceFile {
	String path;

	public UIResourceFile(String path) {
		this.path = path;
	}

	public boolean exists() {
		return getClass().getClassLoader().getResource(path) != null;
	}

	public String readText() {
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalStateException("Resource not found: " + path);
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
