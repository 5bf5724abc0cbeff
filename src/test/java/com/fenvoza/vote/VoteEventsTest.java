/*
 * Runs host events against votes and checks their effects in the database and on disk: publishing
 * an article, deleting a site or a catalog, export and import, the API, the publish task and the
 * page widget. Scripts are written under ROOT, so a test deletes a script first to prove that the
 * step under test wrote it. twoVotes puts vote 1 in catalog 10 and vote 2 in sub-catalog 11, each
 * with a subject, two items and one visitor vote, which gives two of every related row.
 */
package com.fenvoza.vote;

import static com.fenvoza.vote.VoteAdminTest.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Jobs 33 and 35 to 40: the host's events and extension points, run from the host's command line.
 */
class VoteEventsTest extends HostTestBase {
	static final String ROOT = "target/wwwroot/demo/upload/vote/";

	/**
	 * The sql output is a header line followed by the value, so index 1 of the split is the count
	 * under header n.
	 */
	static int count(String from) {
		return Integer.parseInt(sql("select count(*) n from " + from).split("\n")[1].trim());
	}

	/** Vote 1 in catalog 10 and vote 2 in its sub-catalog 11, each with a subject, two items and a visitor's vote. */
	static void twoVotes() {
		addVote("Best fruit", "fruit");
		addVote("Local poll", "local", "CatalogID=11");
		addSubject();
		run("Vote.addSubjectAndItem", "VoteID=2", "SubjectType=S", "Subject=Where?", "Item_1=Here", "Item_2=There");
		run("vote/result", "--visitor", "ID=1", "SiteID=1", "Subject_1=1");
		// Vote 2's items follow vote 1's, so item 3 is Here.
		run("vote/result", "--visitor", "ID=2", "SiteID=1", "Subject_2=3");
	}

	@Test
	void publishArticleFillsVotePlaceholdersAndWritesTheScript() {
		addVote("Best fruit", "fruit");
		new File(ROOT + "fruit/vote_1.js").delete();
		sql("insert into ZCContent(ID, SiteID, CatalogID, Title, Status) values(100, 1, 10, 'Hello', 30)");
		// The doubled quotes in the SQL give votejs_99 single quotes; the span for vote 1 gets a
		// script tag built from the site URL and the code, while the span for missing vote 99
		// stays as it is.
		sql("insert into ZCArticleBody(ID, BodyText) values(100, '<p>A</p><span id=\"votejs_1\">v</span><span id=''votejs_99''>gone</span>')");
		String out = run("publish-article", "100");
		has(out, "<p>A</p><span id=\"votejs_1\"><script src='http://demo.example/upload/vote/fruit/vote_1.js'></script></span>",
				"<span id='votejs_99'>gone</span>");
		assertTrue(new File(ROOT + "fruit/vote_1.js").exists());
	}

	@Test
	void siteDeleteRemovesTheSitesVotesWithTheirRows() {
		twoVotes();
		sql("insert into ZCVote(ID, SiteID, Code, Title, AddUser, AddTime) values(50, 2, 'other', 'Other site', 'ann', now())");
		// Only site 1's votes are removed; vote 50 of site 2 stays, and no subject, item or log
		// row is left.
		assertEquals("Deleted site 1\n", run("site-delete", "1"));
		assertEquals(0, count("ZCSite"));
		assertEquals(1, count("ZCVote where ID=50"));
		assertEquals(1, count("ZCVote"));
		assertEquals(0, count("ZCVoteSubject") + count("ZCVoteItem") + count("ZCVoteLog"));
	}

	@Test
	void catalogDeleteRemovesVotesOfTheCatalogAndItsSubCatalogs() {
		twoVotes();
		sql("insert into ZCCatalog(ID, SiteID, ParentID, Name, InnerCode, Path) values(12, 1, 0, 'Sport', '0002', 'sport/')");
		sql("insert into ZCVote(ID, SiteID, CatalogID, CatalogInnerCode, Code, Title, AddUser, AddTime) values(50, 1, 12, '0002', 'run', 'Run', 'ann', now())");
		// Catalog 10 and its sub-catalog 11 are removed with their votes, so only catalog 12 and
		// its vote 50 remain.
		assertEquals("Deleted catalog 10\n", run("catalog-delete", "10"));
		assertEquals(1, count("ZCCatalog"));
		assertEquals(1, count("ZCVote where ID=50"));
		assertEquals(1, count("ZCVote"));
		assertEquals(0, count("ZCVoteSubject") + count("ZCVoteItem") + count("ZCVoteLog"));
	}

	@Test
	void exportAndImportCopyTheVotesWithNewIDs() {
		twoVotes();
		sql("insert into ZCSite(ID, Name, Path, URL, Language) values(2, 'Copy', 'copy', 'http://copy.example/', 'en')");
		// Export counts two of each parent row and four items; import into site 2 gives the copied
		// rows new IDs above the old ones.
		has(run("export", "1", "target/site1.bin"), "ZCCatalog 2 ZCVote 2 ZCVoteSubject 2 ZCVoteItem 4 ZCVoteLog 2");
		has(run("import", "target/site1.bin", "2"), "Imported into site 2:", "ZCCatalog 2 ZCVote 2 ZCVoteSubject 2 ZCVoteItem 4 ZCVoteLog 2");
		assertEquals(4, count("ZCVote"));
		// These joins check that the copied rows still point at each other: the copied sub-catalog
		// keeps its parent and inner-code prefix, and each copied subject, item and log row names
		// a copied vote and subject.
		assertEquals(1, count("ZCCatalog C join ZCCatalog P on P.ID=C.ParentID and C.InnerCode like P.InnerCode||'%' "
				+ "where C.SiteID=2 and P.SiteID=2 and C.ID not in (10, 11)"));
		assertEquals(2, count("ZCVote V join ZCCatalog C on C.ID=V.CatalogID and C.InnerCode=V.CatalogInnerCode "
				+ "where C.SiteID=2 and V.SiteID=2 and V.ID>2"));
		String vote = "join ZCVote V on V.ID=T.VoteID and V.SiteID=2 and V.ID>2";
		assertEquals(2, count("ZCVoteSubject T " + vote + " where T.ID>2"));
		String subject = " join ZCVoteSubject S on S.ID=T.SubjectID and S.VoteID=T.VoteID and S.ID>2";
		assertEquals(4, count("ZCVoteItem T " + vote + subject + " where T.ID>4"));
		assertEquals(2, count("ZCVoteLog T " + vote + subject + " where T.ID>2"));
	}

	@Test
	void apiVoteListsTheAskedColumns() {
		twoVotes();
		// The columns parameter limits the output; without it, six default columns come back.
		assertEquals("ID | Title\n1 | Best fruit\n2 | Local poll\n", run("api", "vote", "SiteID=1", "columns=ID,Title"));
		assertEquals("ID | Code | SiteID | Title | CatalogID | CatalogInnerCode\n2 | local | 1 | Local poll | 11 | 00010001\n",
				run("api", "vote", "CatalogID=11"));
	}

	@Test
	void publishTaskWritesRunningVotesAndPublishedVotesWithArticles() {
		twoVotes();
		addVote("Old", "old", "StartDate=2000-01-01", "EndDate=2001-01-01");
		addVote("Older", "older", "StartDate=2000-01-01", "EndDate=2001-01-01");
		run("Vote.addSubjectAndItem", "VoteID=4", "SubjectType=S", "Subject=When?", "Item_1=Then");
		sql("update ZCVote set StartTime=null, EndTime=null, Status='published' where ID=2");
		sql("update ZCVote set Status='published' where ID=4");
		sql("update ZCVoteItem set ItemType='4', VoteDocID=100 where VoteID in (2, 4)");
		for (String f : new String[] { "fruit/vote_1.js", "local/vote_2.js", "old/vote_3.js", "older/vote_4.js" }) {
			new File(ROOT + f).delete();
		}
		// Vote 1 is running and gets written; vote 4 has ended but is published with items of kind
		// 4 linked to a document, so it is written too; vote 2, published with no times, and ended
		// vote 3 are not written.
		assertEquals("Task com.fenvoza.vote.VotePublishTask finished\n", run("task", "com.fenvoza.vote.VotePublishTask"));
		assertTrue(new File(ROOT + "fruit/vote_1.js").exists());
		assertTrue(new File(ROOT + "older/vote_4.js").exists());
		assertFalse(new File(ROOT + "local/vote_2.js").exists());
		assertFalse(new File(ROOT + "old/vote_3.js").exists());
	}

	@Test
	void widgetShowsTheVotesNameStatusAndHtml() {
		addVote("Best fruit", "fruit");
		assertEquals("Name: Best fruit\nStatus: Draft\nHTML: <div  id='votejs_1' prefix='/preview/demo/' ></div> "
				+ "<script language='javascript' src='http://demo.example/upload/vote/fruit/vote_1.js' ></script>\n", run("widget", "Vote", "1"));
		// An ID with no row gives no widget.
		assertEquals("No Vote widget 9\n", run("widget", "Vote", "9"));
	}
}
