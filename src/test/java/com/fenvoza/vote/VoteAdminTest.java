package com.fenvoza.vote;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The admin screens of VoteUI, run from the host's command line.
 */
class VoteAdminTest extends HostTestBase {
	@Test
	void addStoresTheVoteAndRefusesATakenTitleOrCode() {
		assertTrue(addVote("Best fruit", "fruit").contains("Status: 1"));
		String row = sql("select ID, Status, Path, CatalogInnerCode, AddUser from ZCVote");
		assertTrue(row.contains("1 | drafter | upload/vote/fruit/vote_1.js | 0001 | admin"), row);
		assertTrue(sql("select Priv from ZDUserPriv where UserName='admin'").contains("VoteManage.Edit.1"));
		String again = addVote("Other", "fruit");
		assertTrue(again.contains("Status: 0") && again.contains("code already exists"), again);
		assertTrue(addVote("Best fruit", "other").contains("title already exists"));
	}
}
