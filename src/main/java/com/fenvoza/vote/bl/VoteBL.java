/*
 * Static helpers behind vote display and management. Vote detail markup is rendered from an
 * interactive template. generateJSContent wraps that markup, as JSON, into the site's vote JS
 * template, and generateJS writes the result to upload/vote/<code>/vote_<ID>.js under the site
 * root. getVoteRelativeFile gives the path of that file, which getHtml and the publish hook then
 * link to. Login and audit flags are read from catalog configuration, falling back to the site.
 * Queries over ZCVoteLog list who chose an item and what they wrote.
 */
package com.fenvoza.vote.bl;

import com.fenvoza.contentcore.ContentCorePlugin;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.template.Interactive;
import com.fenvoza.contentcore.template.TemplateContextUtil;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentCoreCache;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.contentcore.util.TemplateUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DBUtil;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.json.JSONObject;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.template.TemplateWriter;
import com.fenvoza.framework.ui.resource.UIResourceFile;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.schema.ZCVoteItem;
import com.fenvoza.staticize.template.TemplateInstance;
import com.fenvoza.vote.code.VoteItemTypeCode;
import com.fenvoza.vote.property.VoteLoginFlag;

import java.io.File;

public class VoteBL {
    /**
     * The catalog's VoteLoginFlag decides when the vote has a catalog ID (as judged by
     * ObjectUtil.notEmpty); otherwise the site's flag decides. The result is false when the
     * catalog or site cannot be loaded.
     */
    public static boolean isNeedLogin(ZCVote vote) {
        ZCCatalog catalog;
        boolean loginFlag = false;
        if (ObjectUtil.notEmpty(vote.getCatalogID())) {
            catalog = CatalogUtil.getDAO(vote.getCatalogID());
            if (catalog != null) {
                loginFlag = VoteLoginFlag.getValue(catalog.getConfigProps());
            }
        } else {
            ZCSite site = SiteUtil.getDAO(vote.getSiteID());
            if (site != null)
                loginFlag = VoteLoginFlag.getValue(site.getConfigProps());
        }
        return loginFlag;
    }

    @Interactive("vote/template/vote_detail.template.html")
    private static String getVoteHtml(long voteid, boolean preview) {
        ZCVote vote = new ZCVote();
        vote.setID(voteid);
        if (!vote.fill()) {
            return Lang.get("Common.InvalidID");
        }
        InteractiveTemplate it = new InteractiveTemplate();
        AbstractExecuteContext context = it.getContext(vote.getSiteID(), preview);
        context.addDataVariable("Vote", vote.toMapx());
        TemplateContextUtil.addSiteVariables(vote.getSiteID(), context);
        context.addDataVariable("VoteAction", "vote/result");
        return TemplateUtil.executeInteractiveTemplate(context, new TemplateWriter());
    }

    @Interactive("vote/template/vote_detail.template.html")
    public static void getVoteHtml(long voteid, String path, boolean preview, ZAction za) {
        ZCVote vote = new ZCVote();
        vote.setID(voteid);
        if (!vote.fill()) {
            za.writeHTML(Lang.get("Common.InvalidID"));
            return;
        }
        InteractiveTemplate it = new InteractiveTemplate();
        AbstractExecuteContext context = it.getContext(vote.getSiteID(), preview);
        context.addDataVariable("Vote", vote.toMapx());
        TemplateContextUtil.addSiteVariables(vote.getSiteID(), context);
        context.addDataVariable("VoteAction", "vote/result");
        TemplateUtil.invokeInteractiveTemplate(context, za);
    }

    public static void generateJS(ZCVote vote, String platformID) {
        String siteRoot = SiteUtil.getSiteRoot(vote.getSiteID(), platformID);
        String path = getVoteRelativeFile(vote);
        File f = new File(siteRoot + path);
        // Creates upload/vote/<code>/ before writing, so writeText has a directory to write into.
        f.getParentFile().mkdirs();
        String str = generateJSContent(vote, platformID, false);
        // A null result (a template failure outside preview) leaves any earlier file in place.
        if (str != null) {
            FileUtil.writeText(siteRoot + path, str);
        }
    }

    /**
     * On a template error this returns the exception message for a preview, and null otherwise,
     * so generateJS keeps the file as it was.
     */
    public static String generateJSContent(ZCVote vote, String platformID, boolean preview) {
        String siteRoot = SiteUtil.getSiteRoot(vote.getSiteID(), platformID);
        String html = getVoteHtml(vote.getID(), preview);
        JSONObject json = new JSONObject();
        // The markup is wrapped as {"html": ...} so it reaches the JS template already quoted and
        // escaped as a JSON object string.
        json.put("html", html);
        html = json.toString();
        String templateContent = new UIResourceFile("vote/js/vote.js").readText();
        SiteIndexTemplate t = new SiteIndexTemplate();
        AbstractExecuteContext context = t.getContext(vote.getSiteID(), platformID, preview);
        context.addRootVariable("VoteID", vote.getID() + "");
        context.addRootVariable("VoteHtml", html);
        context.addRootVariable("VotePreviewURL", Config.getContextPath() + "vote/preview?ID=" + vote.getID() + "&platformID=" + platformID);
        context.addRootVariable("VotePrivViewURL", "/privView/vote?ID=" + vote.getID() + "&platformID=" + platformID);
        TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager()
                .findBySource(siteRoot + "template/_vote.template.html", templateContent);
        tpl.setContext(context);
        // Prefix is set to the site URL only for real output; a preview leaves it unset.
        if (!context.isPreview()) {
            context.addDataVariable("Prefix", context.eval("Site.URL"));
        }
        TemplateWriter writer = new TemplateWriter();
        tpl.setWriter(writer);
        try {
            tpl.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return preview ? e.getMessage() : null;
        }
        return writer.getResult();
    }

    /**
     * Runs the given vote JS template text in the caller's include context, not a fresh site
     * context. On failure it returns the exception message instead of null.
     */
    public static String executeJSTemplate(AbstractExecuteContext context, long catalogID, String templateContent) {
        String platformID = PublishPlatformUtil.getPlatformID(context);
        String siteRoot = SiteUtil.getSiteRoot(context.evalLong("Site.ID"), platformID);
        TemplateInstance tpl = ContentCorePlugin.getStaticizeContext().getTemplateManager()
                .findBySource(siteRoot + "template/_vote.template.html", templateContent);
        AbstractExecuteContext includeContext = context.getIncludeContext();
        tpl.setContext(includeContext);
        if (!includeContext.isPreview()) {
            includeContext.addDataVariable("Prefix", context.eval("Site.URL"));
        }
        TemplateWriter writer = new TemplateWriter();
        tpl.setWriter(writer);
        try {
            tpl.execute();
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
        return writer.getResult();
    }

    /**
     * Builds the absolute directory: publish-platform root + "upload/vote/" + catalog path (only
     * when CatalogID > 0 and the catalog is cached) + code + "/". Example: catalog path "news/"
     * and code "v1" give "<root>upload/vote/news/v1/".
     */
    public static String getVoteRealPath(ZCVote schema, String platformID) {
        if (schema == null)
            return null;
        StringBuilder realPath = new StringBuilder(PublishPlatformUtil.getPublishPlatformRoot(schema.getSiteID(), platformID));
        realPath.append("upload/vote/");
        if (schema.getCatalogID() > 0L) {
            ZCCatalog catalogDAO = ContentCoreCache.getCatalog(schema.getCatalogID());
            if (catalogDAO != null)
                realPath.append(catalogDAO.getPath());
        }
        realPath.append(schema.getCode());
        realPath.append("/");
        // Collapses any doubled slash created where two parts both carry one.
        return realPath.toString().replaceAll("//", "/");
    }

    /**
     * Unlike getVoteRealPath, this path has no catalog segment. Example: code "v1" gives
     * "upload/vote/v1/".
     */
    public static String getVoteRelativePath(ZCVote dao) {
        if (dao == null)
            return null;
        StringBuilder realPath = new StringBuilder();
        realPath.append("upload/vote/");
        realPath.append(dao.getCode());
        realPath.append("/");
        return realPath.toString().replaceAll("//", "/");
    }

    /**
     * Example: code "poll" and ID 42 give "upload/vote/poll/vote_42.js". Both the publish hook and
     * getHtml link to this path.
     */
    public static String getVoteRelativeFile(ZCVote dao) {
        if (dao == null)
            return null;
        StringBuilder realPath = new StringBuilder();
        realPath.append("upload/vote/");
        realPath.append(dao.getCode());
        realPath.append("/vote_" + dao.getID() + ".js");
        return realPath.toString();
    }

    /**
     * Returns null for voteID 0. Subjects come in OrderFlag order, with two extra columns per row.
     */
    public static DataTable getVoteSubjectList(long voteID, long siteID) {
        if (voteID == 0L)
            return null;
        Q qb = new Q("select * from ZCVoteSubject where VoteID=? order by OrderFlag", new Object[]{Long.valueOf(voteID)});
        DataTable dt = qb.fetch();
        dt.insertColumn("TotalCount");
        dt.insertColumn("count1");
        for (DataRow dr : dt) {
            DataTable itemTable = (new Q("select * from zcvoteitem where voteID =? and SubjectID=? order by score desc,OrderFlag,id",
                    new Object[]{Long.valueOf(voteID), Long.valueOf(dr.getLong("ID"))})).fetch();
            // count1 is the subject's item count plus one; a subject with 3 items gets 4.
            dr.set("count1", Integer.valueOf(itemTable.getRowCount() + 1));
            // TotalCount repeats the number of subjects on every row.
            dr.set("TotalCount", Integer.valueOf(dt.getRowCount()));
        }
        // TypeName gets the display name from the VoteSubjectType code map; Type keeps its code.
        dt.decodeColumn("Type", PlatformUtil.getCodeMap("VoteSubjectType"));
        return dt;
    }

    /**
     * The flag is resolved from the nearest source that sets VoteIsNeedAudit: the catalog, then
     * its ancestors, then the site. It is false when none sets it, and otherwise YesOrNo.isYes
     * decides.
     */
    public static boolean getIsNeedAudit(long catalogID, long siteID) {
        String isNeedAudit = "";
        // Only catalogs present in the ContentCoreCache are consulted; other catalog IDs fall
        // straight through to the site.
        if (catalogID != 0L && CacheManager.contains("ContentCoreCache", "Catalog", catalogID)) {
            ZCCatalog catalog = ContentCoreCache.getCatalog(catalogID);
            if (catalog != null)
                isNeedAudit = PropertyUtil.getValue(catalog.getConfigProps(), "VoteIsNeedAudit");
            if (StringUtil.isEmpty(isNeedAudit) && catalog != null) {
                ZCCatalog parentCatalogDAO;
                long parentCatalogID = catalog.getParentID();
                // Walks up the parent chain until a parent sets the property or the root (parent
                // ID 0) is reached. Parents with empty config are skipped.
                while (parentCatalogID != 0L) {
                    parentCatalogDAO = ContentCoreCache.getCatalog(parentCatalogID);
                    if (StringUtil.isEmpty(parentCatalogDAO.getConfigProps())) {
                        parentCatalogID = parentCatalogDAO.getParentID();
                        continue;
                    }
                    isNeedAudit = PropertyUtil.getValue(parentCatalogDAO.getConfigProps(), "VoteIsNeedAudit");
                    if (StringUtil.isNotEmpty(isNeedAudit))
                        break;
                    parentCatalogID = parentCatalogDAO.getParentID();
                }
            }
        }
        // The site is the last fallback and is only used when a site ID is given.
        if (StringUtil.isEmpty(isNeedAudit) && siteID != 0L) {
            ZCSite siteDAO = SiteUtil.getDAO(siteID);
            isNeedAudit = PropertyUtil.getValue(siteDAO.getConfigProps(), "VoteIsNeedAudit");
        }
        if (StringUtil.isEmpty(isNeedAudit))
            return false;
        return YesOrNo.isYes(isNeedAudit);
    }

    /**
     * Builds a ZCVoteLog query that later calls reuse for both rows and counts. Each filter is
     * added only when its value is present.
     */
    private static Q getItemAddUserQuery(Mapx<String, Object> map, boolean show) {
        String itemID = map.getString("ID");
        long voteID = map.getLong("VoteID");
        long subjectID = map.getLong("SubjectID");
        Q q = new Q("select * from ZCVoteLog where 1=1");
        if (StringUtil.isNotEmpty(itemID)) {
            ZCVoteItem item = new ZCVoteItem();
            item.setID(itemID);
            if (item.fill())
                if (VoteItemTypeCode.isDoubleWrite(item.getItemType()) || VoteItemTypeCode.isSingleWrite(item.getItemType())) {
                    // For fill-in item types, the Result must start with "$&<itemID>$&".
                    q.append(" and Result like ?", new Object[]{"$&" + itemID + "$&%"});
                } else {
                    // For choice types, "$|<itemID>$|" may appear anywhere or at the start without
                    // the leading marker. For item 5 the patterns are "%$|5$|%" and "5$|%".
                    q.append(" and (Result like ? or Result like ?)", new Object[]{"%$|" + itemID + "$|%", itemID + "$|%"});
                }
        }
        if (subjectID != 0L)
            q.append(" and SubjectID = ?", new Object[]{Long.valueOf(subjectID)});
        if (voteID != 0L)
            q.append(" and VoteID = ?", new Object[]{Long.valueOf(voteID)});
        // Unless show is true, rows whose AddUser is "匿名" are left out.
        if (!show)
            q.append(" and AddUser<>?", new Object[]{"匿名"});
        return q;
    }

    /**
     * Pages only when PageSize or PageIndex is positive; otherwise every matching row is fetched,
     * newest first.
     */
    public static DataTable getItemAddUserList(Mapx<String, Object> map, boolean show) {
        String itemID = map.getString("ID");
        Q q = getItemAddUserQuery(map, show);
        int pageSize = 0;
        if (map.getInt("PageSize") > 0)
            pageSize = map.getInt("PageSize");
        int pageIndex = 0;
        if (map.getInt("PageIndex") > 0)
            pageIndex = map.getInt("PageIndex");
        q.append(" order by AddTime desc");
        DataTable dt = null;
        if (pageSize > 0 || pageIndex > 0) {
            dt = q.executePagedDataTable(pageSize, pageIndex);
        } else {
            dt = q.executeDataTable();
        }
        if (dt != null && dt.getRowCount() > 0) {
            for (DataRow dr : dt) {
                String result = dr.getString("Result");
                // Keeps only the written text: the part after the second "$&", minus the last two
                // characters, then HTML-encoded. Example: "$&5$&hello$&" becomes "hello". Rows not
                // in that form get an empty Result.
                if (result.startsWith("$&") && result.indexOf("$&", 2) > -1) {
                    result = result.substring(result.indexOf("$&", 2) + 2);
                    dr.set("Result", StringUtil.htmlEncode(result.substring(0, result.length() - 2)));
                    continue;
                }
                dr.set("Result", "");
            }
            ZCVoteItem item = new ZCVoteItem();
            item.setID(itemID);
            // For double-write items, newlines become <br/>. This runs after encoding, so the tags
            // are not escaped.
            if (item.fill() && VoteItemTypeCode.isDoubleWrite(item.getItemType())) {
                for (DataRow dr : dt)
                    dr.set("Result", StringUtil.replaceEx(dr.getString("Result"), "\n", "<br/>"));
                return dt;
            }
        }
        return dt;
    }

    /**
     * Counts the same filtered rows that getItemAddUserList lists, without paging.
     */
    public static int getItemAddUserTotal(Mapx<String, Object> map, boolean show) {
        Q q = getItemAddUserQuery(map, show);
        return DBUtil.getCount(q);
    }

    /**
     * Emits a div whose id is "votejs_<ID>" and a script tag loading the vote JS. In preview, the
     * script points to the editor preview action; otherwise it points to the absolute URL of the
     * static file.
     */
    public static String getHtml(AbstractExecuteContext context, ZCVote vote) {
        String filePath = null;
        if (context.isPreview()) {
            String platformID = PublishPlatformUtil.getPlatformID(context);
            filePath = Config.getContextPath() + "vote/editorPreview?ID=" + vote.getID() + "&platformID=" + platformID;
        } else {
            filePath = getVoteRelativeFile(vote);
            filePath = ResourceBL.getAbsoluteURL(filePath, context);
        }
        StringBuilder result = new StringBuilder();
        result.append("<div ");
        result.append(" id='votejs_");
        result.append(vote.getID());
        result.append("' prefix='");
        // The prefix attribute holds the site's preview prefix only in preview or interactive
        // contexts; otherwise it is empty.
        if (context.isPreview() || context.isInteractive()) {
            result.append(SiteBL.getPreviewPrefix(context.evalLong("Site.ID")));
        }
        result.append("' ></div> <script language='javascript' src='");
        result.append(filePath);
        result.append("' ></script>");
        return result.toString();
    }
}
