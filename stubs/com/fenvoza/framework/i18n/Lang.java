// Stand-in for the host CMS: language text from the plug-ins' language files; an unknown key comes back as itself.
package com.fenvoza.framework.i18n;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Lang {
	static Properties texts = new Properties();

	public static void load(String resource) {
		try (InputStreamReader in = new InputStreamReader(Lang.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			texts.load(in);
		} catch (Exception e) {
			throw new RuntimeException("Language file not found: " + resource, e);
		}
	}

	public static String get(String key, Object... args) {
		if (key.startsWith("@{") && key.endsWith("}")) {
			key = key.substring(2, key.length() - 1);
		}
		return texts.getProperty(key, key);
	}

	public static String get(String lang, String key) {
		return get(key);
	}
}
