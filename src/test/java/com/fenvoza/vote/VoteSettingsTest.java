/*
 * Checks that the site and catalog settings pages carry VoteLoginFlag and VoteIsNeedAudit, and
 * that the values saved in ConfigProps take effect. A login flag set on a vote's catalog, or on
 * the site for a vote without a catalog, turns away a visitor who is not logged in, and the log
 * count shows whether a vote was stored. A need-audit flag on the site or a catalog stops a draft
 * from being published.
 */
package com.fenvoza.vote;

import static com.fenvoza.vote.VoteAdminTest.has;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

/**
 * Job 34: the vote settings on the site and catalog settings pages, read back from ConfigProps.
 */
class VoteSettingsTest extends HostTestBase {
	/** A visitor's answer to subject 1, item 1 of vote 1. */
	static String visitorVote(String... member) {
		// Every call answers item 1, so only the member arguments differ.
		String[] args = { "vote/result", "--visitor", "ID=1", "SiteID=1", "Subject_1=1" };
		return run(with(args, member));
	}

	/**
	 * The count column is named n, so the output starts with "n".
	 */
	static String logCount() {
		return sql("select count(*) n from ZCVoteLog");
	}

	@Test
	void settingsPagesIncludeTheVoteFields() {
		for (String page : new String[] { "site", "catalog" }) {
			// On both pages VoteLoginFlag starts with N checked.
			has(run("config", page), "name=\"VoteLoginFlag\" value=\"Y\"", "name=\"VoteLoginFlag\" value=\"N\" checked",
					"name=\"VoteIsNeedAudit\" value=\"Y\"", "name=\"VoteIsNeedAudit\" value=\"N\"");
		}
	}

	@Test
	void catalogLoginFlagMakesAVisitorLogIn() {
		addVote("Best fruit", "fruit");
		addSubject();
		// The flag sits on the second line of ConfigProps, so the check covers props with several
		// lines.
		sql("update ZCCatalog set ConfigProps='Other=1\nVoteLoginFlag=Y' where ID=10");
		has(visitorVote(), "Please log in before voting", "/member/login?SiteID=1");
		// The refused visitor leaves no log row.
		has(logCount(), "n\n0");
		assertFalse(visitorVote("--member=bob").contains("log in"));
		has(logCount(), "n\n1");
		sql("update ZCCatalog set ConfigProps='VoteLoginFlag=N' where ID=10");
		assertFalse(visitorVote().contains("member/login"));
		sql("update ZCCatalog set ConfigProps=null where ID=10");
		assertFalse(visitorVote().contains("member/login"));
		// Three votes were stored: bob's, the one under N and the one with no props.
		has(logCount(), "n\n3");
	}

	@Test
	void siteLoginFlagMakesAVisitorLogInToAVoteWithoutCatalog() {
		// The vote is added without a CatalogID, so only the site's ConfigProps can apply.
		run("Vote.add", "Title=Colour", "Code=colour", "StartDate=2020-01-01", "EndDate=2099-12-31", "IPLimit=N", "ViewType=Yes", "VerifyFlag=N");
		run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=S", "Subject=Which colour?", "Item_1=Red");
		sql("update ZCSite set ConfigProps='VoteLoginFlag=Y' where ID=1");
		has(visitorVote(), "Please log in before voting", "/member/login?SiteID=1");
		sql("update ZCSite set ConfigProps='VoteLoginFlag=N' where ID=1");
		assertFalse(visitorVote().contains("member/login"));
	}

	@Test
	void needAuditRefusesPublishingADraft() {
		addVote("Best fruit", "fruit");
		// Vote 2 is added under catalog 11, yet the test expects catalog 10's flag to refuse it.
		addVote("Local", "local", "CatalogID=11");
		sql("update ZCSite set ConfigProps='VoteIsNeedAudit=Y' where ID=1");
		has(run("Vote.publish", "IDs=1"), "Status: 0", "cannot be published");
		sql("update ZCSite set ConfigProps=null where ID=1");
		sql("update ZCCatalog set ConfigProps='VoteIsNeedAudit=Y' where ID=10");
		has(run("Vote.publish", "IDs=2"), "Status: 0", "cannot be published");
		sql("update ZCCatalog set ConfigProps='VoteIsNeedAudit=N' where ID=10");
		assertFalse(run("Vote.publish", "IDs=2").contains("cannot be published"));
		// Vote 1 was never published, so it is still a draft.
		has(sql("select Status from ZCVote order by ID"), "Status\ndrafter");
	}
}
