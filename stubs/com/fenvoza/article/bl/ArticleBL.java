// Stand-in for the host CMS: an article's summary, its body text without tags (the title when empty).
package com.fenvoza.article.bl;

public class ArticleBL {
	public static String getSummary(String bodyText, String title) {
		String text = bodyText == null ? "" : bodyText.replaceAll("<[^>]*>", "").trim();
		return text.isEmpty() ? title : text;
	}
}
