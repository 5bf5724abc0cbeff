// Stand-in for the host CMS: its command line; one run handles one request (see README).
package com.fenvoza.framework;

import com.fenvoza.contentcore.HostEvents;
import com.fenvoza.contentcore.ITemplateEditorTool;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.extend.AbstractExtendService;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.extend.IExtendAction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.plugin.AbstractPlugin;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.template.AbstractTag;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.ui.tag.ListAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.platform.handler.AuthCodeURLHandler;
import com.fenvoza.staticize.template.TemplateInstance;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Host {
	public static final String SiteConfigUI = "com.fenvoza.contentcore.SiteConfigUI";
	public static final String CatalogConfigUI = "com.fenvoza.contentcore.CatalogConfigUI";
	static List<Class<?>> uiClasses = new ArrayList<>();
	static List<String> plugins = new ArrayList<>();
	static StringBuilder out;

	public static void main(String[] args) {
		System.out.print(run(args));
	}

	/**
	 * Runs one command and answers what it prints.
	 */
	public static synchronized String run(String... args) {
		out = new StringBuilder();
		try {
			DBUtil.getConnection();
			if (plugins.isEmpty()) {
				loadPlugins();
			}
			List<String> words = new ArrayList<>();
			RequestData request = new RequestData();
			String user = AdminUserName.getValue();
			String member = null;
			String site = null;
			String authCode = null;
			for (String arg : args) {
				String value = arg.substring(arg.indexOf('=') + 1);
				if (arg.startsWith("--user=")) {
					user = value;
				} else if (arg.equals("--visitor")) {
					user = null;
				} else if (arg.startsWith("--member=")) {
					member = value;
				} else if (arg.startsWith("--ip=")) {
					request.setClientIP(value);
				} else if (arg.startsWith("--site=")) {
					site = value;
				} else if (arg.startsWith("--authcode=")) {
					authCode = value;
				} else if (arg.matches("\\w+=[\\s\\S]*") && !words.isEmpty()) {
					request.put(arg.substring(0, arg.indexOf('=')), value);
				} else {
					words.add(arg);
				}
			}
			Current.init(request);
			if (site != null) {
				Current.put("SiteID", site);
			}
			User.login(user, user == null ? null : PrivBL.getUserPriv(user));
			Member.login(member);
			AuthCodeURLHandler.issue(authCode);
			command(words);
		} catch (Throwable e) {
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			out.append("Error: ").append(cause).append('\n');
		}
		return out.toString();
	}

	static void print(String text) {
		out.append(LangUtil.decode(text)).append('\n');
	}

	static void command(List<String> words) throws Exception {
		String name = words.isEmpty() ? "" : words.get(0);
		switch (name) {
		case "sql":
			String sql = words.get(1);
			if (sql.trim().toLowerCase().startsWith("select")) {
				printTable(new Q(sql).fetch());
			} else {
				print(new Q(sql).executeNoQuery() + " rows");
			}
			break;
		case "items":
			items();
			break;
		case "render":
			TemplateInstance t = new TemplateInstance(words.get(1), new String(Files.readAllBytes(Paths.get(words.get(1))), StandardCharsets.UTF_8));
			t.setContext(new SiteIndexTemplate().getContext(SiteBL.getCurrentSite(), null, false));
			t.setWriter(new TemplateWriter());
			try {
				t.execute();
			} finally {
				print(t.getOut().getResult());
			}
			break;
		case "config":
			ZhtmlContext page = new ZhtmlContext();
			ExtendManager.invoke(words.get(1).equals("site") ? SiteConfigUI : CatalogConfigUI, new Object[] { page });
			print(page.getOutput());
			break;
		case "publish-article":
		case "site-delete":
		case "catalog-delete":
		case "export":
		case "import":
		case "api":
		case "task":
		case "widget":
			print(HostEvents.run(words));
			break;
		default:
			callUI(name.split(","));
		}
	}

	static void loadPlugins() throws Exception {
		Enumeration<URL> dirs = Host.class.getClassLoader().getResources("plugins");
		while (dirs.hasMoreElements()) {
			File[] files = new File(dirs.nextElement().toURI()).listFiles((d, n) -> n.endsWith(".plugin"));
			Arrays.sort(files);
			for (File file : files) {
				loadPlugin(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
			}
		}
	}

	static Object create(Element e) throws Exception {
		return Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance();
	}

	static void loadPlugin(Element plugin) throws Exception {
		for (Node n = plugin.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			switch (e.getTagName()) {
			case "lang":
				Lang.load(e.getTextContent().trim());
				break;
			case "service":
				ExtendManager.addService(e.getAttribute("id"), (AbstractExtendService<?>) create(e));
				break;
			case "point":
				ExtendManager.getActions(e.getAttribute("id"));
				break;
			case "item":
				ExtendManager.getService(e.getAttribute("service")).register(create(e));
				break;
			case "action":
				ExtendManager.getActions(e.getAttribute("point")).add((IExtendAction) create(e));
				break;
			case "ui":
				uiClasses.add(Class.forName(e.getAttribute("class")));
				break;
			default:
			}
		}
		((AbstractPlugin) create(plugin)).start();
		plugins.add(plugin.getAttribute("id") + " (" + plugin.getAttribute("class") + ") started");
	}

	static String exists(String path) {
		return path + (new UIResourceFile(path).exists() ? " (exists)" : " (missing)");
	}

	static void items() {
		plugins.forEach(p -> print("Plugin " + p));
		for (Map.Entry<String, AbstractExtendService<?>> s : ExtendManager.getServices().entrySet()) {
			for (Object item : s.getValue().getAll()) {
				StringBuilder sb = new StringBuilder("Item " + s.getKey() + ": " + item.getClass().getName());
				if (item instanceof IExtendItem) {
					sb.append(" ID=").append(((IExtendItem) item).getExtendItemID()).append(" Name=").append(((IExtendItem) item).getExtendItemName());
				}
				if (item instanceof AbstractTag) {
					AbstractTag tag = (AbstractTag) item;
					sb.append(" Tag=").append(tag.getPrefix()).append(':').append(tag.getTagName());
					sb.append(tag.getEditURL() == null ? "" : " Dialog=" + exists(tag.getEditURL()));
				}
				if (item instanceof ITemplateEditorTool) {
					ITemplateEditorTool tool = (ITemplateEditorTool) item;
					sb.append(" Icon=").append(exists(tool.getIcon())).append(" Dialog=").append(exists(tool.getConfigURL()));
				}
				print(sb.toString());
			}
		}
		for (Map.Entry<String, List<IExtendAction>> p : ExtendManager.getPoints().entrySet()) {
			print("Point " + p.getKey());
			p.getValue().forEach(a -> print("Action " + p.getKey() + ": " + a.getClass().getName()));
		}
		uiClasses.forEach(c -> print("UI " + c.getName() + (c.isAnnotationPresent(Alias.class) ? " Alias=" + c.getAnnotation(Alias.class).value() : "")));
	}

	static void printTable(DataTable dt) {
		print(format(dt));
	}

	/**
	 * The table as lines of values joined by " | ", under a line of the column names; all columns when none are named.
	 */
	public static String format(DataTable dt, String... names) {
		if (names.length == 0) {
			names = new String[dt.getColumnCount()];
			for (int i = 0; i < names.length; i++) {
				names[i] = dt.getDataColumn(i).getColumnName();
			}
		}
		StringBuilder sb = new StringBuilder(String.join(" | ", names));
		for (DataRow dr : dt) {
			sb.append('\n');
			for (int i = 0; i < names.length; i++) {
				sb.append(i == 0 ? "" : " | ").append(dr.getString(names[i]));
			}
		}
		return sb.toString();
	}

	/**
	 * The UI method named "ClassAlias.method", "ClassName.method" or by its own alias.
	 */
	static Method findMethod(String name) {
		for (Class<?> c : uiClasses) {
			for (Method m : c.getMethods()) {
				Alias alias = c.getAnnotation(Alias.class);
				if (m.isAnnotationPresent(Alias.class) && m.getAnnotation(Alias.class).value().equals(name)
						|| name.equals((alias == null ? c.getSimpleName() : alias.value()) + "." + m.getName())
						|| name.equals(c.getName() + "." + m.getName())) {
					return m;
				}
			}
		}
		throw new IllegalArgumentException("No UI method " + name);
	}

	static boolean allowed(Method m) {
		Priv priv = m.getAnnotation(Priv.class);
		if (priv == null || !priv.login()) {
			return true;
		}
		String expr = priv.value();
		for (Map.Entry<String, Object> e : Current.getRequest().entrySet()) {
			expr = expr.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
		}
		return User.isLogin() && com.fenvoza.framework.security.PrivCheck.check(expr);
	}

	/**
	 * Runs the methods on one request; a list method after one that bound a table runs once per row, with the row as its parent.
	 */
	static void callUI(String[] names) throws Exception {
		DataTable parent = null;
		for (String name : names) {
			Method m = findMethod(name);
			if (!allowed(m)) {
				print("Access denied: " + name);
				return;
			}
			Class<?> param = m.getParameterCount() == 0 ? null : m.getParameterTypes()[0];
			List<DataRow> parents = new ArrayList<>();
			if (param != null && ListAction.class.isAssignableFrom(param) && parent != null) {
				parent.forEach(parents::add);
			} else {
				parents.add(null);
			}
			DataTable bound = null;
			for (DataRow row : parents) {
				Object ui = m.getDeclaringClass().getDeclaredConstructor().newInstance();
				Object arg = param == null ? null : ListAction.class.isAssignableFrom(param) ? param.getDeclaredConstructor().newInstance() : Current.getZAction();
				if (arg instanceof ListAction) {
					((ListAction) arg).setParentCurrentDataRow(row);
				}
				Object result = param == null ? m.invoke(ui) : m.invoke(ui, arg);
				if (row != null) {
					print("[" + name + " for row ID=" + row.getString("ID") + "]");
				}
				if (arg instanceof ListAction && ((ListAction) arg).getDataSource() != null) {
					bound = ((ListAction) arg).getDataSource();
					printTable(bound);
				}
				if (arg instanceof DataGridAction) {
					print("Total: " + ((DataGridAction) arg).getTotal());
				}
				if (result instanceof DataTable) {
					printTable((DataTable) result);
				} else if (result != null) {
					print(result.toString());
				}
			}
			if (bound != null && parents.get(0) == null) {
				parent = bound;
			}
		}
		printResponse();
	}

	static void printResponse() {
		for (Map.Entry<String, Object> e : Current.getResponse().entrySet()) {
			if (e.getValue() instanceof DataTable) {
				print(e.getKey() + ":");
				printTable((DataTable) e.getValue());
			} else {
				Object v = e.getValue();
				print(e.getKey() + ": " + (v instanceof java.util.Date ? DateUtil.toDateTimeString((java.util.Date) v) : v == null ? "" : v));
			}
		}
		if (!Current.getZAction().getOutput().isEmpty()) {
			print(Current.getZAction().getOutput());
		}
	}
}
