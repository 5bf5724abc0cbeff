/*
 * Handles the back-office and page requests for votes: listing, creating, editing and deleting
 * votes, and managing their subjects and items. It also drives the vote's status through submit,
 * audit, publish and stop, and produces item HTML and chart data. A vote row in ZCVote owns
 * subject rows in ZCVoteSubject, which own item rows in ZCVoteItem; child rows point back through
 * VoteID and SubjectID. Each handler reads request values through $V/$L and answers through
 * success/fail, $S or Response. Most writes happen in one Transaction followed by a ContentLogBL
 * success or fail entry. The editing handlers share one guard: when the vote's catalog needs audit
 * and the vote is auditing, passed or published, they refuse. Otherwise they set the vote back to
 * "editagain".
 */
package com.fenvoza.vote.ui;

import com.fenvoza.article.bl.ArticleBL;
import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.contentcore.IPublishPlatform;
import com.fenvoza.contentcore.bl.ContentLogBL;
import com.fenvoza.contentcore.bl.ModulesPrivBL;
import com.fenvoza.contentcore.bl.SiteBL;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.service.ContentTypeService;
import com.fenvoza.contentcore.service.PublishPlatformService;
import com.fenvoza.contentcore.template.types.InteractiveTemplate;
import com.fenvoza.contentcore.util.CatalogUtil;
import com.fenvoza.contentcore.util.ContentCoreCache;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.Current;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.UIFacade;
import com.fenvoza.framework.User;
import com.fenvoza.framework.annotation.Alias;
import com.fenvoza.framework.annotation.Priv;
import com.fenvoza.framework.cache.CacheManager;
import com.fenvoza.framework.collection.Filter;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.core.handler.ZAction;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.framework.security.PrivCheck;
import com.fenvoza.framework.security.Privilege;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.ui.control.DataGridAction;
import com.fenvoza.framework.ui.control.DataListAction;
import com.fenvoza.framework.ui.tag.ListAction;
import com.fenvoza.framework.utility.DateUtil;
import com.fenvoza.framework.utility.FileUtil;
import com.fenvoza.framework.utility.HtmlUtil;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.framework.utility.Primitives;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.bl.PrivBL;
import com.fenvoza.platform.code.YesOrNo;
import com.fenvoza.platform.config.AdminUserName;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.platform.util.OrderUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCArticleBody;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.schema.ZCVoteItem;
import com.fenvoza.schema.ZCVoteSubject;
import com.fenvoza.schema.ZDUser;
import com.fenvoza.vote.IVotePublishPlatform;
import com.fenvoza.vote.bl.VoteBL;
import com.fenvoza.vote.code.IPLimitTypeCode;
import com.fenvoza.vote.code.VoteItemTypeCode;
import com.fenvoza.vote.code.VoteStatusCode;
import com.fenvoza.vote.code.VoteSubjectTypeCode;
import com.fenvoza.vote.code.VoteViewTypeCode;
import com.fenvoza.vote.service.VotePublishPlatformService;
import com.fenvoza.vote.util.ChartUtil;
import com.fenvoza.vote.util.ReportUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Alias("Vote")
public class VoteUI extends UIFacade {
	/**
	 * Builds the base query shared by getVoteDataGrid and bindVoteList: every vote of the given
	 * site, newest ID first. When SearchContent is present it also keeps rows whose title or code
	 * contains the search text.
	 */
	private Q getQ(long siteID) {
		Q qb = new Q("select * from ZCVote where SiteID=? ", new Object[] { Long.valueOf(siteID) });

		String title = $V("SearchContent");
		if (StringUtil.isNotNull(title)) {
			// The trimmed text is wrapped for LIKE and bound twice, once for Title and once for
			// Code. For example, a search of "  poll " becomes "%poll%" and matches a title
			// "Spring poll" or a code "poll2".
			title = "%" + title.trim() + "%";
			qb.append(" and (Title like ? or Code like ?)", new Object[] { title, title });
		}
		qb.append(" order by ID desc");
		return qb;
	}

	/**
	 * Turns a fetched vote table into grid rows. It removes rows for catalogs the user may not
	 * access, replaces the Status codes with display names, and adds IsNeedAudit and PreviewPath.
	 * A null table is handed back as it came. A table that is empty after filtering comes back
	 * without the two extra columns, so callers must not expect them on an empty result.
	 */
	public DataTable getVoteList(DataTable dt, long siteID) {
		if (dt == null) {
			return dt;
		}

		dt = dt.filter(new Filter<DataRow>() {
			public boolean filter(DataRow dr) {
				// A vote with CatalogID 0 belongs to no catalog, so it is kept without a privilege
				// check. Any other row needs the catalog privilege
				// "com.fenvoza.cms.Catalog.<CatalogID>".
				if (dr.getLong("CatalogID") == 0L) {
					return true;
				}
				return PrivCheck.check("com.fenvoza.cms.Catalog." + dr.getString("CatalogID"));
			}
		});
		// The preview base is the context path with a single trailing slash, then "preview/", the
		// current site's path and another slash. With a context path "/app" and a site path
		// "demo", a row whose Path is "vote/a.html" gets "/app/preview/demo/vote/a.html".
		StringBuilder previewPath = new StringBuilder(Config.getContextPath());

		if (!previewPath.toString().endsWith("/")) {
			previewPath.append("/");
		}
		previewPath.append("preview/");
		previewPath.append(SiteUtil.getPath(SiteBL.getCurrentSite()));
		previewPath.append("/");
		if (dt.getRowCount() > 0) {
			// From here on, Status holds the display name from the VoteStatus code map rather than
			// the stored code. Code later in the page that reads this table sees names.
			dt.decodeColumn("Status", PlatformUtil.getCodeMap("VoteStatus"));
			dt.insertColumns(new String[] { "IsNeedAudit", "PreviewPath" });
			for (int i = 0; i < dt.getRowCount(); i++) {
				// Each row's IsNeedAudit is worked out from its own CatalogID and the site passed
				// in. It drives whether the audit actions apply to that vote.
				dt.set(i, "IsNeedAudit", VoteBL.getIsNeedAudit(dt.getLong(i, "CatalogID"), siteID));
				dt.set(i, "PreviewPath", previewPath.toString() + dt.getString(i, "Path"));
			}
			return dt;
		}

		return dt;
	}

	@Priv("VoteManage")
	public void getVoteDataGrid(DataGridAction dga) {
		long siteID = SiteBL.getCurrentSite();
		Q qb = getQ(siteID);
		DataTable dt = qb.fetch(dga.getPageSize(), dga.getPageIndex());
		dt = getVoteList(dt, siteID);
		dga.setTotal(qb);
		dga.bindData(dt);
	}

	@Priv("VoteManage")
	public void bindVoteList(DataListAction dla) {
		long siteID = SiteBL.getCurrentSite();
		Q qb = getQ(siteID);
		DataTable dt = qb.fetch();
		dt = getVoteList(dt, siteID);
		dla.bindData(dt);
	}

	@Priv("VoteManage")
	public void getSelectVoteDataGrid(DataGridAction dga) {
		Q qb = new Q("select ID,Title,Code,Path from ZCVote where SiteID=? ", new Object[] { Long.valueOf(SiteBL.getCurrentSite()) });
		qb.append(" and Status=?", new Object[] { "published" });
		// A user who fails the full-privilege check with "U" is limited to the votes whose IDs
		// carry a "VoteManage.<id>" privilege in their privilege set.
		if (!PrivBL.getFullPrivFlag("U", User.getUserName())) {
			Privilege p = User.getPrivilege();
			List<String> ids = new ArrayList();
			// Every id in the user's privilege set is tested, and only those with a
			// VoteManage.<id> entry become allowed vote IDs. For example, with VoteManage.7 held,
			// vote 7 stays visible.
			for (String id : p.idSet()) {
				if (p.hasPriv("VoteManage." + id)) {
					ids.add(id);
				}
			}
			qb.and().in("id", ids);
		}
		String title = dga.getParam("SearchContent");
		if (StringUtil.isNotNull(title)) {
			qb.append(" and Title like ?", new Object[] { "%" + title.trim() + "%" });
		}
		qb.append(" order by AddTime desc");
		DataTable dt = qb.fetch(dga.getPageSize(), dga.getPageIndex());
		dga.setTotal(qb);
		// Both columns are inserted before the loop so that PreviewPath can be set on each row.
		// PreviewPrefix gets one site-wide value for every row.
		if (dt.getRowCount() >= 0) {
			dt.insertColumn("PreviewPrefix", SiteBL.getPreviewPrefix(SiteBL.getCurrentSite()));
			dt.insertColumn("PreviewPath");
		}

		for (DataRow dr : dt) {
			// The link is the context path followed directly by "vote/editorPreview?ID=". For a
			// context path "/app/" and vote 12 this gives "/app/vote/editorPreview?ID=12".
			dr.set("PreviewPath",
					Config.getContextPath() + "vote/editorPreview?ID=" + dr.getString("ID"));
		}

		dga.bindData(dt);
	}

	@Priv("VoteManage")
	public void initVote(ZAction za) {
		boolean hasEditPriv = PrivCheck.check("VoteManage.Edit." + $V("ID"));
		boolean hasAddPriv = PrivCheck.check("VoteManage.Add");
		$S("HasEditPriv", Boolean.valueOf(hasEditPriv));
		$S("HasAddPriv", Boolean.valueOf(hasAddPriv));
		long voteID = $L("ID");
		ZCVote voteSchema = new ZCVote();
		voteSchema.setID(voteID);
		voteSchema.fill();
		// Both view-type checks run in turn. If both were to match, the second message replaces
		// the first in isShow.
		if (VoteViewTypeCode.isAfterVote(voteSchema.getViewType())) {
			$S("isShow", Lang.get("Vote.VoteResultUI.voteView.ViewCheckFailed"));
		}

		if (VoteViewTypeCode.isNotAllow(voteSchema.getViewType())) {
			$S("isShow", Lang.get("Vote.VoteResultUI.voteView.NotView"));
		}

		long catalogID = $L("CatalogID");
		// This catalog name comes from the CatalogID request value, which covers a new vote being
		// created inside a catalog. An existing vote's own catalog name is added to the map below
		// instead.
		if (catalogID != 0L) {
			ZCCatalog schema = ContentCoreCache.getCatalog(catalogID);
			if (schema != null) {
				$S("MyCatalogName", schema.getName());
			}
		}
		Mapx<String, Object> mapx = new Mapx();
		// These are the defaults for a new vote: IP limiting off, ViewType "Yes", VerifyFlag "N",
		// and VoteOnceOnly preselected as the IP limit type.
		if (voteID == 0L) {
			mapx.put("IPLimit", "N");
			mapx.put("ViewType", "Yes");
			mapx.put("VerifyFlag", "N");
			mapx.put("IPLimitType", IPLimitTypeCode.VoteOnceOnly);
		} else {
			ZCVote vote = new ZCVote();
			vote.setID(voteID);
			if (vote.fill()) {
				mapx = vote.toMapx();
				// The stored start and end times are also exposed under StartDate and EndDate, the
				// names that add and edit read back from the form.
				mapx.put("StartDate", vote.getStartTime());
				mapx.put("EndDate", vote.getEndTime());
				if (vote.getCatalogID() != 0L) {
					ZCCatalog schema = ContentCoreCache.getCatalog(vote.getCatalogID());
					if (schema != null) {
						mapx.put("MyCatalogName", schema.getName());
					}
				}
				// add and edit store IPLimitType 0 whenever IP limiting is off. A value below 1 is
				// therefore shown as VoteOnceOnly, so the form still has a valid choice selected.
				if (vote.getIPLimitType() < 1) {
					mapx.put("IPLimitType", IPLimitTypeCode.VoteOnceOnly);
				}
				mapx.put("ID", Long.valueOf(voteID));
				mapx.put("IPLimitName", YesOrNo.getName(vote.getIPLimit()));
				mapx.put("IPLimitTypeName", IPLimitTypeCode.getIPLimitTypeName(vote.getIPLimitType()));
				mapx.put("ViewTypeName", VoteViewTypeCode.getName(vote.getViewType()));
				mapx.put("VerifyFlagName", YesOrNo.getName(vote.getVerifyFlag()));
				mapx.put("StatusName", VoteStatusCode.getName(vote.getStatus()));
				// IsNeedAudit lets the page decide whether to offer the audit workflow. JsName is
				// the vote's relative file as computed by VoteBL for this record.
				mapx.put("IsNeedAudit", VoteBL.getIsNeedAudit(vote.getCatalogID(), vote.getSiteID()));
				mapx.put("JsName", VoteBL.getVoteRelativeFile(vote));
			}
		}
		$S("AuthfCodePath", Config.getContextPath());
		Response.putAll(mapx);
	}

	@Priv("VoteManage.Add")
	public void add() {
		ZCVote vote = new ZCVote();
		vote.setValue(Request);
		// The query finds any existing vote in the site whose title or code equals the submitted
		// values. One query covers both clashes.
		Q qb = new Q("select Title,Code from ZCVote where SiteID=? ", new Object[] { Long.valueOf(SiteBL.getCurrentSite()) });

		qb.append(" and ( Title=?", new Object[] { vote.getTitle() });
		qb.append(" or Code=? )", new Object[] { vote.getCode() });

		DataTable dt = qb.fetch();
		if (dt.getRowCount() > 0) {
			// The map goes from Title to Code, so a matching key means the title clashes and a
			// matching value means the code clashes. With an existing row ("Poll", "p1"),
			// submitting "Poll"/"p2" yields only the name message. Submitting "Other"/"p1" yields
			// only the code message.
			Mapx<String, Object> mapx = dt.toMapx("Title", "Code");
			StringBuilder message = new StringBuilder();
			if (mapx.containsKey(vote.getTitle())) {
				message.append(Lang.get("Vote.VoteUI.add.VoteNameExists"));
			}
			if (mapx.containsValue(vote.getCode())) {
				message.append(Lang.get("Vote.VoteUI.add.VoteCodeEixsts"));
			}
			fail(message.toString());
			return;
		}

		// All fields are set before the path is computed further down, because getVoteRelativeFile
		// receives this record and its ID comes from the "VoteID" sequence.
		vote.setID(NoUtil.getMaxID("VoteID"));
		if (StringUtil.isNotEmpty($V("StartDate"))) {
			vote.setStartTime(DateUtil.parseDateTime($V("StartDate")));
		}
		if (StringUtil.isNotEmpty($V("EndDate"))) {
			vote.setEndTime(DateUtil.parseDateTime($V("EndDate")));
		}
		long catalogID = $L("CatalogID");
		vote.setCatalogID(catalogID);
		vote.setSiteID(SiteBL.getCurrentSite());
		vote.setAddTime(new Date());
		vote.setAddUser(User.getUserName());
		vote.setTotal("0");
		vote.setStatus("drafter");

		vote.setPath(VoteBL.getVoteRelativeFile(vote));
		// The IP limit type is kept only when IPLimit is exactly "Y". Any other value stores 0, so
		// a type chosen in the form while limiting was off is dropped.
		if (!"Y".equals(vote.getIPLimit())) {
			vote.setIPLimitType(0);
		}
		// The catalog inner code is copied from the cached catalog. When no catalog is found, for
		// example with CatalogID 0, the value bound from the request is left as it is.
		ZCCatalog catalogDAO = ContentCoreCache.getCatalog(vote.getCatalogID());
		if (catalogDAO != null) {
			vote.setCatalogInnerCode(catalogDAO.getInnerCode());
		}
		// The request's transaction is passed to setPriv, so the privilege row and the vote insert
		// commit or fail together.
		Transaction trans = Current.getTransaction();
		ModulesPrivBL.setPriv("Vote", vote.getID() + "", vote.getAddUser(), trans);
		trans.add(vote, Transaction.INSERT);
		if (trans.commit()) {
			// When the user is not the configured admin, their cached privileges are cleared and
			// reloaded so the new vote's privilege takes effect at once. The refreshed privilege
			// string is returned in Privs.
			if (!AdminUserName.getValue().equals(User.getUserName())) {
				CacheManager.removeType("Platform", "BranchPriv");
				User.setPrivilege(PrivBL.getUserPriv(User.getUserName()));
				String priv = User.getPrivilege().toString();
				$S("Privs", priv);
			}
			success(Lang.get("Vote.VoteUI.add.AddSuccess"));
			ContentLogBL.success(vote.getCatalogID(), "Vote", vote.getID(), "add",
					Lang.get("Common.New") + vote.getTitle());
		} else {
			ContentLogBL.fail(vote.getCatalogID(), "Vote", vote.getID(), "add",
					Lang.get("Common.New") + vote.getTitle());
			fail(Lang.get("Vote.VoteUI.add.AddFialure"));
		}
	}

	@Priv("VoteManage.Edit.${VoteID}")
	public void edit() {
		long voteID = $L("VoteID");
		if (voteID == 0L) {
			fail(Lang.get("Vote.VoteUI.edit.EditSelectError"));
			LogUtil.info("没有传入需要修改的调查ID!");
			return;
		}
		ZCVote vote = new ZCVote();
		vote.setID(voteID);
		if (!vote.fill()) {
			fail(Lang.get("Vote.VoteUI.edit.EditSelectError"));
			LogUtil.info("需要修改的调查不存在ID为:" + voteID);
			return;
		}
		// This is the audit lock. When the catalog needs audit and the vote is auditing, passed or
		// published, editing is refused. The same condition guards the subject handlers and
		// delVote.
		if ((VoteBL.getIsNeedAudit(vote.getCatalogID(), vote.getSiteID()))
				&& ((VoteStatusCode.isAuditing(vote.getStatus())) || (VoteStatusCode.isPassed(vote.getStatus())) || (VoteStatusCode.isPublished(vote.getStatus())))) {
			fail(Lang.get("Vote.VoteCanNotEdit"));
			return;
		}

		String name = $V("Title");
		String code = $V("Code");
		boolean ifCheck = false;
		Q qb = new Q("select Title,Code from ZCVote where SiteID=? ", new Object[] { Long.valueOf(SiteBL.getCurrentSite()) });

		// The clash query depends on what changed. With only the title changed it checks Title
		// alone, and with only the code changed it checks Code alone. With both changed it checks
		// either one, and with neither changed no query runs at all. For example, title "A" kept
		// and code "x" changed to "y" queries Code='y'.
		if ((name.equals(vote.getTitle())) || (code.equals(vote.getCode()))) {
			if (!name.equals(vote.getTitle())) {
				qb.append(" and Title=?", new Object[] { name });
				ifCheck = true;
			} else if (!code.equals(vote.getCode())) {
				qb.append(" and Code=? ", new Object[] { code });
				ifCheck = true;
			}
		} else {
			qb.append(" and ( Title=?", new Object[] { name });
			qb.append(" or Code=? )", new Object[] { code });
			ifCheck = true;
		}

		// The query looks only for values this vote does not currently hold, so the vote's own row
		// cannot match. Any row found therefore belongs to another vote.
		if (ifCheck) {
			DataTable dt = qb.fetch();
			if (dt.getRowCount() > 0) {
				Mapx<String, Object> mapx = dt.toMapx("Title", "Code");
				StringBuilder message = new StringBuilder();
				if (mapx.containsKey(name)) {
					message.append(Lang.get("Vote.VoteUI.add.VoteNameExists"));
				}
				if (mapx.containsValue(code)) {
					message.append(Lang.get("Vote.VoteUI.add.VoteCodeEixsts"));
				}
				fail(message.toString());
				return;
			}
		}
		// setValue overwrites the loaded record with the request fields. The corrections that
		// follow must therefore come after it.
		vote.setValue(Request);
		if ((Request.get("IPLimitType") == null) || (Request.get("IPLimitType").equals(""))) {
			vote.setIPLimitType(0);
		}
		// A blank EndTime clears the end time. If EndDate is given it then wins, and an empty
		// StartDate makes the vote start now.
		if (StringUtil.isNull(Request.getString("EndTime"))) {
			vote.setEndTime("");
		}
		if (StringUtil.isEmpty($V("StartDate"))) {
			vote.setStartTime(new Date());
		} else {
			vote.setStartTime(DateUtil.parseDateTime($V("StartDate")));
		}
		if (StringUtil.isNotEmpty($V("EndDate"))) {
			vote.setEndTime(DateUtil.parseDateTime($V("EndDate")));
		}

		vote.setModifyTime(new Date());
		vote.setModifyUser(User.getUserName());
		ZCCatalog catalogDAO = ContentCoreCache.getCatalog(vote.getCatalogID());
		if (catalogDAO != null) {
			vote.setCatalogInnerCode(catalogDAO.getInnerCode());
		}
		// Every successful edit returns the vote to "editagain", so an audited vote has to pass
		// through the workflow again.
		vote.setStatus("editagain");
		// This repeats the rule from add: without IPLimit "Y" the IP limit type is stored as 0.
		if (!vote.getIPLimit().equals("Y")) {
			vote.setIPLimitType(0);
		}
		if (vote.update()) {
			success(Lang.get("Vote.VoteUI.modify.ModifySuccess"));
			ContentLogBL.success(vote.getCatalogID(), "Vote", vote.getID(), "edit",
					Lang.get("Common.Edit") + vote.getTitle());
		} else {
			fail(Lang.get("Vote.VoteUI.edit.EditFailure"));
			ContentLogBL.fail(vote.getCatalogID(), "Vote", vote.getID(), "edit",
					Lang.get("Common.Edit") + vote.getTitle());
		}
	}

	@Priv("VoteManage.Delete.${IDs}")
	public void delVote() {
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Vote.VoteUI.del.DelSelectError"));
			return;
		}
		// The IDs string has already passed checkID, and is bound here as Long values for the id
		// IN list.
		DAOSet<ZCVote> set = new ZCVote().query(new Q().where().in("id", ids, Long.class));
		if (set == null) {
			return;
		}
		if (set.size() > 0) {
			for (int i = 0; i < set.size(); i++) {
				// The audit requirement is looked up against the current site rather than each
				// vote's SiteID. The first locked vote stops the whole request.
				if ((VoteBL.getIsNeedAudit(set.get(i).getCatalogID(), SiteBL.getCurrentSite()))
						&& ((VoteStatusCode.isAuditing(set.get(i).getStatus())) || (VoteStatusCode.isPassed(set.get(i).getStatus())) || (VoteStatusCode
								.isPublished(set.get(i).getStatus())))) {
					fail(Lang.get("Vote.VoteCanNotDel"));
					return;
				}
			}
		}
		// Child subjects and items are selected by VoteID and deleted in the same transaction as
		// the votes. The vote log rows go through a direct delete query in that transaction as
		// well.
		DAOSet<ZCVoteSubject> subjectset = new ZCVoteSubject().query(new Q().where().in("voteid", ids));
		DAOSet<ZCVoteItem> itemset = new ZCVoteItem().query(new Q().where().in("voteid", ids));
		Transaction trans = new Transaction();
		trans.add(set, Transaction.DELETE);
		trans.add(subjectset, Transaction.DELETE);
		trans.add(itemset, Transaction.DELETE);
		trans.add(new Q().delete().from(new String[] { "zcvotelog" }).where().in("voteid", ids));
		if (trans.commit()) {
			success(Lang.get("Vote.VoteUI.del.DelSuccess"));
			// One content log entry is written per deleted vote, using the records loaded before
			// the delete.
			for (ZCVote vote : set)
				ContentLogBL.success(vote.getCatalogID(), "Vote", vote.getID(), "del",
						Lang.get("Common.Delete") + vote.getTitle());
		} else {
			for (ZCVote vote : set) {
				ContentLogBL.fail(vote.getCatalogID(), "Vote", vote.getID(), "del",
						Lang.get("Common.Delete") + vote.getTitle());
			}
			fail(Lang.get("Vote.VoteUI.del.DelFailure"));
		}
	}

	@Priv("VoteManage.Edit.${VoteID}")
	public void initVoteSubject() {
		long voteSubjectID = $L("VoteSubjectID");
		Mapx<String, Object> mapx = new Mapx();
		if (voteSubjectID != 0L) {
			ZCVoteSubject subjectDAO = new ZCVoteSubject();
			subjectDAO.setID(voteSubjectID);
			if (subjectDAO.fill()) {
				mapx = subjectDAO.toMapx();
			}
		}
		Response.putAll(mapx);
	}

	@Priv("VoteManage")
	public void getSubjectItemList(ListAction la) {
		long siteID = $L("SiteID");
		if (siteID == 0L) {
			siteID = SiteBL.getCurrentSite();
		}
		long subjectID = $L("VoteSubjectID");
		// The subject type is read from the Response, not the request. initVoteSubject places the
		// subject's fields there with Response.putAll.
		String subjectType = this.Response.getString("Type");
		// The code map is cloned so that removing types here does not change the shared
		// VoteItemType map. Selection subjects keep only selection types, and image subjects keep
		// only image upload. Article subjects keep only article list, and all others keep single
		// and double write.
		Mapx<String, Object> mapx = PlatformUtil.getCodeMap("VoteItemType").clone();
		if ((mapx != null) && (mapx.size() > 0)) {
			List<String> keys = ObjectUtil.toList(mapx.keySet());
			// When a key is removed from both the map and the list, j is stepped back so that the
			// key which slid into index j is tested next. The bound mapx.size() shrinks with each
			// removal. With keys [a,b,c] and a removed at j 0, j becomes -1 and the loop then
			// tests b at index 0.
			for (int j = 0; j < mapx.size(); j++) {
				String key = keys.get(j);
				if ((VoteSubjectTypeCode.isDoubleSelection(subjectType)) || (VoteSubjectTypeCode.isSingleSelection(subjectType))) {
					if (!VoteItemTypeCode.isSelection(key)) {
						mapx.remove(key);
						keys.remove(key);
						j--;
					}
				} else if (VoteSubjectTypeCode.isImage(subjectType)) {
					if (!VoteItemTypeCode.isImageUpload(key)) {
						mapx.remove(key);
						keys.remove(key);
						j--;
					}
				} else if (VoteSubjectTypeCode.isArticle(subjectType)) {
					if (!VoteItemTypeCode.isArticleList(key)) {
						mapx.remove(key);
						keys.remove(key);
						j--;
					}
				} else if ((!VoteItemTypeCode.isSingleWrite(key)) && (!VoteItemTypeCode.isDoubleWrite(key))) {
					mapx.remove(key);
					keys.remove(key);
					j--;
				}
			}
		}
		DataTable dt = new DataTable();

		if (subjectID != 0L) {
			Q qb = new Q("select * from ZCVoteItem where SubjectID=? order by OrderFlag ", new Object[] { Long.valueOf(subjectID) });
			dt = qb.fetch();
		}
		if ((dt != null) && (dt.getRowCount() > 0)) {
			int total = 0;
			dt.insertColumn("Percent");
			dt.insertColumn("ItemTypeRadio");
			dt.insertColumn("ImagePath");
			dt.insertColumn("LinkURL");
			dt.insertColumn("CName");
			dt.insertColumn("ImageInfo");
			dt.insertColumn("ContentNotFoundMessage");
			for (int i = 0; i < dt.getRowCount(); i++) {
				String score = dt.getString(i, "Score");
				// A Score may be empty or the literal text "null", and both are skipped in the
				// total. Any other value must parse as an int.
				if ((StringUtil.isNotEmpty(score)) && (!"null".equals(score))) {
					total += Integer.valueOf(score).intValue();
				}
				// Each radio group is named "ItemType_<subjectID>_<itemID>", for example
				// "ItemType_5_17". editSubjectAndItem splits this name on "_" and reads the third
				// part as the existing item's ID.
				StringBuilder radioName = new StringBuilder("ItemType_");
				radioName.append(subjectID);
				radioName.append("_");
				radioName.append(dt.getString(i, "ID"));
				dt.set(i, "ItemTypeRadio", HtmlUtil.mapxToRadios(radioName.toString(), mapx, dt.getString(i, "ItemType")));
				// Article items whose VoteDocID no longer loads as content get a localized
				// not-found message, so the editor can see the broken reference.
				if (VoteItemTypeCode.isArticleList(dt.getString(i, "ItemType"))) {
					ZCContent content = new ZCContent();
					content.setID(dt.getString(i, "VoteDocID"));
					if (!content.fill()) {
						dt.set(i, "ContentNotFoundMessage", Lang.get("@{Vote.ZCArticleNotFound}"));
					}
				}
				if (VoteItemTypeCode.isImageUpload(dt.getString(i, "ItemType"))) {
					String imageItem = dt.getString(i, "Item");
					// An Item containing ":/" is treated as a complete URL. Anything else is taken
					// as relative and prefixed with the site's preview prefix.
					if ((StringUtil.isNotNull(imageItem)) && (imageItem.contains(":/"))) {
						dt.set(i, "ImagePath", imageItem);
					} else {
						dt.set(i, "ImagePath", SiteBL.getPreviewPrefix(siteID) + imageItem);
					}
					String imageInfo = PropertyUtil.getValue(dt.getString(i, "ConfigProps"), "ImageInfo");
					dt.set(i, "ImageInfo", imageInfo);
					String linkURL = PropertyUtil.getValue(dt.getString(i, "ConfigProps"), "LinkURL");
					if (StringUtil.isNotEmpty(linkURL)) {
						dt.set(i, "LinkURL", linkURL);
						// An internal link is labelled with its target. With a content ID set, the
						// label is the content type's name plus the content title, or a not-found
						// text. Otherwise it is "Catalog" plus the catalog's name, or a not-found
						// text. Links that are not internal are shown as they are.
						if (InternalURLUtil.isInteralURL(linkURL)) {
							long contentID = InternalURLUtil.parseInteralURL(linkURL).getContentID();
							long catID = InternalURLUtil.parseInteralURL(linkURL).getCatalogID();
							String type = InternalURLUtil.parseInteralURL(linkURL).getContentType();
							if (ObjectUtil.notEmpty(Long.valueOf(contentID))) {
								IContentType contentType = ContentTypeService.getContentType(type);
								IContent content = contentType.loadContent(contentID);
								if (content != null && ObjectUtil.notEmpty(content.getTitle())) {
									dt.set(i, "CName", LangUtil.decode(contentType.getExtendItemName()) + "：" + content.getTitle());
								} else
									dt.set(i, "CName", LangUtil.decode(contentType.getExtendItemName()) + "："
											+ Lang.get("ContentCore.ContentNotFound"));
							} else {
								ZCCatalog catalog = CatalogUtil.getDAO(catID);
								if ((catalog != null) && (catalog.fill())) {
									dt.set(i, "CName", Lang.get("Contentcore.Catalog") + "："
											+ catalog.getName());
								} else {
									dt.set(i, "CName", Lang.get("Contentcore.Catalog") + "："
											+ Lang.get("Contentcore.NotFindCatalog"));
								}
							}
						} else
							dt.set(i, "CName", linkURL);
					}
				}
			}
			// Percent is each score's share of the total, rounded to a whole number. Scores 1 and
			// 2 of total 3 give 33 and 67, while 1, 1, 1 give 33 each, so the shares need not add
			// up to 100.
			if (total > 0) {
				for (int i = 0; i < dt.getRowCount(); i++) {
					int count = dt.getInt(i, "Score");
					dt.set(i, "Percent", Long.valueOf(Math.round(count * 100.0D / total)));
				}
			} else if (total == 0) {
				for (int i = 0; i < dt.getRowCount(); i++) {
					dt.set(i, "Percent", Integer.valueOf(0));
				}
			}
		} else if (!VoteSubjectTypeCode.isArticle(subjectType)) {
			ZCVoteItem itemDAO = new ZCVoteItem();
			itemDAO.setItem(Lang.get("Vote.VoteBL.EnterOption"));
			dt.insertRow(itemDAO.toDataRow());
		}
		la.bindData(dt);
	}

	@Priv("VoteManage")
	public void getSubjectList(ListAction la) {
		long voteID = $L("ID");
		if (voteID == 0L) {
			DataTable dt = new DataTable();
			la.bindData(dt);
			return;
		}

		Q qb = new Q("select * from ZCVoteSubject where VoteID=? order by OrderFlag", new Object[] { Long.valueOf(voteID) });
		DataTable dt = qb.fetch();
		dt.insertColumn("TotalCount");
		dt.insertColumn("count1");
		for (int i = 0; i < dt.getRowCount(); i++) {
			// One item query runs per subject, only to count the items. A vote with n subjects
			// costs n+1 queries.
			DataTable itemTable = new Q("select * from ZCVoteItem where VoteID =? and SubjectID=? order by Score desc,OrderFlag,ID", new Object[] { Long.valueOf(voteID),
					Long.valueOf(dt.getLong(i, "ID")) }).fetch();
			dt.set(i, "count1", Integer.valueOf(itemTable.getRowCount() + 1));
			dt.set(i, "TotalCount", Integer.valueOf(dt.getRowCount()));
		}
		dt.decodeColumn("Type", PlatformUtil.getCodeMap("VoteSubjectType"));
		la.bindData(dt);
	}

	@Priv("VoteManage")
	public void getItemList(ListAction la) {
		long siteID = $L("SiteID");
		if (siteID == 0L) {
			siteID = SiteBL.getCurrentSite();
		}

		long subjectID = la.getParentCurrentDataRow().getLong("ID");
		long voteID = la.getParentCurrentDataRow().getLong("VoteID");
		DataTable dt = null;

		// The items are queried when either ID is non-zero. When both are zero dt stays null and
		// the method returns without binding anything.
		if ((subjectID != 0L) || (voteID != 0L)) {
			Q qb = new Q("select * from ZCVoteItem where SubjectID=? and VoteID=? order by OrderFlag", new Object[] { Long.valueOf(subjectID), Long.valueOf(voteID) });
			dt = qb.fetch();
		}

		if (dt == null) {
			return;
		}
		dt.insertColumn("ItemTypeName");
		dt.insertColumn("ImagePath");
		if (dt.getRowCount() != 0) {
			dt.insertColumn("Percent");
			dt.insertColumn("LinkURL");
			dt.insertColumn("ImageInfo");
			dt.insertColumn("ContentNotFoundMessage");
			int total = 0;
			for (int i = 0; i < dt.getRowCount(); i++) {
				if (VoteItemTypeCode.isArticleList(dt.getString(i, "ItemType"))) {
					ZCContent content = new ZCContent();
					content.setID(dt.getString(i, "VoteDocID"));
					if (!content.fill()) {
						dt.set(i, "ContentNotFoundMessage", Lang.get("@{Vote.ZCArticleNotFound}"));
					}
				}
				String score = dt.getString(i, "Score");
				if ((StringUtil.isNotEmpty(score)) && (!"null".equals(score))) {
					total += Integer.valueOf(score).intValue();
				}
				// ItemTypeName is the display name for the item's type taken from the VoteItemType
				// code map.
				dt.set(i, "ItemTypeName", PlatformUtil.getCodeMap("VoteItemType").getString(dt.getString(i, "ItemType")));
				if (VoteItemTypeCode.isImageUpload(dt.getString(i, "ItemType"))) {
					String imageItem = dt.getString(i, "Item");
					if ((StringUtil.isNotNull(imageItem)) && (imageItem.contains(":/"))) {
						dt.set(i, "ImagePath", imageItem);
					} else {
						dt.set(i, "ImagePath", SiteBL.getPreviewPrefix(siteID) + imageItem);
					}
					String imageInfo = PropertyUtil.getValue(dt.getString(i, "ConfigProps"), "ImageInfo");
					dt.set(i, "ImageInfo", imageInfo);
					String linkURL = PropertyUtil.getValue(dt.getString(i, "ConfigProps"), "LinkURL");
					// Image items without a link show a localized "no link set" text in place of
					// an empty value.
					if (StringUtil.isNotEmpty(linkURL)) {
						dt.set(i, "LinkURL", linkURL);
					} else {
						dt.set(i, "LinkURL", Lang.get("Vote.ImageItem.NoLinkURLSet"));
					}
				}
			}
			// This uses the same rounded-percentage rule as getSubjectItemList. Here any total of
			// zero or below gives 0 for every item.
			if (total > 0) {
				for (int i = 0; i < dt.getRowCount(); i++) {
					int count = dt.getInt(i, "Score");
					dt.set(i, "Percent", Long.valueOf(Math.round(count * 100.0D / total)));
				}
			} else {
				for (int i = 0; i < dt.getRowCount(); i++) {
					dt.set(i, "Percent", Integer.valueOf(0));
				}
			}
		} else {
			// An empty subject gets one placeholder row with the "enter option" prompt. Percent is
			// added after the row is inserted, so that row's Percent stays empty.
			ZCVoteItem itemDAO = new ZCVoteItem();
			itemDAO.setItem(Lang.get("Vote.VoteBL.EnterOption"));
			dt.insertRow(itemDAO.toDataRow());
			dt.insertColumn("Percent");
		}
		la.bindData(dt);
	}

	@Priv("VoteManage.Edit.${VoteID}")
	public void addSubjectAndItem() {
		RequestData data = this.Request;
		long voteID = $L("VoteID");
		if (voteID == 0L) {
			fail(Lang.get("Vote.VoteUI.edit.EditSelectError"));
			return;
		}
		ZCVote voteDAO = new ZCVote();
		voteDAO.setID(voteID);
		if (!voteDAO.fill()) {
			fail(Lang.get("Vote.VoteUI.edit.EditSelectError"));
			return;
		}
		// This is the same audit lock as in edit, though the refusal reuses the "cannot delete"
		// message text.
		if ((VoteBL.getIsNeedAudit(voteDAO.getCatalogID(), voteDAO.getSiteID()))
				&& ((VoteStatusCode.isAuditing(voteDAO.getStatus())) || (VoteStatusCode.isPassed(voteDAO.getStatus())) || (VoteStatusCode.isPublished(voteDAO.getStatus())))) {
			fail(Lang.get("Vote.VoteCanNotDel"));
			return;
		}
		ZCVoteSubject subject = new ZCVoteSubject();
		subject.setID(NoUtil.getMaxID("VoteSubjectID"));
		subject.setVoteID(voteID);
		subject.setType($V("SubjectType"));
		subject.setSubject($V("Subject"));
		subject.setAddTime(new Date());
		subject.setAddUser(User.getUserName());
		subject.setOrderFlag(OrderUtil.getDefaultOrder());
		DAOSet<ZCVoteItem> itemSet = new DAOSet();
		// Items are created in the order the request keys are iterated. Each item draws its ID
		// from the "VoteItemID" sequence and gets the default order value.
		for (String key : data.keySet()) {
			// For a write subject each ItemType_ key becomes an item whose text is the subject's
			// own text. Item_ keys are handled by the next branch for every subject type.
			if ((VoteSubjectTypeCode.isWrite(subject.getType())) && (key.startsWith("ItemType_"))) {
				ZCVoteItem item = new ZCVoteItem();
				item.setVoteID(subject.getVoteID());
				item.setID(NoUtil.getMaxID("VoteItemID"));
				item.setVoteID(subject.getVoteID());
				item.setSubjectID(subject.getID());
				item.setItem(subject.getSubject());
				item.setScore(data.getString("Score_" + key.substring("ItemType_".length())));

				item.setItemType(data.getString("ItemType_" + key.substring("ItemType_".length())));

				item.setOrderFlag(OrderUtil.getDefaultOrder());
				// A blank Score or the text "null" stores 0. Any other value is stored as
				// submitted.
				if ((StringUtil.isNotEmpty(data.getString("Score_" + key.substring("ItemType_".length()))))
						&& (!"null".equals(data.getString("Score_" + key.substring("ItemType_".length()))))) {
					item.setScore(data.getString("Score_" + key.substring("ItemType_".length())));
				} else {
					item.setScore(0L);
				}
				item.setAddTime(new Date());
				item.setAddUser(User.getUserName());
				itemSet.add(item);
			} else if (key.startsWith("Item_")) {
				ZCVoteItem item = new ZCVoteItem();
				item.setVoteID(subject.getVoteID());
				item.setID(NoUtil.getMaxID("VoteItemID"));
				item.setSubjectID(subject.getID());
				item.setScore(data.getString("Score_" + key.substring("Item_".length())));
				// Item text is chosen in this order: the submitted text, then the "Others" label
				// for write subjects or write-type items. Any other empty option fails the whole
				// request before the transaction runs, so nothing is saved.
				if (StringUtil.isNotEmpty(data.getString(key))) {
					item.setItem(data.getString(key));
				} else if (VoteSubjectTypeCode.isWrite(subject.getType())) {
					item.setItem(Lang.get("Vote.VoteUI.addSubjectAndItem.Others"));
				} else if ((VoteItemTypeCode.isSingleWrite(data.getString("ItemType_" + key.substring("Item_".length()))))
						|| (VoteItemTypeCode.isDoubleWrite(data.getString("ItemType_" + key.substring("Item_".length()))))) {
					item.setItem(Lang.get("Vote.VoteUI.addSubjectAndItem.Others"));
				} else {
					fail(Lang.get("Vote.VoteUI.addSubjectAndItem.OptionEmpti"));
					return;
				}
				if ((StringUtil.isNotEmpty(data.getString("Score_" + key.substring("Item_".length()))))
						&& (!"null".equals(data.getString("Score_" + key.substring("Item_".length()))))) {
					item.setScore(data.getString("Score_" + key.substring("Item_".length())));
				} else {
					item.setScore(0L);
				}
				item.setItemType(data.getString("ItemType_" + key.substring("Item_".length())));

				// An item without a submitted type becomes a plain selection item.
				if (StringUtil.isEmpty(item.getItemType())) {
					item.setItemType(VoteItemTypeCode.SELECTION);
				}

				if ((VoteSubjectTypeCode.isArticle(subject.getType()))
						&& (StringUtil.isNotEmpty(data.getString("VoteDocID_" + key.substring("Item_".length()))))) {
					item.setVoteDocID(data.getString("VoteDocID_" + key.substring("Item_".length())));
				}

				// For image subjects, LinkURL is stored only when one is given. ImageInfo is
				// stored whatever was submitted, and both go into ConfigProps in property form.
				if (VoteSubjectTypeCode.isImage(subject.getType())) {
					Mapx<String, String> props = PropertyUtil.parse(item.getConfigProps());
					if (StringUtil.isNotEmpty(data.getString("LinkURL_" + key.substring("Item_".length())))) {
						props.put("LinkURL", data.getString("LinkURL_" + key.substring("Item_".length())));
					}
					props.put("ImageInfo", data.getString("ImageInfo_" + key.substring("Item_".length())));

					item.setConfigProps(PropertyUtil.toString(props));
				}
				item.setOrderFlag(OrderUtil.getDefaultOrder());
				item.setAddTime(new Date());
				item.setAddUser(User.getUserName());
				itemSet.add(item);
			}
		}
		voteDAO.setStatus("editagain");
		voteDAO.setModifyUser(User.getUserName());
		voteDAO.setModifyTime(new Date());
		Transaction trans = new Transaction();
		trans.add(voteDAO, Transaction.UPDATE);
		trans.add(subject, Transaction.INSERT);
		trans.add(itemSet, Transaction.INSERT);
		if (trans.commit()) {
			success(Lang.get("Vote.VoteUI.addSubjectAndItem.AddSuccess"));
		} else
			fail(Lang.get("Vote.VoteUI.addSubjectAndItem.AddFailure"));
	}

	@Priv("VoteManage.Edit.${ID}")
	public void editSubjectAndItem() {
		String subjectID = $V("SubjectID");
		if ((StringUtil.isEmpty(subjectID)) || ("null".equals(subjectID))) {
			fail(Lang.get("Vote.VoteUI.editSubjectAndItem.EditSelectError"));
			return;
		}
		ZCVoteSubject subjectDAO = new ZCVoteSubject();
		subjectDAO.setID(subjectID);
		if (!subjectDAO.fill()) {
			fail(Lang.get("Vote.VoteUI.editSubjectAndItem.EditSelectError"));
			return;
		}
		ZCVote voteDAO = new ZCVote();
		voteDAO.setID(subjectDAO.getVoteID());
		if (!voteDAO.fill()) {
			fail(Lang.get("Vote.NoteOnwerToVote"));
			return;
		}
		if (!PrivCheck.check("VoteManage.Edit." + voteDAO.getID())) {
			fail(Lang.get("Vote.VoteUI.editSubjectAndItem.EditSelectError"));
			return;
		}
		if ((VoteBL.getIsNeedAudit(voteDAO.getCatalogID(), voteDAO.getSiteID()))
				&& ((VoteStatusCode.isAuditing(voteDAO.getStatus())) || (VoteStatusCode.isPassed(voteDAO.getStatus())) || (VoteStatusCode.isPublished(voteDAO.getStatus())))) {
			fail(Lang.get("Vote.VoteCanNotEdit"));
			return;
		}
		RequestData data = this.Request;
		subjectDAO.setType($V("SubjectType"));
		subjectDAO.setSubject($V("Subject"));
		subjectDAO.setModifyTime(new Date());
		subjectDAO.setModifyUser(User.getUserName());

		ZCVoteItem itemDAO = new ZCVoteItem();
		// The subject's current items are indexed by ID. Each match removes its entry, so whatever
		// is left after the loop is what the form dropped.
		DAOSet<ZCVoteItem> oldSets = itemDAO.query(new Q(" where SubjectID=?", new Object[] { Long.valueOf(subjectDAO.getID()) }));
		Mapx<Long, ZCVoteItem> oldMap = new Mapx(oldSets.size());
		for (ZCVoteItem dao : oldSets) {
			oldMap.put(Long.valueOf(dao.getID()), dao);
		}
		DAOSet<ZCVoteItem> insertSet = new DAOSet();
		DAOSet<ZCVoteItem> updateSet = new DAOSet();
		DAOSet<ZCVoteItem> deleteSet = new DAOSet();
		Date now = new Date();
		String userName = User.getUserName();
		for (String key : data.keySet()) {
			if ((VoteSubjectTypeCode.isWrite(subjectDAO.getType())) && (key.startsWith("ItemType_"))) {
				String subKey = key.substring("ItemType_".length());

				// A key such as "Item_5_17" splits into ["Item","5","17"], and 17 is taken as an
				// existing item's ID. A third part beginning with 'i', as in "Item_5_i2", marks a
				// new item. A key that does not split into exactly three parts is also treated as
				// new.
				String[] splitAry = StringUtil.splitEx(key, "_");
				long id = 0L;
				if ((splitAry != null) && (splitAry.length == 3)) {
					String itemID = splitAry[2];
					if ((itemID != null) && (itemID.length() >= 1)) {
						if (itemID.charAt(0) == 'i') {
							id = 0L;
						} else {
							id = Primitives.getLong(itemID);
						}
					}
				}
				ZCVoteItem item = null;
				// An ID that is not among this subject's remaining items, because it belongs
				// elsewhere or was already matched, produces a fresh item with a new sequence ID.
				if (id > 0L) {
					item = oldMap.get(Long.valueOf(id));
				}
				if (item == null) {
					item = new ZCVoteItem();
					item.setID(NoUtil.getMaxID("VoteItemID"));
					item.setAddTime(now);
					item.setAddUser(userName);
					insertSet.add(item);
				} else {
					item.setModifyTime(now);
					item.setModifyUser(userName);
					updateSet.add(item);

					oldMap.remove(Long.valueOf(id));
				}
				item.setVoteID(subjectDAO.getVoteID());
				item.setSubjectID(subjectDAO.getID());
				// As in addSubjectAndItem, a write subject's items take the subject's text as
				// their item text.
				item.setItem(subjectDAO.getSubject());
				item.setScore(data.getString("Score_" + subKey));

				item.setItemType(data.getString("ItemType_" + subKey));
				item.setOrderFlag(OrderUtil.getDefaultOrder());
				if ((StringUtil.isNotEmpty(data.getString("Score_" + subKey)))
						&& (!"null".equals(data.getString("Score_" + subKey)))) {
					item.setScore(data.getString("Score_" + subKey));
				} else {
					item.setScore(0L);
				}
			} else if (key.startsWith("Item_")) {
				String subKey = key.substring("Item_".length());

				String[] splitAry = StringUtil.splitEx(key, "_");
				long id = 0L;
				if ((splitAry != null) && (splitAry.length == 3)) {
					String itemID = splitAry[2];
					if ((itemID != null) && (itemID.length() >= 1)) {
						if (itemID.charAt(0) == 'i') {
							id = 0L;
						} else {
							id = Primitives.getLong(itemID);
						}
					}
				}
				ZCVoteItem item = null;
				if (id > 0L) {
					item = oldMap.get(Long.valueOf(id));
				}
				if (item == null) {
					item = new ZCVoteItem();
					item.setID(NoUtil.getMaxID("VoteItemID"));
					item.setAddTime(now);
					item.setAddUser(userName);
					insertSet.add(item);
				} else {
					item.setModifyTime(now);
					item.setModifyUser(userName);
					updateSet.add(item);

					oldMap.remove(Long.valueOf(id));
				}
				item.setVoteID(subjectDAO.getVoteID());
				item.setSubjectID(subjectDAO.getID());
				item.setScore(data.getString("Score_" + subKey));
				if (StringUtil.isNotEmpty(data.getString(key)))
					item.setItem(data.getString(key));
				else if (VoteSubjectTypeCode.isWrite(subjectDAO.getType())) {
					item.setItem(Lang.get("Vote.VoteUI.addSubjectAndItem.Others"));
				} else if ((VoteItemTypeCode.isSingleWrite(data.getString("ItemType_" + subKey)))
						|| (VoteItemTypeCode.isDoubleWrite(data.getString("ItemType_" + subKey)))) {
					item.setItem(Lang.get("Vote.VoteUI.addSubjectAndItem.Others"));
				} else {
					// Returning here leaves the loaded objects changed only in memory. No
					// transaction has been committed, so the database keeps its previous state.
					fail(Lang.get("Vote.VoteUI.addSubjectAndItem.OptionEmpti"));
					return;
				}
				if ((StringUtil.isNotEmpty(data.getString("Score_" + subKey)))
						&& (!"null".equals(data.getString("Score_" + subKey))))
					item.setScore(data.getString("Score_" + subKey));
				else {
					item.setScore(0L);
				}
				// The subject type decides the item type of Item_ entries. Image subjects force
				// image upload with ConfigProps merged into the item's existing properties.
				// Article subjects force article list with an optional VoteDocID. Others use the
				// submitted type, with selection as the fallback.
				if (VoteSubjectTypeCode.isImage(subjectDAO.getType())) {
					item.setItemType(VoteItemTypeCode.IMAGEUPLOAD);

					Mapx<String, String> props = PropertyUtil.parse(item.getConfigProps());
					if (StringUtil.isNotEmpty(data.getString("LinkURL_" + subKey))) {
						props.put("LinkURL", data.getString("LinkURL_" + subKey));
					}
					props.put("ImageInfo", data.getString("ImageInfo_" + subKey));

					item.setConfigProps(PropertyUtil.toString(props));
				} else if (VoteSubjectTypeCode.isArticle(subjectDAO.getType())) {
					item.setItemType(VoteItemTypeCode.ARTICLELIST);
					if (StringUtil.isNotEmpty(data.getString("VoteDocID_" + subKey))) {
						item.setVoteDocID(data.getString("VoteDocID_" + subKey));
					}
				} else {
					item.setItemType(data.getString("ItemType_" + subKey));

					if (StringUtil.isEmpty(item.getItemType())) {
						item.setItemType(VoteItemTypeCode.SELECTION);
					}
				}
				item.setOrderFlag(OrderUtil.getDefaultOrder());
			}
		}
		// Old items that no key matched are deleted, and the backup variant of delete is used for
		// them. The vote and subject updates, the deletes, the updates and the inserts all commit
		// in one transaction.
		deleteSet.addAll(oldMap.values());
		Transaction trans = new Transaction();
		voteDAO.setStatus("editagain");
		voteDAO.setModifyUser(User.getUserName());
		voteDAO.setModifyTime(new Date());
		trans.add(voteDAO, Transaction.UPDATE);
		trans.add(subjectDAO, Transaction.UPDATE);
		trans.deleteAndBackup(deleteSet);
		trans.update(updateSet);
		trans.insert(insertSet);
		if (trans.commit()) {
			success(Lang.get("Vote.VoteUI.editVoteAndItem.EditSuccess"));
			ContentLogBL.success(voteDAO.getCatalogID(), "Vote", voteDAO.getID(), "edit",
					voteDAO.getTitle() + Lang.get("Vote.EditSubject"));
		} else {
			fail(Lang.get("Vote.VoteUI.editSubjectAndItem.EditFailure"));
			ContentLogBL.fail(voteDAO.getCatalogID(), "Vote", voteDAO.getID(), "edit",
					voteDAO.getTitle() + Lang.get("Vote.EditSubject"));
		}
	}

	@Priv("VoteManage.Edit.${ID}")
	public void delVoteSubject() {
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Vote.VoteUI.delVoteSubject.DelSelectError"));
			return;
		}
		DAOSet<ZCVoteSubject> subjectset = new ZCVoteSubject().query(new Q().where().in("id", ids, Long.class));
		// An IDs list that matches no subject is reported as a selection error rather than treated
		// as nothing to do.
		if ((subjectset == null) || (subjectset.size() <= 0)) {
			fail(Lang.get("Vote.VoteUI.delVoteSubject.DelSelectError"));
			return;
		}
		ZCVote voteDAO = new ZCVote();
		voteDAO.setID(subjectset.get(0).getVoteID());
		if (!voteDAO.fill()) {
			fail(Lang.get("Vote.NoteOnwerToVote"));
			return;
		}
		// If one listed subject belongs to a different vote, the whole request is refused. This
		// keeps the privilege and lock checks, which look only at the first subject's vote, valid
		// for every row deleted.
		for (ZCVoteSubject s : subjectset) {
			if (s.getVoteID() != voteDAO.getID()) {
				fail(Lang.get("Vote.VoteUI.delVoteSubject.DelSelectError"));
				return;
			}
		}
		if (!PrivCheck.check("VoteManage.Edit." + voteDAO.getID())) {
			fail(Lang.get("Vote.VoteUI.delVoteSubject.DelSelectError"));
			return;
		}
		if ((VoteBL.getIsNeedAudit(voteDAO.getCatalogID(), voteDAO.getSiteID()))
				&& ((VoteStatusCode.isAuditing(voteDAO.getStatus())) || (VoteStatusCode.isPassed(voteDAO.getStatus())) || (VoteStatusCode.isPublished(voteDAO.getStatus())))) {
			fail(Lang.get("Vote.VoteCanNotDel"));
			return;
		}
		// The items are selected by SubjectID in the same ID list and deleted in the same
		// transaction as their subjects.
		DAOSet<ZCVoteItem> itemset = new ZCVoteItem().query(new Q().where().in("SubjectID", ids));
		Transaction trans = new Transaction();
		voteDAO.setModifyUser(User.getUserName());
		voteDAO.setModifyTime(new Date());
		voteDAO.setStatus("editagain");
		trans.add(voteDAO, Transaction.UPDATE);
		trans.add(subjectset, Transaction.DELETE);
		trans.add(itemset, Transaction.DELETE);
		if (trans.commit()) {
			success(Lang.get("Vote.VoteUI.delVoteSubject.DelSuccess"));
			ContentLogBL.success(voteDAO.getCatalogID(), "Vote", voteDAO.getID(), "del",
					voteDAO.getTitle() + Lang.get("Vote.DeleteSubject"));
		} else {
			fail(Lang.get("Vote.VoteUI.delVoteAndSubject.DelFailure"));
			ContentLogBL.fail(voteDAO.getCatalogID(), "Vote", voteDAO.getID(), "del",
					voteDAO.getTitle() + Lang.get("Vote.DeleteSubject"));
		}
	}

	@Priv("VoteManage")
	public void getSubjectItesmhtml(ListAction la) {
		long voteID = $L("ID");
		ZCVote vote = new ZCVote();
		vote.setID(voteID);
		if (!vote.fill()) {
			// When the vote in ID does not load, the method logs and returns without binding, so
			// the nested list receives no data.
			LogUtil.info("未找到对应的调查");
			return;
		}
		DataRow parentDR = la.getParentCurrentDataRow();
		DataTable dt = new Q("select * from ZCVoteItem where VoteID=? and SubjectID=? order by ID", new Object[] { Long.valueOf(voteID), Long.valueOf(parentDR.getLong("ID")) })
				.fetch();
		dt.insertColumn("html");
		int index = 1;
		for (int i = 0; i < dt.getRowCount(); i++) {
			String inputType = "";
			if (VoteSubjectTypeCode.isDoubleSelection(parentDR.getString("Type"))) {
				inputType = "checkbox";
			} else {
				inputType = "radio";
			}
			String html = "";
			if (VoteItemTypeCode.isSelection(dt.getString(i, "ItemType"))) {
				html = "<label><input name='Subject_" + dt.getString(i, "SubjectID") + "' type='" + inputType + "' value='"
						+ dt.getString(i, "id") + "' />" + dt.getString(i, "item") + "</label>\n";
			} else if (VoteItemTypeCode.isSingleWrite(dt.getString(i, "ItemType"))) {
				// In a write subject the text field itself is named Subject_<subjectID>. In a
				// choice subject the item keeps its radio or checkbox, and a separate field
				// Subject_<sid>_Item_<id> takes the text, calling clickInput with that field's ID
				// when clicked.
				if (VoteSubjectTypeCode.isWrite(parentDR.getString("Type"))) {
					html = "<input name='Write_Subject_" + dt.getString(i, "SubjectID") + "' type='hidden' value='"
							+ dt.getString(i, "ID") + "' />";
					html = html + "<input id='Subject_" + dt.getString(i, "SubjectID") + "' name='Subject_"
							+ dt.getString(i, "SubjectID") + "' type='text' value=''/>\n";
				} else {
					html = "<input name='Write_Subject_" + dt.getString(i, "SubjectID") + "' type='hidden' value='"
							+ dt.getString(i, "ID") + "' />";
					html = html + "<lable><input name='Subject_" + dt.getString(i, "SubjectID") + "' type='" + inputType
							+ "' value='" + dt.getString(i, "id") + "' id='Subject_" + dt.getString(i, "SubjectID") + "_Item_"
							+ dt.getString(i, "id") + "_Button'/>" + dt.getString(i, "item")
							+ "</lable><input id='Subject_" + dt.getString(i, "SubjectID") + "_Item_" + dt.getString(i, "id")
							+ "' name='Subject_" + dt.getString(i, "SubjectID") + "_Item_" + dt.getString(i, "id")
							+ "' type='text' value='' onClick=\"clickInput('Subject_" + dt.getString(i, "SubjectID") + "_Item_" + dt.getString(i, "id")
							+ "');\"/>\n";
				}
			} else if (VoteItemTypeCode.isDoubleWrite(dt.getString(i, "ItemType"))) {
				if (VoteSubjectTypeCode.isWrite(parentDR.getString("Type"))) {
					html = "<input name='Write_Subject_" + dt.getString(i, "SubjectID") + "' type='hidden' value='"
							+ dt.getString(i, "ID") + "' />";
					html = html
							+ "<textarea style=\"height:60px;width:400px;vertical-align:top;\" id='Subject_" + dt.getString(i, "SubjectID") + "' name='Subject_"
							+ dt.getString(i, "SubjectID") + "'/></textarea>\n";
				} else {
					html = "<input name='Write_Subject_" + dt.getString(i, "SubjectID") + "' type='hidden' value='"
							+ dt.getString(i, "ID") + "' />";
					html = html + "<lable><input name='Subject_" + dt.getString(i, "SubjectID") + "' type='" + inputType
							+ "' value='" + dt.getString(i, "id") + "' id='Subject_" + dt.getString(i, "SubjectID") + "_Item_"
							+ dt.getString(i, "id") + "_Button'/>" + dt.getString(i, "item")
							+ "</lable><textarea style=\"height:60px;width:400px;vertical-align:top;\" id='Subject_" + dt.getString(i, "SubjectID") + "_Item_"
							+ dt.getString(i, "id") + "' name='Subject_" + dt.getString(i, "SubjectID") + "_Item_" + dt.getString(i, "id")
							+ "'  onClick=\"clickInput('Subject_" + dt.getString(i, "SubjectID") + "_Item_" + dt.getString(i, "id")
							+ "');\"/></textarea>\n";
				}
			} else if (VoteItemTypeCode.isImageUpload(dt.getString(i, "ItemType"))) {
				if (VoteSubjectTypeCode.isImage(parentDR.getString("Type"))) {
					inputType = "checkbox";

					String imagePath = "";
					String imageItem = dt.getString(i, "Item");
					// An Item containing ":/" is used as the image URL directly. Anything else is
					// prefixed with the vote site's preview prefix.
					if ((StringUtil.isNotNull(imageItem)) && (imageItem.contains(":/"))) {
						imagePath = imageItem;
					} else {
						imagePath = SiteBL.getPreviewPrefix(vote.getSiteID()) + imageItem;
					}
					// The image link defaults to "#". An absolute link is used as it is. An
					// internal link is resolved through an interactive template context, and only
					// when its content loads with status 30 or its catalog exists; otherwise it
					// stays "#".
					String linkURL = "#";
					String linkprops = PropertyUtil.getValue(dt.getString(i, "ConfigProps"), "LinkURL");
					if (StringUtil.isNotEmpty(linkprops)) {
						if (linkprops.contains(":/")) {
							linkURL = linkprops;
						} else if (InternalURLUtil.isInteralURL(linkprops)) {
							long contentID = InternalURLUtil.parseInteralURL(linkprops).getContentID();
							long catID = InternalURLUtil.parseInteralURL(linkprops).getCatalogID();
							String type = InternalURLUtil.parseInteralURL(linkprops).getContentType();
							InteractiveTemplate template = new InteractiveTemplate();
							AbstractExecuteContext context = template.getContext(vote.getSiteID(), User.isLogin());
							if (ObjectUtil.notEmpty(Long.valueOf(contentID))) {
								IContent con = ContentTypeService.getContentType(type).loadContent(contentID);
								if ((ObjectUtil.notEmpty(con)) && (30 == con.getStatus())) {
									linkURL = InternalURLUtil.getActualURL(linkprops, context);
								}
							} else {
								ZCCatalog schema = CatalogUtil.getDAO(catID);
								if ((schema != null) && (schema.fill())) {
									linkURL = InternalURLUtil.getActualURL(linkprops, context);
								}
							}
						}
					}

					String imageInfo = PropertyUtil.getValue(dt.getString(i, "ConfigProps"), "ImageInfo");
					html = "<table><tr><td valign='top'><input name='Subject_" + dt.getString(i, "SubjectID") + "' type='" + inputType
							+ "' value='" + dt.getString(i, "id") + "' /></td>" + "<td><a href='" + linkURL + "' target='_blank'>"
							+ "<img src='" + imagePath + "' style='max-width:120px;max-height:120px;' onerror=\"this.src='../platform/images/nopicture.png';\"/></a></td>"
							+ "<td valign='bottom'>" + imageInfo + "</td>" + "</tr></table>";
				} else {
					html = "<label><input name='Subject_" + dt.getString(i, "SubjectID") + "' type='" + inputType + "' value='"
							+ dt.getString(i, "id") + "' />" + dt.getString(i, "item") + "</label>\n";
				}
			} else if (VoteItemTypeCode.isArticleList(dt.getString(i, "ItemType"))) {
				if (VoteSubjectTypeCode.isArticle(parentDR.getString("Type"))) {
					inputType = "checkbox";

					ZCContent article = new ZCContent();
					article.setID(dt.getString(i, "VoteDocID"));
					if (!article.fill()) {
						// Article items are left out when the content does not load, its status is
						// not 30, or its body is missing. These rows keep an empty html value, and
						// the running number index does not advance for them.
						continue;
					}
					if (article.getStatus() != 30) {
						continue;
					}
					ZCArticleBody body = new ZCArticleBody();
					// When CopyType is above 1 the body is read from the CopyID record, not from
					// the content's own ID.
					if (article.getCopyType() > 1)
						body.setID(article.getCopyID());
					else {
						body.setID(article.getID());
					}
					if (!body.fill()) {
						continue;
					}
					String summary = ArticleBL.getSummary(body.getBodyText(), article.getTitle());
					// The summary is cut to 200 characters, and "...." is appended after it in the
					// HTML.
					if (summary.length() > 200) {
						summary = summary.substring(0, 200);
					}
					html = "<table><tr><td><input name='Subject_"
							+ dt.getString(i, "SubjectID")
							+ "' type='"
							+ inputType
							+ "' value='"
							+ dt.getString(i, "id")
							+ "' /></td>"
							+ "<td><label><a href='" + Config.getContextPath() + "content/preview?ContentType="
							+ article.getContentTypeID() + "&ID=" + article.getID() + "' target='_blank'><b>" + index + ". "
							+ dt.getString(i, "item") + "</b></a></label></td>" + "</tr>"
							+ "<tr>"
							+ "<td></td>"
							+ "<td>&nbsp;&nbsp;&nbsp;&nbsp;"
							+ summary
							+ "...."
							+ "<a href='" + Config.getContextPath() + "content/preview?ContentType="
							+ article.getContentTypeID() + "&ID=" + article.getID() + "' target='_blank'><b>详细内容>>> </b></a></td>"
							+ "</tr></table>";
					index++;
				} else {
					html = "<label><input name='Subject_" + dt.getString(i, "SubjectID") + "' type='" + inputType + "' value='"
							+ dt.getString(i, "id") + "' />" + dt.getString(i, "item") + "</label>\n";
				}
			}
			dt.set(i, "html", html);
		}
		la.bindData(dt);
	}

	@Priv(login = false)
	public void getVotePieData() {
		long subjectID = $L("SubjectID");

		DataTable dt = new Q("select Item,Score from ZCVoteItem where SubjectID=? order by OrderFlag", new Object[] { Long.valueOf(subjectID) }).fetch();
		if (dt.getRowCount() == 0) {
			$S("Data", ChartUtil.getPie3DChart(new DataTable()));
			return;
		}

		boolean isVoted = false;
		for (int i = 0; i < dt.getRowCount(); i++) {
			// Numbering uses the current row index, and deleted rows step the index back, so the
			// kept rows are numbered 1, 2, 3… without gaps. With scores [3,0,5] the first row
			// becomes 1, the zero row is deleted, and the third row becomes 2.
			dt.set(i, "Item", Integer.valueOf(i + 1));
			int score = dt.getInt(i, "Score");
			if (score > 0)
				isVoted = true;
			else {
				dt.set(i, "Score", Integer.valueOf(0));
				dt.deleteRow(i);
				i--;
			}
		}
		if (!isVoted) {
			$S("Data", ChartUtil.getPie3DChart(new DataTable()));
			return;
		}

		ReportUtil.computeRate(dt, "Score", "Rate");
		ReportUtil.addSuffix(dt, "Rate", "%");
		$S("Data", ChartUtil.getPie3DChart(dt));
	}

	@Priv(login = false)
	public void getVoteColumnData() {
		long subjectID = $L("SubjectID");

		DataTable dt = new Q("select Item,Score from ZCVoteitem where SubjectID=? order by OrderFlag", new Object[] { Long.valueOf(subjectID) }).fetch();
		if (dt.getRowCount() == 0) {
			$S("Data", ChartUtil.getColumn3DChart(new DataTable()));
			return;
		}

		boolean isVoted = false;
		for (int i = 0; i < dt.getRowCount(); i++) {
			dt.set(i, "Item", Integer.valueOf(i + 1));
			int score = dt.getInt(i, "Score");
			if (score > 0)
				isVoted = true;
			else {
				dt.set(i, "Score", Integer.valueOf(0));
				dt.deleteRow(i);
				i--;
			}
		}
		if (!isVoted) {
			$S("Data", ChartUtil.getColumn3DChart(new DataTable()));
			return;
		}

		ReportUtil.computeRate(dt, "Score", "Rate");
		ReportUtil.addSuffix(dt, "Rate", "%");
		$S("Data", ChartUtil.getColumn3DChart(dt));
	}

	@Priv("VoteManage.Add||VoteManage.Edit.${ID}")
	public void init() {
		long id = $L("ID");
		long voteCatalogID = $L("VoteCatalogID");
		if ((id != 0L) && (voteCatalogID != 0L)) {
			DataTable vote = new Q("select * from ZCVote where VoteCatalogID=?", new Object[] { Long.valueOf(voteCatalogID) }).fetch();
			if (vote.getRowCount() > 0) {
				id = vote.getLong(0, "ID");
			}
		}
		ZCVote vote = new ZCVote();
		vote.setID(id);
		vote.fill();
		Current.put("SiteID", vote.getSiteID() + "");
		$S("Title", vote.getTitle());
	}

	@Priv("VoteManage.Edit.${ID}")
	public void orderVoteSubject() {
		long subjectID = $L("IDs");
		if (subjectID == 0L) {
			fail(Lang.get("Vote.VoteUI.orderVote.OrderSelectError"));
			return;
		}
		ZCVoteSubject subjectDAO = new ZCVoteSubject();
		subjectDAO.setID(subjectID);
		if (!subjectDAO.fill()) {
			fail(Lang.get("Vote.VoteUI.orderVote.OrderSelectError"));
			return;
		}
		ZCVote voteDAO = new ZCVote();
		voteDAO.setID(subjectDAO.getVoteID());
		if (!voteDAO.fill()) {
			fail(Lang.get("Vote.NoteOnwerToVote"));
			return;
		}
		if (!PrivCheck.check("VoteManage.Edit." + voteDAO.getID())) {
			fail(Lang.get("Vote.VoteUI.orderVote.OrderSelectError"));
			return;
		}
		if ((VoteBL.getIsNeedAudit(voteDAO.getCatalogID(), voteDAO.getSiteID()))
				&& ((VoteStatusCode.isAuditing(voteDAO.getStatus())) || (VoteStatusCode.isPassed(voteDAO.getStatus())) || (VoteStatusCode.isPublished(voteDAO.getStatus())))) {
			fail(Lang.get("Vote.VoteCanNotDel"));
			return;
		}
		String orderType = $V("OrderType");
		Q qb = new Q("select * from ZCVoteSubject where VoteID=? ", new Object[] { Long.valueOf(subjectDAO.getVoteID()) });

		// UP looks at flags at or below the subject's own in descending order, and any other
		// OrderType looks at flags at or above in ascending order. Fetching two rows returns the
		// subject itself plus its nearest neighbour.
		if ("UP".equals(orderType))
			qb.append("and OrderFlag<=? order by OrderFlag desc", new Object[] { Long.valueOf(subjectDAO.getOrderFlag()) });
		else {
			qb.append("and OrderFlag>=? order by OrderFlag ", new Object[] { Long.valueOf(subjectDAO.getOrderFlag()) });
		}
		DataTable dt = qb.fetch(2, 0);
		DAOSet<ZCVoteSubject> subjectset = new DAOSet();
		for (int i = 0; i < dt.getRowCount(); i++) {
			ZCVoteSubject schema = new ZCVoteSubject();
			schema.setValue(dt.get(i));
			// Only the neighbour row triggers the swap. If the subject has flag 20 and UP returns
			// rows 20 and 10, the subject becomes 10 and the neighbour becomes 20. A subject
			// already at the end finds no neighbour, and only the vote row is updated.
			if (schema.getID() != subjectDAO.getID()) {
				long orderFlag = schema.getOrderFlag();
				schema.setOrderFlag(subjectDAO.getOrderFlag());

				subjectDAO.setOrderFlag(orderFlag);
				subjectset.add(subjectDAO);
				subjectset.add(schema);
			}
		}

		Transaction trans = new Transaction();
		voteDAO.setStatus("edit");
		voteDAO.setModifyUser(User.getUserName());
		voteDAO.setModifyTime(new Date());
		trans.add(voteDAO, Transaction.UPDATE);
		trans.add(subjectset, Transaction.UPDATE);
		if (trans.commit()) {
			success(Lang.get("Vote.VoteUI.orderSubject.OrderSuccess"));
			ContentLogBL.success(voteDAO.getCatalogID(), "Vote", voteDAO.getID(), "edit",
					voteDAO.getTitle() + Lang.get("Vote.VoteUI.orderSubject.OrderSuccess"));
		} else {
			fail(Lang.get("Vote.VoteUI.orderVoteSubject.OrderFailure"));
			ContentLogBL.fail(voteDAO.getCatalogID(), "Vote", voteDAO.getID(), "edit",
					voteDAO.getTitle() + Lang.get("Vote.VoteUI.orderVoteSubject.OrderFailure"));
		}
	}

	@Priv("VoteManage.Publish.${IDs}")
	public void publish() {
		String ids = $V("IDs");
		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Vote.VoteUI.publish.PublishSelectError"));
			return;
		}
		ZCVote vote = new ZCVote();
		DAOSet<ZCVote> voteSet = vote.query(new Q().where().in("id", ids, Long.class).orderby("id"));
		if ((voteSet != null) && (voteSet.size() > 0)) {
			for (ZCVote schema : voteSet) {
				// Under audit, only passed or already published votes may go out. The first vote
				// that is neither stops the request, and from that vote on nothing is published.
				if ((VoteBL.getIsNeedAudit(schema.getCatalogID(), SiteBL.getCurrentSite()))
						&& (!VoteStatusCode.isPassed(schema.getStatus())) && (!VoteStatusCode.isPublished(schema.getStatus()))) {
					fail(Lang.get("Vote.CanNotPublish"));
					return;
				}

				List<IPublishPlatform> list = PublishPlatformService.getUsedPublishPlatform(schema.getSiteID());

				for (IPublishPlatform pt : list) {
					IVotePublishPlatform target = VotePublishPlatformService.getPublishPlatform(pt.getExtendItemID());
					// Platforms that have no vote publisher for their extend item are skipped.
					if (!ObjectUtil.empty(target))
						target.publish(schema);
				}
				schema.setStatus("published");
				ContentLogBL.success(schema.getCatalogID(), "Vote", schema.getID(), "publish", schema.getTitle());
			}
			voteSet.update();
			success(Lang.get("Vote.VoteUI.publish.PublishSuccess"));
			return;
		}
		fail(Lang.get("Vote.VoteUI.publish.PublishSelectError"));
	}

	@Priv("VoteManage.Publish.${IDs}")
	public void stop() {
		String ids = $V("IDs");

		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}
		DAOSet<ZCVote> voteSet = new ZCVote().query(new Q().where().in("id", ids, Long.class));
		if ((ObjectUtil.empty(voteSet)) || (voteSet.size() <= 0)) {
			fail(Lang.get("Common.ExecuteFailed"));
			return;
		}

		List<IPublishPlatform> list = PublishPlatformService.getUsedPublishPlatform(voteSet.get(0).getSiteID());

		for (ZCVote dao : voteSet) {
			for (IPublishPlatform pt : list) {
				// The file is the platform's site root joined with the vote's relative path, then
				// "vote_<id>.js". Everything up to the last "/" is created as directories when
				// missing, so the empty write has a parent to go into.
				String filePath = SiteUtil.getSiteRoot(dao.getSiteID(), pt.getExtendItemID()) + VoteBL.getVoteRelativePath(dao);
				String file = filePath + "vote_" + dao.getID() + ".js";
				String path = file.substring(0, file.lastIndexOf("/"));
				File pathDir = new File(path);
				if (!pathDir.exists()) {
					pathDir.mkdirs();
				}
				FileUtil.writeText(file, "");
			}

			dao.setEndTime(new Date());
			dao.setStatus("stop");
		}
		if (voteSet.update()) {
			success(Lang.get("Common.ExecuteSuccess"));
			for (ZCVote zcvote : voteSet) {
				ContentLogBL.success(zcvote.getCatalogID(), "Vote", zcvote.getID(), "edit",
						Lang.get("Vote.Stoped") + zcvote.getTitle());
			}
			return;
		}
		fail(Lang.get("Common.ExecuteFailed"));
		for (ZCVote zcvote : voteSet)
			ContentLogBL.fail(zcvote.getCatalogID(), "Vote", zcvote.getID(), "edit",
					Lang.get("Vote.Stoped") + zcvote.getTitle());
	}

	@Priv("VoteManage.CommitAudit.${IDs}")
	public void commitAudit() {
		String ids = $V("IDs");

		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Vote.PleaseSelectRecord"));
			return;
		}
		ZCVote vote = new ZCVote();
		DAOSet<ZCVote> set = vote.query(new Q().where().in("ID", ids, Long.class).orderby("id"));
		if ((set == null) || (set.size() <= 0)) {
			fail(Lang.get("Vote.PleaseSelectRecord"));
			return;
		}
		for (int i = 0; i < set.size(); i++) {
			set.get(i).setStatus("auditing");
		}
		if (set.update()) {
			success(Lang.get("Vote.SubmmitSuccess"));
			for (ZCVote zcvote : set)
				ContentLogBL.success(zcvote.getCatalogID(), "Vote", zcvote.getID(), "WORKFLOW",
						zcvote.getTitle() + Lang.get("Vote.SubmmitSuccess"));
		} else {
			fail(Lang.get("Vote.SubmmitFailure"));
			for (ZCVote zcvote : set)
				ContentLogBL.fail(zcvote.getCatalogID(), "Vote", zcvote.getID(), "WORKFLOW",
						zcvote.getTitle() + Lang.get("Vote.SubmmitFailure"));
		}
	}

	@Priv("VoteManage.Audit.${IDs}")
	public void voteAudit() {
		String ids = $V("IDs");

		if (!StringUtil.checkID(ids)) {
			fail(Lang.get("Vote.PleaseSelectTuAudit"));
			return;
		}
		String status = $V("Status");
		if (StringUtil.isNull(status)) {
			fail(Lang.get("Vote.VoteStatusEmpty"));
			return;
		}
		ZCVote vote = new ZCVote();
		DAOSet<ZCVote> voteSet = vote.query(new Q().where().in("id", ids, Long.class).orderby("id"));
		if ((voteSet == null) || (voteSet.size() <= 0)) {
			fail(Lang.get("Vote.PleaseSelectTuAudit"));
			return;
		}

		// The status is tested inside the per-vote loop, so an unrecognised value fails on the
		// first vote, before any update runs.
		for (int i = 0; i < voteSet.size(); i++)
			if (VoteStatusCode.isNotPass(status)) {
				voteSet.get(i).setStatus("notpass");
			} else if (VoteStatusCode.isPassed(status)) {
				voteSet.get(i).setStatus("passed");
			} else if (VoteStatusCode.isEditAgain(status)) {
				voteSet.get(i).setStatus("editagain");
			} else {
				fail(Lang.get("Vote.VoteStatusEmpty"));
				return;
			}
		for (int i = 0; i < voteSet.size(); i++) {
			if (VoteStatusCode.isNotPass(status)) {
				voteSet.get(i).setPostil($V("Postil"));
			}
		}

		if (voteSet.update()) {
			String msg = null;
			// The generic success text is used only when Status is literally "editagain". Other
			// accepted values report audit success.
			if ("editagain".equals(status))
				msg = Lang.get("Common.ExecuteSuccess");
			else {
				msg = Lang.get("Vote.AuditSuccess");
			}
			success(msg);
			for (ZCVote zcvote : voteSet)
				ContentLogBL.success(zcvote.getCatalogID(), "Vote", zcvote.getID(), "WORKFLOW", zcvote.getTitle() + msg);
		} else {
			fail(Lang.get("Vote.AudtiFailure"));
			for (ZCVote zcvote : voteSet)
				ContentLogBL.fail(zcvote.getCatalogID(), "Vote", zcvote.getID(), "WORKFLOW",
						zcvote.getTitle() + Lang.get("Vote.AudtiFailure"));
		}
	}

	@Priv("VoteManage||ContentCore.TemplateMenu.Edit")
	public DataTable getVotes() {
		long siteID = SiteBL.getCurrentSite();
		Q qb = new Q("select Code,Title from ZCVote where SiteID=?", new Object[] { Long.valueOf(siteID) });
		long catalogID = $L("CatalogID");
		if (catalogID != 0L) {
			qb.append(" and CatalogID=?", new Object[] { Long.valueOf(catalogID) });
		}
		qb.append(" order by Addtime desc");
		return qb.fetch();
	}

	@Priv
	public void getArticles() {
		String username = $V("UserName");
		long catalogid = $L("CatalogID");
		String cascade = $V("Cascade");
		long count = $L("Count");
		String startdate = $V("StartDate");
		String enddate = $V("EndDate");

		Q qb = new Q("select ID,Title from ZCContent where SiteID=?", new Object[] { Long.valueOf(SiteBL.getCurrentSite()) });

		qb.append(" and Status=?", new Object[] { Integer.valueOf(30) });
		if (StringUtil.isNotEmpty(username)) {
			qb.append(" and AddUser=?", new Object[] { username });
		}
		if (catalogid != 0L) {
			ZCCatalog catalogDAO = CatalogUtil.getDAO(catalogid);
			// With Cascade set to yes and the catalog found, all content whose catalog inner code
			// starts with this catalog's code is matched, which includes descendant catalogs.
			// Otherwise only the exact CatalogID is matched.
			if ((YesOrNo.isYes(cascade)) && (catalogDAO != null))
				qb.append(" and CatalogInnerCode like ?", new Object[] { catalogDAO.getInnerCode() + "%" });
			else {
				qb.append(" and CatalogID=?", new Object[] { Long.valueOf(catalogid) });
			}
		}
		if (StringUtil.isNotEmpty(startdate)) {
			qb.append(" and PublishDate>=?", new Object[] { DateUtil.parseDateTime(startdate) });
		}
		if (StringUtil.isNotEmpty(enddate)) {
			qb.append(" and PublishDate<=?", new Object[] { DateUtil.parseDateTime(enddate) });
		}
		// The row limit is 5 when Count is absent or not positive, capped at 50, and otherwise the
		// given Count. Count 12 gives 12, 80 gives 50, and -3 gives 5.
		int limitCount = 5;
		if (count != 0L) {
			if (count > 50L)
				limitCount = 50;
			else if (count <= 0L)
				limitCount = 5;
			else {
				limitCount = (int) count;
			}
		}
		qb.append(" order by ID desc");
		DataTable dt = qb.executePagedDataTable(limitCount, 0);

		$S("Articles", dt);
	}

	@Priv
	public void bindItemAddUser(DataGridAction dga) {
		Mapx<String, Object> mapx = new Mapx();
		mapx.put("ID", Long.valueOf($L("ID")));
		mapx.put("VoteID", Long.valueOf($L("VoteID")));
		mapx.put("SubjectID", Long.valueOf($L("SubjectID")));
		dga.setTotal(VoteBL.getItemAddUserTotal(mapx, true));
		if (dga.isPageEnabled()) {
			mapx.put("PageSize", Integer.valueOf(dga.getPageSize()));
			mapx.put("PageIndex", Integer.valueOf(dga.getPageIndex()));
		}
		dga.bindData(VoteBL.getItemAddUserList(mapx, true));
	}

	@Priv
	public DataTable getSelectUser() {
		DAOSet<ZDUser> userSet = new ZDUser().query(new Q("where Status='Y'"));
		DataTable dt = new DataTable();
		dt.insertColumn("ID");
		dt.insertColumn("Name");
		if ((userSet != null) && (userSet.size() > 0)) {
			for (ZDUser user : userSet) {
				dt.insertRow(new Object[] { user.getUserName(), user.getUserName() });
			}
		}
		return dt;
	}
}
