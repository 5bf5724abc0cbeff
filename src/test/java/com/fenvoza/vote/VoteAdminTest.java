/*
 * Drives VoteUI's admin commands through HostTestBase.run on a database that is reset before each
 * test, and checks the text output: "Status: 1" or "Status: 0" for a command's outcome, plus SQL
 * queries that read back what a command stored. Most tests first add vote 1, "Best fruit" with
 * code fruit, and its single-choice subject with items Apple and Pear, so the IDs are predictable:
 * subject 1, items 1 and 2, and next item 3. Commands joined by a comma run together, and the
 * second one runs once per row of the first, as the getItemList output shows.
 */
package com.fenvoza.vote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The admin screens of VoteUI, run from the host's command line.
 */
class VoteAdminTest extends HostTestBase {
	/**
	 * Fails on the first missing part; the message is a lambda, so the full output is built into
	 * it only when an assertion fails.
	 */
	static void has(String output, String... parts) {
		for (String part : parts) {
			assertTrue(output.contains(part), () -> "no [" + part + "] in:\n" + output);
		}
	}

	@Test
	void addStoresTheVoteAndRefusesATakenTitleOrCode() {
		has(addVote("Best fruit", "fruit"), "Status: 1");
		// Derived values: status drafter, the path built from code and ID as
		// upload/vote/fruit/vote_1.js, inner code 0001 taken from catalog 10, and admin as the
		// default user.
		has(sql("select ID, Status, Path, CatalogInnerCode, AddUser from ZCVote"), "1 | drafter | upload/vote/fruit/vote_1.js | 0001 | admin");
		// Adding a vote grants its creator an edit privilege named after the new ID.
		has(sql("select Priv from ZDUserPriv where UserName='admin'"), "VoteManage.Edit.1");
		// A taken code is refused with status 0 even with a new title, and a taken title is
		// refused in the same way.
		has(addVote("Other", "fruit"), "Status: 0", "code already exists");
		has(addVote("Best fruit", "other"), "title already exists");
	}

	@Test
	void anotherUserNeedsTheAddPrivilegeAndIsGrantedTheNewVote() {
		// Without VoteManage.Add, bob is refused; once the privilege is granted, his privilege
		// list gains the new vote's own privileges for ID 1.
		has(run("--user=bob", "Vote.add", "Title=x", "Code=x"), "Access denied");
		sql("insert into ZDUserPriv values('bob', 'VoteManage.Add')");
		has(run("--user=bob", "Vote.add", "Title=x", "Code=x"), "Status: 1", "Privs: VoteManage.Add,VoteManage.1,VoteManage.Edit.1");
		has(run("--visitor", "Vote.getVotes"), "Access denied");
	}

	@Test
	void voteListsSearchTheCurrentSiteNewestFirst() {
		addVote("Best fruit", "fruit");
		addVote("Colour", "colour");
		String grid = run("Vote.getVoteDataGrid");
		// Newest first: colour (ID 2) comes before fruit (ID 1) in the grid.
		assertTrue(grid.indexOf("| colour | Colour |") < grid.indexOf("| fruit |"), grid);
		// The preview link joins the site path demo under /preview/ to the vote's stored path.
		has(grid, "| Draft | false | /preview/demo/upload/vote/fruit/vote_1.js");
		String found = run("Vote.bindVoteList", "SearchContent=fru");
		has(found, "Best fruit");
		assertFalse(found.contains("Colour"));
		// Site 2 owns no votes, so its grid has none of them.
		assertFalse(run("--site=2", "Vote.getVoteDataGrid").contains("fruit"));
	}

	@Test
	void selectGridListsOnlyPublishedVotes() {
		addVote("Best fruit", "fruit");
		addVote("Colour", "colour");
		// Only vote 2 is marked published, so only vote 2 shows in the select grid.
		sql("update ZCVote set Status='published' where ID=2");
		String grid = run("Vote.getSelectVoteDataGrid");
		has(grid, "2 | Colour | colour | upload/vote/colour/vote_2.js | /preview/demo/ | /vote/editorPreview?ID=2");
		assertFalse(grid.contains("fruit"));
	}

	@Test
	void initVoteGivesTheFormValuesOrTheDefaults() {
		addVote("Best fruit", "fruit", "IPLimit=Y", "IPLimitType=2");
		// IPLimit Y and IPLimitType 2 come back with their display names, along with the catalog
		// name and the script path.
		has(run("Vote.initVote", "ID=1"), "Title: Best fruit", "MyCatalogName: News", "IPLimitName: Yes", "IPLimitTypeName: Once per IP every 24 hours",
				"StatusName: Draft", "JsName: upload/vote/fruit/vote_1.js");
		// ID 0 names no row, so the form gets the defaults IPLimit N, ViewType Yes and IPLimitType
		// 1.
		has(run("Vote.initVote", "ID=0"), "IPLimit: N", "ViewType: Yes", "IPLimitType: 1");
	}

	@Test
	void editUpdatesTheVoteUnlessTakenOrUnderAudit() {
		addVote("Best fruit", "fruit");
		addVote("Colour", "colour");
		has(run("Vote.edit", "VoteID=1", "Title=Fruit", "Code=fruit", "IPLimit=N"), "Status: 1");
		// A successful edit moves the status to editagain.
		has(sql("select Title, Status from ZCVote where ID=1"), "Fruit | editagain");
		has(run("Vote.edit", "VoteID=1", "Title=Colour", "Code=fruit", "IPLimit=N"), "Status: 0", "title already exists");
		sql("update ZCSite set ConfigProps='VoteIsNeedAudit=Y'");
		sql("update ZCVote set Status='auditing' where ID=1");
		// When the site config holds VoteIsNeedAudit=Y, a vote in auditing status cannot be
		// edited.
		has(run("Vote.edit", "VoteID=1", "Title=New", "Code=fruit", "IPLimit=N"), "Status: 0", "cannot be edited");
	}

	@Test
	void delVoteDeletesSubjectsItemsAndLogs() {
		addVote("Best fruit", "fruit");
		addSubject();
		sql("insert into ZCVoteLog(ID, VoteID, SubjectID, Result, AddUser, AddTime) values(1, 1, 1, '1$|', 'bob', now())");
		// An IDs value that is not a plain ID list is refused with status 0; the plain list then
		// deletes vote 1.
		has(run("Vote.delVote", "IDs=1;drop"), "Status: 0");
		has(run("Vote.delVote", "IDs=1"), "Status: 1");
		// Adding the four counts checks in one query that the vote, its subject, both items and
		// the log row are all gone.
		has(sql("select (select count(*) from ZCVote) + (select count(*) from ZCVoteSubject) + (select count(*) from ZCVoteItem)"
				+ " + (select count(*) from ZCVoteLog) n"), "n\n0");
	}

	@Test
	void subjectFormShowsItsValuesItemsAndAllowedKinds() {
		addVote("Best fruit", "fruit");
		addSubject();
		sql("update ZCVoteItem set Score=3 where ID=1");
		sql("update ZCVoteItem set Score=1 where ID=2");
		String form = run("Vote.initVoteSubject,Vote.getSubjectItemList", "VoteSubjectID=1");
		// Scores 3 and 1 total 4, so Apple's rate is 3/4 = 75; for a single-choice subject the
		// item-kind radio offers only value 0, named Option.
		has(form, "Subject: Which fruit?", "| Apple | 3 | 0 |", "| 75 | <label><input type='radio' name='ItemType_1_1' value='0' checked/>Option</label>");
		assertFalse(form.contains("value='1'"));
		// A new subject (ID 0) shows the empty-item placeholder.
		has(run("Vote.initVoteSubject,Vote.getSubjectItemList", "VoteSubjectID=0"), "Enter an option");
		run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=I", "Subject=Pick", "Item_1=a.png", "ItemType_1=3");
		sql("update ZCVoteItem set ConfigProps='LinkURL=internal://Article/10/555' where Item='a.png'");
		// The link points at article 555, which no row holds, so it is shown as content not found.
		has(run("Vote.initVoteSubject,Vote.getSubjectItemList", "VoteSubjectID=2"), "| internal://Article/10/555 | Article：Content not found |");
	}

	@Test
	void addSubjectAndItemStoresTheItemsAndRefusesAnEmptyChoice() {
		addVote("Best fruit", "fruit");
		has(addSubject(), "Status: 1");
		has(sql("select SubjectID, Item, ItemType, Score from ZCVoteItem order by ID"), "1 | Apple | 0 | 0", "1 | Pear | 0 | 0");
		// An empty item text refuses the whole add, and the subject count stays at 1.
		has(run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=S", "Subject=Empty", "Item_1="), "Status: 0", "cannot be empty");
		has(sql("select count(*) from ZCVoteSubject"), "\n1");
	}

	@Test
	void editSubjectAndItemUpdatesInsertsAndDeletesItems() {
		addVote("Best fruit", "fruit");
		addSubject();
		// Item_1_1 renames existing item 1, Item_1_i1 inserts a new item that becomes ID 3, and
		// Pear, which the request leaves out, is deleted.
		has(run("Vote.editSubjectAndItem", "SubjectID=1", "ID=1", "SubjectType=S", "Subject=Which?", "Item_1_1=Apples", "Item_1_i1=Plum"),
				"Status: 1");
		String items = sql("select ID, Item from ZCVoteItem order by ID");
		has(items, "1 | Apples", "3 | Plum");
		assertFalse(items.contains("Pear"));
	}

	@Test
	void delVoteSubjectDeletesItsItems() {
		addVote("Best fruit", "fruit");
		addSubject();
		has(run("Vote.delVoteSubject", "IDs=1", "ID=1"), "Status: 1");
		has(sql("select (select count(*) from ZCVoteSubject) + (select count(*) from ZCVoteItem) n"), "n\n0");
	}

	@Test
	void orderVoteSubjectSwapsWithTheNeighbour() {
		addVote("Best fruit", "fruit");
		addSubject();
		run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=W", "Subject=Why?", "ItemType_1=1");
		// UP swaps subject 2's OrderFlag with subject 1's, and DOWN swaps them back.
		has(run("Vote.orderVoteSubject", "IDs=2", "OrderType=UP", "ID=1"), "Status: 1");
		has(sql("select ID from ZCVoteSubject order by OrderFlag"), "ID\n2\n1");
		has(run("Vote.orderVoteSubject", "IDs=2", "OrderType=DOWN", "ID=1"), "Status: 1");
		has(sql("select ID from ZCVoteSubject order by OrderFlag"), "ID\n1\n2");
	}

	@Test
	void subjectListGivesEachSubjectWithItsItems() {
		addVote("Best fruit", "fruit");
		addSubject();
		// The nested item list runs for subject row 1 and shows Apple with score 0 and a row of
		// kind Option.
		has(run("Vote.getSubjectList,Vote.getItemList", "ID=1"), "| 1 | 3 | Single choice", "[Vote.getItemList for row ID=1]",
				"| Apple | 0 | 0 |", "| Option |  | 0 |");
	}

	@Test
	void subjectItemsHtmlGivesTheVotingInputs() {
		addVote("Best fruit", "fruit");
		addSubject();
		run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=W", "Subject=Why?", "ItemType_1=1");
		// A single-choice subject gives one radio button per item; the write-in subject gives a
		// hidden field naming its item 3 and a text box.
		has(run("Vote.getSubjectList,Vote.getSubjectItesmhtml", "ID=1"), "<input name='Subject_1' type='radio' value='1' />Apple",
				"<input name='Write_Subject_2' type='hidden' value='3' /><input id='Subject_2' name='Subject_2' type='text'");
	}

	@Test
	void chartDataComesFromTheScores() {
		addVote("Best fruit", "fruit");
		addSubject();
		// With every score at 0 the pie chart has no sets.
		has(run("Vote.getVotePieData", "SubjectID=1"), "Data: <chart type='Pie3D'></chart>");
		sql("update ZCVoteItem set Score=1");
		sql("update ZCVoteItem set Score=3 where ID=2");
		// Scores 1 and 3 total 4, which gives rates of 25.00% and 75.00%.
		has(run("Vote.getVoteColumnData", "SubjectID=1"), "<chart type='Column3D'><set label='1' value='1' rate='25.00%'/><set label='2' value='3' rate='75.00%'/></chart>");
	}

	@Test
	void initGivesTheTitle() {
		addVote("Best fruit", "fruit");
		has(run("Vote.init", "ID=1"), "Title: Best fruit");
	}

	@Test
	void auditMovesTheStatus() {
		addVote("Best fruit", "fruit");
		// Commit moves the vote to auditing, notpass stores the comment, passed is accepted, and
		// an unknown status is refused.
		has(run("Vote.commitAudit", "IDs=1"), "Status: 1");
		has(sql("select Status from ZCVote"), "auditing");
		run("Vote.voteAudit", "IDs=1", "Status=notpass", "Postil=Too short");
		has(sql("select Status, Postil from ZCVote"), "notpass | Too short");
		run("Vote.voteAudit", "IDs=1", "Status=passed");
		has(sql("select Status from ZCVote"), "passed");
		has(run("Vote.voteAudit", "IDs=1", "Status=odd"), "Status: 0");
	}

	@Test
	void getVotesListsCodesAndTitles() {
		addVote("Best fruit", "fruit");
		run("Vote.add", "Title=Colour", "Code=colour");
		// Codes come out sorted, colour before fruit.
		has(run("Vote.getVotes"), "Code | Title\ncolour | Colour\nfruit | Best fruit");
		// Vote colour was added without a CatalogID, so filtering by catalog 10 drops it.
		assertFalse(run("Vote.getVotes", "CatalogID=10").contains("colour"));
	}

	@Test
	void getArticlesListsPublishedArticles() {
		sql("insert into ZCContent(ID, SiteID, CatalogID, CatalogInnerCode, Title, Status, AddUser) values(7, 1, 11, '00010001', 'Hello', 30, 'ann')");
		sql("insert into ZCContent(ID, SiteID, CatalogID, CatalogInnerCode, Title, Status, AddUser) values(8, 1, 11, '00010001', 'Draft', 10, 'ann')");
		// Cascade=Y reaches sub-catalog 11, where the status 30 article is listed and the status
		// 10 one is not; without cascade, catalog 10 itself holds no article.
		String articles = run("Vote.getArticles", "CatalogID=10", "Cascade=Y", "UserName=ann");
		has(articles, "7 | Hello");
		assertFalse(articles.contains("Draft"));
		assertFalse(run("Vote.getArticles", "CatalogID=10").contains("Hello"));
	}

	@Test
	void bindItemAddUserGivesTheWriteInAnswers() {
		addVote("Best fruit", "fruit");
		run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=W", "Subject=Why?", "ItemType_1=1");
		sql("insert into ZCVoteLog(ID, VoteID, SubjectID, Result, AddUser, AddTime) values(1, 1, 1, '$&1$&juicy$|', 'ann', now())");
		// The voter's write-in text is listed with the voter's name.
		has(run("Vote.bindItemAddUser", "ID=1", "VoteID=1", "SubjectID=1"), "| juicy | ann |");
	}

	@Test
	void getSelectUserListsActiveUsers() {
		sql("insert into ZDUser values('ann', 'Y')");
		sql("insert into ZDUser values('bob', 'N')");
		// Only users flagged Y are listed.
		String users = run("Vote.getSelectUser");
		has(users, "ann | ann");
		assertFalse(users.contains("bob"));
	}

	@Test
	void itemsListsEverythingThePluginRegisters() {
		String items = run("items");
		has(items, "VotePlugin) started", "VotePublishPlatformService: com.fenvoza.vote.item.VotePCPublishPlatform", "Point com.fenvoza.vote.extend.BeforeVoteCommit",
				"ID=VoteStatus", "ID=VoteSubjectType", "ID=VoteItemType", "ID=VoteViewType", "ID=IPLimitTypeCode", "VoteLoginFlag", "VotePriv",
				"VoteModulePriv", "VoteTemplateEditorTool ID=Vote Name=Vote Icon=vote/templateeditor/vote.gif (exists) Dialog=vote/templateeditor/vote.zhtml (exists)", "VoteCoreDataUser", "VoteAPIMethod", "VotePublishTask", "Tag=cms:vote ",
				"Tag=cms:votesubject ", "Tag=cms:votesubjectitem", "Tag=cms:votedetail", "Tag=voteitem:adduser", "VoteSiteConfigUIAction",
				"VoteCatalogConfigUIAction", "BeforeContentPublishAction", "UI com.fenvoza.vote.ui.VoteUI Alias=Vote", "VoteResultUI", "VoteDetailUI");
		// Every registered item loads, so the listing contains no Error.
		assertEquals(-1, items.indexOf("Error"));
	}
}
