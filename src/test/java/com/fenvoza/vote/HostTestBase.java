package com.fenvoza.vote;

import com.fenvoza.framework.Host;

import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the host's command line on an empty in-memory database holding site 1 ("demo") and its
 * catalog 10 ("news/", inner code 0001) with sub-catalog 11.
 */
abstract class HostTestBase {
	static final String[] TABLES = { "ZCVote", "ZCVoteSubject", "ZCVoteItem", "ZCVoteLog", "ZCSite", "ZCCatalog", "ZCContent",
			"ZCArticleBody", "ZDUser", "ZDUserPriv", "ZDMaxNo" };

	static String run(String... args) {
		return Host.run(args);
	}

	static String sql(String sql) {
		return run("sql", sql);
	}

	@BeforeEach
	void emptyDatabase() {
		for (String table : TABLES) {
			sql("delete from " + table);
		}
		sql("insert into ZCSite(ID, Name, Path, URL, Language) values(1, 'Demo', 'demo', 'http://demo.example/', 'en')");
		sql("insert into ZCCatalog(ID, SiteID, ParentID, Name, InnerCode, Path) values(10, 1, 0, 'News', '0001', 'news/')");
		sql("insert into ZCCatalog(ID, SiteID, ParentID, Name, InnerCode, Path) values(11, 1, 10, 'Local', '00010001', 'news/local/')");
	}

	/**
	 * Adds a vote in catalog 10 as the admin's form does; the first vote gets ID 1.
	 */
	static String addVote(String title, String code, String... more) {
		String[] args = { "Vote.add", "Title=" + title, "Code=" + code, "CatalogID=10", "StartDate=2020-01-01", "EndDate=2099-12-31",
				"IPLimit=N", "ViewType=Yes", "VerifyFlag=N" };
		return run(with(args, more));
	}

	static String[] with(String[] args, String... more) {
		String[] all = java.util.Arrays.copyOf(args, args.length + more.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return all;
	}

	/**
	 * Adds single-choice subject 1 "Which fruit?" with items 1 Apple and 2 Pear to vote 1.
	 */
	static String addSubject() {
		return run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=S", "Subject=Which fruit?", "Item_1=Apple", "Item_2=Pear");
	}
}
