// Stand-in for the host CMS: renders the template named by @Interactive on the calling method.
package com.fenvoza.contentcore.util;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.staticize.template.TemplateInstance;

import java.lang.reflect.Method;

public class TemplateUtil {
	static String callerTemplate() {
		StackWalker.StackFrame caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
				.walk(s -> s.filter(f -> f.getDeclaringClass() != TemplateUtil.class).findFirst()).get();
		for (Method m : caller.getDeclaringClass().getDeclaredMethods()) {
			if (m.getName().equals(caller.getMethodName()) && m.isAnnotationPresent(Interactive.class)) {
				return m.getAnnotation(Interactive.class).value();
			}
		}
		throw new IllegalStateException("No @Interactive on " + caller.getMethodName());
	}

	static String execute(String name, AbstractExecuteContext context, TemplateWriter writer) {
		TemplateInstance t = ContentCorePlugin.getStaticizeContext().getTemplateManager().findBySource(name, new UIResourceFile(name).readText());
		t.setContext(context);
		t.setWriter(writer);
		try {
			t.execute();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return writer.getResult();
	}

	public static String executeInteractiveTemplate(AbstractExecuteContext context, TemplateWriter writer) {
		return execute(callerTemplate(), context, writer);
	}

	public static void invokeInteractiveTemplate(AbstractExecuteContext context, ZAction za) {
		za.writeHTML(execute(callerTemplate(), context, new TemplateWriter()));
	}
}
