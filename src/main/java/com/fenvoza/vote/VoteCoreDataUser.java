/*
 * Lets the vote module's four tables (votes, their subjects, items and logs) take part in site and
 * catalog deletion, data import and data export. Deletes walk each matching vote and queue removal
 * of its subjects, items and logs on the caller's transaction; logs go through a plain delete
 * statement, not deleteAndBackup. Import gives every row a new ID, records old-to-new IDs per
 * table in the shared oldID2newID map and resolves references through that map, so parent tables
 * must be imported before their children. Export writes the tables in that parent-first order, in
 * pages of 500 rows.
 */
package com.fenvoza.vote;

import com.fenvoza.contentcore.AbstractCoreDataUser;
import com.fenvoza.contentcore.bl.CoreDataUserBL;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.i18n.Lang;
import com.fenvoza.framework.orm.DAOSet;
import com.fenvoza.platform.util.NoUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.schema.ZCVoteItem;
import com.fenvoza.schema.ZCVoteLog;
import com.fenvoza.schema.ZCVoteSubject;

import java.io.RandomAccessFile;

public class VoteCoreDataUser extends AbstractCoreDataUser {
	public static final String ID = "VoteCoreDataUser";
	/**
	 * Owned tables, listed in the same parent-first order that onDataExport writes them.
	 */
	private static final String[] tableNames = { "ZCVote", "ZCVoteSubject",
			"ZCVoteItem", "ZCVoteLog" };

	public String getExtendItemID() {
		return "VoteCoreDataUser";
	}

	public String getExtendItemName() {
		return Lang.get("Vote.VoteCoreDataUser");
	}

	public String[] getTableNames() {
		return tableNames;
	}

	/**
	 * Site and catalog creation, move, edit and merge leave vote data untouched.
	 */
	public void onSiteCreate(ZCSite site, Transaction tran) {
	}

	public void onSiteDelete(ZCSite site, Transaction tran) {
		// The count is passed to getStartIndex, and pages are then processed from the index it
		// returns down to page 0.
		int total = new Q("select count(1) from ZCVote where SiteID=?",
				new Object[] { Long.valueOf(site.getID()) }).executeInt();

		for (int i = getStartIndex(total, 500); i >= 0; i--) {
			DAOSet<ZCVote> votes = new ZCVote().query(
					new Q("where SiteID=?", new Object[] { Long
							.valueOf(site.getID()) }), 500, i);
			// Each vote's subjects and items are queued for deletion with backup, and its logs by
			// a delete statement, before the page of votes itself is queued.
			for (ZCVote vote : votes) {
				DAOSet<ZCVoteSubject> voteSubjects = new ZCVoteSubject()
						.query(new Q("where VoteID=?", new Object[] { Long
								.valueOf(vote.getID()) }));
				tran.deleteAndBackup(voteSubjects);

				DAOSet<ZCVoteItem> voteItems = new ZCVoteItem().query(new Q(
						"where VoteID=?",
						new Object[] { Long.valueOf(vote.getID()) }));
				tran.deleteAndBackup(voteItems);

				tran
						.add(new Q("delete from ZCVoteLog where VoteID=?",
								new Object[] { Long.valueOf(vote.getID()) }));
			}
			tran.deleteAndBackup(votes);
		}
	}

	public void onCatalogCreate(ZCCatalog catalog, Transaction tran) {
	}

	public void onCatalogDelete(ZCCatalog catalog, Transaction tran) {
		int pageSize = 100;
		// Votes are matched by inner-code prefix, so a catalog code ABC also matches ABC001 and
		// any other code starting with ABC.
		int voteTotal = new Q(
				"select count(1) from ZCVote where CatalogInnerCode like ?",
				new Object[] { catalog.getInnerCode() + "%" }).executeInt();
		// Pages are visited from 0 while i*100 < total, so 250 votes give pages 0, 1 and 2.
		for (int i = 0; i * pageSize < voteTotal; i++) {
			DAOSet<ZCVote> votes = new ZCVote().query(new Q(
					"where CatalogInnerCode like ?",
					new Object[] { catalog.getInnerCode() + "%" }), pageSize, i);
			// Unlike onSiteDelete, the page of votes is queued for deletion before its children.
			tran.deleteAndBackup(votes);
			for (ZCVote vote : votes) {
				DAOSet<ZCVoteSubject> voteSubjects = new ZCVoteSubject()
						.query(new Q("where VoteID=?", new Object[] { Long
								.valueOf(vote.getID()) }));
				tran.deleteAndBackup(voteSubjects);

				DAOSet<ZCVoteItem> voteItems = new ZCVoteItem().query(new Q(
						"where VoteID=?",
						new Object[] { Long.valueOf(vote.getID()) }));
				tran.deleteAndBackup(voteItems);

				Q qb = new Q("delete from ZCVoteLog where VoteID=?",
						new Object[] { Long.valueOf(vote.getID()) });

				tran.add(qb);
			}
		}
	}

	public void onCatalogMove(ZCCatalog catalog, String oldInnerCode,
			Transaction tran) {
	}

	public void onCatalogEdit(ZCCatalog catalog, Transaction tran) {
	}

	public void onCatalogMerge(ZCCatalog catalog, ZCCatalog target,
			Transaction tran) {
	}

	/**
	 * Table names are matched case-insensitively, and an unrecognized name imports nothing.
	 */
	public void onDataImport(Mapx<String, Mapx<String, String>> oldID2newID,
			String tableName, DataTable dt, Transaction tran) {
		int total = dt.getRowCount();
		if (tableName.equalsIgnoreCase("ZCVote")) {
			Mapx<String, String> voteIDs = new Mapx();
			// The map is registered under ZCVote.ID so that later tables (subjects, items, logs)
			// can resolve their VoteID columns through it.
			oldID2newID.put("ZCVote.ID", voteIDs);
			for (DataRow dr : dt) {
				// The old ID is read before set overwrites it, and then it is paired with the new
				// ID drawn from NoUtil under the VoteID key.
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("VoteID", total));
				voteIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, AbstractCoreDataUser.VerifyMapping> mapping = new Mapx();
			mapping.put("SiteID", new AbstractCoreDataUser.VerifyMapping(this,
					"ZCSite.ID", true));
			mapping.put("CatalogID", new AbstractCoreDataUser.VerifyMapping(
					this, "ZCCatalog.ID", false));
			mapping.put("CatalogInnerCode",
					new AbstractCoreDataUser.VerifyMapping(this,
							"ZCCatalog.InnerCode", false));
			// Each mapping ties a column to the oldID2newID key holding its old-to-new values,
			// such as SiteID to ZCSite.ID; setChangeData is applied before importDataTable adds
			// the rows to tran.
			setChangeData(oldID2newID, dt, mapping);
			CoreDataUserBL.importDataTable(ZCVote.class, dt, tran);
			return;
		}
		if (tableName.equalsIgnoreCase("ZCVoteSubject")) {
			Mapx<String, String> voteSubjectIDs = new Mapx();
			oldID2newID.put("ZCVoteSubject.ID", voteSubjectIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("VoteSubjectID", total));
				voteSubjectIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, AbstractCoreDataUser.VerifyMapping> mapping = new Mapx();
			// VoteID is looked up through the ZCVote.ID map, so ZCVote must be imported before
			// this table.
			mapping.put("VoteID", new AbstractCoreDataUser.VerifyMapping(this,
					"ZCVote.ID", true));
			setChangeData(oldID2newID, dt, mapping);
			CoreDataUserBL.importDataTable(ZCVoteSubject.class, dt, tran);
			return;
		}
		if (tableName.equalsIgnoreCase("ZCVoteItem")) {
			Mapx<String, String> voteItemIDs = new Mapx();
			oldID2newID.put("ZCVoteItem.ID", voteItemIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("VoteItemID", total));
				voteItemIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, AbstractCoreDataUser.VerifyMapping> mapping = new Mapx();
			mapping.put("VoteID", new AbstractCoreDataUser.VerifyMapping(this,
					"ZCVote.ID", true));
			// Items reference both votes and subjects, and VoteDocID is looked up under
			// ZCContent.ID.
			mapping.put("SubjectID", new AbstractCoreDataUser.VerifyMapping(
					this, "ZCVoteSubject.ID", true));
			mapping.put("VoteDocID", new AbstractCoreDataUser.VerifyMapping(
					this, "ZCContent.ID", false));
			setChangeData(oldID2newID, dt, mapping);
			CoreDataUserBL.importDataTable(ZCVoteItem.class, dt, tran);
			return;
		}
		if (tableName.equalsIgnoreCase("ZCVoteLog")) {
			Mapx<String, String> voteLogIDs = new Mapx();
			oldID2newID.put("ZCVoteLog.ID", voteLogIDs);
			for (DataRow dr : dt) {
				String oldID = dr.getString("ID");
				dr.set("ID", NoUtil.getMaxID("VoteLogID", total));
				voteLogIDs.put(oldID, dr.getString("ID"));
			}
			Mapx<String, AbstractCoreDataUser.VerifyMapping> mapping = new Mapx();
			// Logs map VoteID and SubjectID the same way items do, but have no content reference.
			mapping.put("VoteID", new AbstractCoreDataUser.VerifyMapping(this,
					"ZCVote.ID", true));
			mapping.put("SubjectID", new AbstractCoreDataUser.VerifyMapping(
					this, "ZCVoteSubject.ID", true));
			setChangeData(oldID2newID, dt, mapping);
			CoreDataUserBL.importDataTable(ZCVoteLog.class, dt, tran);
			return;
		}
	}

	/**
	 * Each table is counted and then fetched in pages of 500 from page 0 while i*500 < total; 1200
	 * rows give pages 0, 1 and 2, and zero rows write nothing.
	 */
	public void onDataExport(long siteID, RandomAccessFile braf) {
		Q qb = new Q("select * from ZCVote where SiteID=?",
				new Object[] { Long.valueOf(siteID) });
		int total = new Q("select count(1) from ZCVote where SiteID=?",
				new Object[] { Long.valueOf(siteID) }).executeInt();
		int i = 0;
		while (i * 500 < total) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCVote.class, braf);
			i++;
		}

		// Child rows are selected through a join on ZCVote, so only those whose vote belongs to
		// siteID are exported.
		qb = new Q(
				"select S.* from ZCVote V inner join ZCVoteSubject S on S.VoteID=V.ID where V.SiteID=?",
				new Object[] { Long.valueOf(siteID) });
		total = new Q(
				"select count(1) from ZCVote V inner join ZCVoteSubject S on S.VoteID=V.ID where V.SiteID=?",
				new Object[] { Long.valueOf(siteID) }).executeInt();

		i = 0;
		while (i * 500 < total) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCVoteSubject.class, braf);
			i++;
		}

		qb = new Q(
				"select I.* from ZCVote V inner join ZCVoteItem I on I.VoteID=V.ID where V.SiteID=?",
				new Object[] { Long.valueOf(siteID) });
		total = new Q(
				"select count(1) from ZCVote V inner join ZCVoteItem I on I.VoteID=V.ID where V.SiteID=?",
				new Object[] { Long.valueOf(siteID) }).executeInt();

		i = 0;
		while (i * 500 < total) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCVoteItem.class, braf);
			i++;
		}

		qb = new Q(
				"select L.* from ZCVote V inner join ZCVoteLog L on L.VoteID=V.ID where V.SiteID=?",
				new Object[] { Long.valueOf(siteID) });
		total = new Q(
				"select count(1) from ZCVote V inner join ZCVoteLog L on L.VoteID=V.ID where V.SiteID=?",
				new Object[] { Long.valueOf(siteID) }).executeInt();

		i = 0;
		while (i * 500 < total) {
			DataTable dt = qb.fetch(500, i);
			CoreDataUserBL.writeToBraf(dt, ZCVoteLog.class, braf);
			i++;
		}
	}

	/**
	 * Catalog-scoped export and import read and write no vote data.
	 */
	public void onCatalogDataExport(long catalogID, Q wherePart,
			RandomAccessFile braf) {
	}

	public void onCatalogDataImport(
			Mapx<String, Mapx<String, String>> oldID2newID, ZCCatalog catalog,
			String tableName, DataTable dt, Transaction tran) {
	}
}
