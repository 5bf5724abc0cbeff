// Stand-in for the host CMS: replaces each @{key} in a text with its language text.
package com.fenvoza.framework.i18n;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LangUtil {
	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = Pattern.compile("@\\{([\\w.]+)\\}").matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			m.appendReplacement(sb, Matcher.quoteReplacement(Lang.get(m.group(1))));
		}
		return m.appendTail(sb).toString();
	}
}
