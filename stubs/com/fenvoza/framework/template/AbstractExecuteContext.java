// Stand-in for the host CMS: a template's variables; names ignore case, "A.B" reads field B of A.
package com.fenvoza.framework.template;

import com.fenvoza.framework.Current;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractExecuteContext {
	Map<String, Object> vars = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	AbstractExecuteContext parent;
	boolean preview;
	boolean interactive;
	String platformID;
	int pageSize = 20;
	int pageTotal;

	public static AbstractExecuteContext create(boolean preview, boolean interactive, String platformID) {
		AbstractExecuteContext context = new AbstractExecuteContext() {
		};
		context.preview = preview;
		context.interactive = interactive;
		context.platformID = platformID;
		return context;
	}

	public void addDataVariable(String name, Object value) {
		vars.put(name, value);
	}

	public void addRootVariable(String name, Object value) {
		AbstractExecuteContext root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		root.vars.put(name, value);
	}

	/**
	 * A context that sees this one's variables and keeps its own additions.
	 */
	public AbstractExecuteContext getIncludeContext() {
		AbstractExecuteContext include = create(preview, interactive, platformID);
		include.parent = this;
		return include;
	}

	Object lookup(String name) {
		if (vars.containsKey(name)) {
			return vars.get(name);
		}
		if (parent != null) {
			return parent.lookup(name);
		}
		return "Request".equalsIgnoreCase(name) ? Current.getRequest() : null;
	}

	public Object evalObject(String expr) {
		String[] parts = expr.trim().split("\\.", 2);
		Object v = lookup(parts[0]);
		if (parts.length > 1 && v instanceof DataRow) {
			v = ((DataRow) v).get(parts[1]);
		} else if (parts.length > 1 && v instanceof Map) {
			Object found = null;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				found = parts[1].equalsIgnoreCase(e.getKey().toString()) ? e.getValue() : found;
			}
			v = found;
		} else if (parts.length > 1) {
			v = null;
		}
		return v;
	}

	public String eval(String expr) {
		Object v = evalObject(expr);
		return v == null ? null : v instanceof Date ? DateUtil.toDateTimeString((Date) v) : v.toString();
	}

	public long evalLong(String expr) {
		try {
			return Long.parseLong(eval(expr).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	public Mapx<String, Object> evalMap(String expr) {
		Object v = evalObject(expr);
		return v instanceof Mapx ? (Mapx<String, Object>) v : null;
	}

	public boolean isPreview() {
		return preview;
	}

	public boolean isInteractive() {
		return interactive;
	}

	public String getPlatformID() {
		return platformID;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * The 0-based page, from the 1-based Request.PageIndex.
	 */
	public int getPageIndex() {
		return Math.max(0, Current.getRequest().getInt("PageIndex") - 1);
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}
}
