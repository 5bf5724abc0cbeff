// Stand-in for the host CMS: the plainest renderer that runs the registered tags, <z:if>, <z:pagebar/> and ${} variables.
package com.fenvoza.staticize.template;

import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.staticize.tag.SimpleTag;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateInstance {
	public static final String TagService = "com.fenvoza.staticize.TagService";
	static final Pattern OPEN = Pattern.compile("<(\\w+):(\\w+)((?:\\s+\\w+\\s*=\\s*\"[^\"]*\")*)\\s*(/?)>");
	static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");
	static final Pattern VAR = Pattern.compile("\\$\\{([\\w.]+)\\}");

	String fileName;
	String source;
	AbstractExecuteContext context;
	TemplateWriter writer;

	public TemplateInstance(String fileName, String source) {
		this.fileName = fileName;
		this.source = source;
	}

	public void setContext(AbstractExecuteContext context) {
		this.context = context;
	}

	public void setWriter(TemplateWriter writer) {
		this.writer = writer;
	}

	public TemplateWriter getOut() {
		return writer;
	}

	public void execute() throws Exception {
		render(source);
	}

	String substitute(String text) {
		Matcher m = VAR.matcher(text);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			String v = context.eval(m.group(1));
			m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
		}
		return LangUtil.decode(m.appendTail(sb).toString());
	}

	static AbstractTag findTag(String prefix, String name) {
		for (Object item : ExtendManager.getService(TagService).getAll()) {
			AbstractTag tag = (AbstractTag) item;
			if (tag.getPrefix().equalsIgnoreCase(prefix) && tag.getTagName().equalsIgnoreCase(name)) {
				return tag;
			}
		}
		return null;
	}

	void render(String text) throws Exception {
		Matcher m = OPEN.matcher(text);
		int pos = 0;
		while (m.find(pos)) {
			String tagName = m.group(1) + ":" + m.group(2);
			AbstractTag tag = findTag(m.group(1), m.group(2));
			if (tag == null && !tagName.equals("z:if") && !tagName.equals("z:pagebar")) {
				writer.write(substitute(text.substring(pos, m.end())));
				pos = m.end();
				continue;
			}
			writer.write(substitute(text.substring(pos, m.start())));
			String body = "";
			pos = m.end();
			if (m.group(4).isEmpty()) {
				int close = findClose(text, tagName, pos);
				body = text.substring(pos, close);
				pos = close + tagName.length() + 3;
			}
			Matcher a = ATTR.matcher(m.group(3));
			if (tagName.equals("z:if")) {
				if (a.find() && test(substitute(a.group(2)))) {
					render(body);
				}
				continue;
			}
			if (tag == null) {
				pageBar();
				continue;
			}
			tag = tag.getClass().getDeclaredConstructor().newInstance();
			tag.init(context, this);
			while (a.find()) {
				setAttribute(tag, a.group(1), substitute(a.group(2)));
			}
			if (tag instanceof SimpleTag) {
				((SimpleTag) tag).onTagStart();
			} else {
				AbstractListTag list = (AbstractListTag) tag;
				list.prepareData();
				for (int i = 0; list.getData() != null && i < list.getData().getRowCount(); i++) {
					DataRow dr = list.getData().get(i);
					context.addDataVariable(list.getItem(), dr);
					render(body);
				}
			}
		}
		writer.write(substitute(text.substring(pos)));
	}

	static int findClose(String text, String tagName, int from) {
		int depth = 1;
		Matcher m = Pattern.compile("<" + tagName + "\\b[^>]*?(/?)>|</" + tagName + ">").matcher(text);
		while (m.find(from)) {
			from = m.end();
			if (m.group().startsWith("</")) {
				if (--depth == 0) {
					return m.start();
				}
			} else if (m.group(1).isEmpty()) {
				depth++;
			}
		}
		throw new IllegalStateException("No </" + tagName + ">");
	}

	static boolean test(String condition) {
		boolean equal = condition.contains("==");
		String[] sides = condition.split(equal ? "==" : "!=", 2);
		return sides.length == 2 && sides[0].trim().equals(sides[1].trim()) == equal;
	}

	/**
	 * Links to each page of the last paged list: FirstFileName for the first, OtherFileName with its ${PageIndex} for the rest.
	 */
	void pageBar() {
		int pages = (context.getPageTotal() + context.getPageSize() - 1) / context.getPageSize();
		for (int i = 1; i <= pages; i++) {
			String href = i == 1 ? context.eval("FirstFileName") : context.eval("OtherFileName").replace("${PageIndex}", String.valueOf(i));
			writer.write("<a href=\"" + href + "\">" + i + "</a> ");
		}
	}

	static void setAttribute(AbstractTag tag, String name, String value) throws Exception {
		for (Method m : tag.getClass().getMethods()) {
			if (m.getName().equalsIgnoreCase("set" + name) && m.getParameterCount() == 1) {
				Class<?> type = m.getParameterTypes()[0];
				boolean empty = value.trim().isEmpty();
				m.invoke(tag, type == long.class ? (Object) (empty ? 0L : Long.parseLong(value.trim()))
						: type == int.class ? (Object) (empty ? 0 : Integer.parseInt(value.trim())) : type == boolean.class ? (Object) "true".equals(value) : value);
				return;
			}
		}
	}
}
