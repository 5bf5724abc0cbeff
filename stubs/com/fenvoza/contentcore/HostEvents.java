// Stand-in for the host CMS: the host's events run from the command line (publish-article, site-delete, catalog-delete, export, import, api, task, widget).
package com.fenvoza.contentcore;

import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.point.BeforeContentPublish;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.Host;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.schedule.SystemTask;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCArticleBody;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HostEvents {
	/**
	 * Runs the command in words.get(0) with its arguments and answers what it prints.
	 */
	public static String run(List<String> words) throws Exception {
		String a = words.size() > 1 ? words.get(1) : "0";
		switch (words.get(0)) {
		case "publish-article":
			return publishArticle(Long.parseLong(a));
		case "site-delete":
		case "catalog-delete":
			return delete(words.get(0).startsWith("site"), Long.parseLong(a));
		case "export":
			return export(Long.parseLong(a), words.get(2));
		case "import":
			return importSite(a, Long.parseLong(words.get(2)));
		case "api":
			return api(a);
		case "task":
			return task(a);
		default:
			return widget(a, Long.parseLong(words.get(2)));
		}
	}

	static List<?> items(String service) {
		return ExtendManager.getService(service).getAll();
	}

	static String publishArticle(long id) {
		ZCContent content = new ZCContent();
		content.setID(id);
		if (!content.fill()) {
			return "No article " + id;
		}
		Mapx<String, Object> article = content.toMapx();
		ZCArticleBody body = new ZCArticleBody();
		body.setID(id);
		article.put("Content", body.fill() ? body.getBodyText() : null);
		AbstractExecuteContext context = new SiteIndexTemplate().getContext(article.getLong("SiteID"), null, false);
		context.addDataVariable("Article", article);
		ExtendManager.invoke(BeforeContentPublish.ExtendPointID, new Object[] { CatalogUtil.getDAO(content.getCatalogID()), context });
		return "Content: " + article.getString("Content");
	}

	/**
	 * Every core data user's part, then the site or the catalog with its sub-catalogs, in one transaction.
	 */
	static String delete(boolean isSite, long id) {
		String what = (isSite ? "site " : "catalog ") + id;
		ZCSite site = new ZCSite();
		site.setID(id);
		ZCCatalog catalog = CatalogUtil.getDAO(id);
		if (isSite ? !site.fill() : catalog == null) {
			return "No " + what;
		}
		Transaction tran = new Transaction();
		for (Object user : items("com.fenvoza.contentcore.CoreDataService")) {
			if (isSite) {
				((AbstractCoreDataUser) user).onSiteDelete(site, tran);
			} else {
				((AbstractCoreDataUser) user).onCatalogDelete(catalog, tran);
			}
		}
		if (isSite) {
			tran.add(site, Transaction.DELETE);
		} else {
			tran.add(new Q("delete from ZCCatalog where SiteID=? and InnerCode like ?", catalog.getSiteID(), catalog.getInnerCode() + "%"));
		}
		return (tran.commit() ? "Deleted " : "Rolled back: ") + what;
	}

	/**
	 * The site's own row and catalogs (parents first), then each core data user's tables.
	 */
	static String export(long siteID, String file) throws Exception {
		try (RandomAccessFile braf = new RandomAccessFile(file, "rw")) {
			braf.setLength(0);
			CoreDataUserBL.writeToBraf(new Q("select * from ZCSite where ID=?", siteID).fetch(), ZCSite.class, braf);
			CoreDataUserBL.writeToBraf(new Q("select * from ZCCatalog where SiteID=? order by InnerCode", siteID).fetch(), ZCCatalog.class, braf);
			for (Object user : items("com.fenvoza.contentcore.CoreDataService")) {
				((AbstractCoreDataUser) user).onDataExport(siteID, braf);
			}
			braf.seek(0);
			StringBuilder sb = new StringBuilder("Exported site " + siteID + " to " + file + ":");
			String[] name = new String[1];
			for (DataTable dt; (dt = CoreDataUserBL.readFromBraf(braf, name)) != null;) {
				sb.append(' ').append(name[0]).append(' ').append(dt.getRowCount());
			}
			return sb.toString();
		}
	}

	/**
	 * The host gives the catalogs new IDs and inner codes; every other table goes to the core data users that own it.
	 */
	static String importSite(String file, long siteID) throws Exception {
		if (new Q("select count(1) from ZCSite where ID=?", siteID).executeInt() == 0) {
			return "No site " + siteID;
		}
		Mapx<String, Mapx<String, String>> map = new Mapx<>();
		Mapx<String, String> sites = new Mapx<>();
		Mapx<String, String> ids = new Mapx<>();
		Mapx<String, String> codes = new Mapx<>();
		map.put("ZCSite.ID", sites);
		map.put("ZCCatalog.ID", ids);
		map.put("ZCCatalog.InnerCode", codes);
		Transaction tran = new Transaction();
		StringBuilder sb = new StringBuilder();
		try (RandomAccessFile braf = new RandomAccessFile(file, "r")) {
			String[] name = new String[1];
			for (DataTable dt; (dt = CoreDataUserBL.readFromBraf(braf, name)) != null;) {
				sb.append(' ').append(name[0]).append(' ').append(dt.getRowCount());
				for (DataRow dr : dt) {
					if (name[0].equals("ZCSite")) {
						sites.put(dr.getString("ID"), String.valueOf(siteID));
					} else if (name[0].equals("ZCCatalog")) {
						long id = NoUtil.getMaxID("CatalogID");
						while (CatalogUtil.getDAO(id) != null) {
							id = NoUtil.getMaxID("CatalogID");
						}
						String old = dr.getString("InnerCode");
						String parent = old.length() > 4 ? codes.get(old.substring(0, old.length() - 4)) : "";
						ids.put(dr.getString("ID"), String.valueOf(id));
						codes.put(old, newInnerCode(parent == null ? "" : parent, codes.values()));
						dr.set("ID", id);
						dr.set("SiteID", siteID);
						dr.set("ParentID", ids.getOrDefault(dr.getString("ParentID"), "0"));
						dr.set("InnerCode", codes.get(old));
					}
				}
				if (name[0].equals("ZCCatalog")) {
					CoreDataUserBL.importDataTable(ZCCatalog.class, dt, tran);
				}
				for (Object user : items("com.fenvoza.contentcore.CoreDataService")) {
					if (List.of(((AbstractCoreDataUser) user).getTableNames()).contains(name[0])) {
						((AbstractCoreDataUser) user).onDataImport(map, name[0], dt, tran);
					}
				}
			}
		}
		return (tran.commit() ? "Imported into site " : "Rolled back import into site ") + siteID + ":" + sb;
	}

	/**
	 * The first inner code under the parent's that neither the database nor this import uses.
	 */
	static String newInnerCode(String parent, Collection<String> taken) {
		for (int n = 1;; n++) {
			String code = parent + String.format("%04d", n);
			if (!taken.contains(code) && new Q("select count(1) from ZCCatalog where InnerCode=?", code).executeInt() == 0) {
				return code;
			}
		}
	}

	static String api(String id) {
		for (Object item : items("com.fenvoza.platform.APIMethodService")) {
			AbstractAPIMethod method = (AbstractAPIMethod) item;
			if (method.getExtendItemID().equals(id)) {
				APIResponse response = new APIResponse();
				method.execute(new APIRequest(Current.getRequest()), response);
				String columns = response.getColumns();
				boolean all = columns == null || columns.trim().isEmpty();
				return Host.format(response.getDataTable(), all ? new String[0] : columns.trim().split("\\s*,\\s*"));
			}
		}
		return "No API method " + id;
	}

	/**
	 * Runs the task and waits for every thread that it started.
	 */
	static String task(String id) throws InterruptedException {
		for (Object item : items("com.fenvoza.framework.schedule.SystemTaskService")) {
			SystemTask task = (SystemTask) item;
			if (task.getExtendItemID().equals(id)) {
				Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
				task.execute();
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (!before.contains(t)) {
						t.join();
					}
				}
				return "Task " + id + " finished";
			}
		}
		return "No task " + id;
	}

	static String widget(String type, long id) {
		for (Object item : items("com.fenvoza.contentcore.PageWidgetService")) {
			IPageWidgetType widgetType = (IPageWidgetType) item;
			if (widgetType.getExtendItemID().equals(type)) {
				IPageWidget widget = widgetType.loadWidget(id);
				if (widget == null) {
					return "No " + type + " widget " + id;
				}
				ZCCatalog catalog = CatalogUtil.getDAO(widget.getCatalogID());
				long siteID = catalog == null ? SiteBL.getCurrentSite() : catalog.getSiteID();
				return "Name: " + widget.getName() + "\nStatus: " + widget.getStatusName() + "\nHTML: "
						+ widget.getHtml(new InteractiveTemplate().getContext(siteID, false));
			}
		}
		return "No widget type " + type;
	}
}
