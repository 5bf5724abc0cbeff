/*
 * Checks publishing, the visitors' pages and the template tags of a vote against a host run
 * through the base class's run and sql helpers. Before each test, vote 1 (code fruit) gets a
 * choice subject and a written subject, and the vote helper answers both. Each test then drives a
 * command or renders a template from the JUnit temp directory and checks the output or the tables.
 * The BeforeVoteCommit test adds its action to the extension point and removes it in a finally
 * block, so that no later test sees it.
 */
package com.fenvoza.vote;

import static com.fenvoza.vote.VoteAdminTest.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fenvoza.contentcore.template.types.SiteIndexTemplate;
import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.vote.bl.VoteBL;
import com.fenvoza.vote.point.BeforeVoteCommit;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Publishing, the visitors' pages and the template tags.
 */
class VoteRenderTest extends HostTestBase {
	/**
	 * The path where publishing vote 1 (code fruit) writes its script, which stop later empties.
	 */
	static final Path SCRIPT = Paths.get("target/wwwroot/demo/upload/vote/fruit/vote_1.js");

	/**
	 * JUnit makes a fresh directory for each test, so the template files from render and write
	 * never outlive it.
	 */
	@TempDir
	Path dir;

	/**
	 * Subject 1 comes from addSubject and later shows as "Which fruit?" with Apple and Pear (items
	 * 1 and 2); subject 2 is written, and its text item is item 3.
	 */
	@BeforeEach
	void voteWithTwoSubjects() {
		addVote("Best fruit", "fruit");
		addSubject();
		run("Vote.addSubjectAndItem", "VoteID=1", "SubjectType=W", "Subject=Why?", "ItemType_1=2");
	}

	/**
	 * The base answer picks Pear (item 2) for subject 1 and writes "Juicy" through item 3 for
	 * subject 2; extra arguments go after it, and the test with "Subject_1=" expects them to
	 * replace the base answer.
	 */
	static String vote(String... more) {
		String[] args = { "vote/result", "--visitor", "ID=1", "SiteID=1", "Subject_1=2", "Write_Subject_2=3", "Subject_2=Juicy" };
		return run(with(args, more));
	}

	/**
	 * Each call overwrites the same t.html, so only the last template is kept.
	 */
	String render(String template) throws IOException {
		Path file = dir.resolve("t.html");
		Files.writeString(file, template);
		return run("render", file.toString());
	}

	@Test
	void publishWritesTheScript() throws IOException {
		has(run("Vote.publish", "IDs=1"), "Status: 1");
		has(Files.readString(SCRIPT), "document.getElementById(\"votejs_1\")", "name=\\\"Subject_1\\\" value=\\\"2\\\"");
		has(sql("select Status from ZCVote"), "published");
	}

	@Test
	void stopEmptiesTheScriptThatPublishWrote() throws IOException {
		run("Vote.publish", "IDs=1");
		// Bob has no privilege at first; granting VoteManage.Publish.1 makes the same stop
		// succeed.
		has(run("--user=bob", "Vote.stop", "IDs=1"), "Access denied");
		sql("insert into ZDUserPriv values('bob', 'VoteManage.Publish.1')");
		has(run("--user=bob", "Vote.stop", "IDs=1"), "Status: 1");
		// Stopping leaves the file in place but empty, and it sets EndTime.
		assertEquals("", Files.readString(SCRIPT));
		has(sql("select Status, EndTime is not null e from ZCVote"), "stop | true");
	}

	@Test
	void previewPagesShowTheForm() {
		has(run("vote/preview", "ID=1"), "<h3>Best fruit</h3>", "<input type=\"radio\" name=\"Subject_1\" value=\"1\"/>Apple",
				"<input type=\"hidden\" name=\"Write_Subject_2\" value=\"3\"/><textarea name=\"Subject_2\">");
		has(run("vote/editorPreview", "ID=1"), "var vote = {\"html\":\"<form", "holder.innerHTML = vote.html");
		has(run("privView/vote", "--visitor", "ID=1"), "action=\"/vote/result\"");
		// The verify-code field only appears once VerifyFlag is Y.
		assertFalse(run("privView/vote", "--visitor", "ID=1").contains("vote_VerifyCode"));
		sql("update ZCVote set VerifyFlag='Y'");
		has(run("vote/preview", "ID=1"), "name=\"vote_VerifyCode\"");
	}

	@Test
	void aVisitorsVoteIsCountedAndTheResultsShown() {
		has(vote(), "<td>Pear</td><td>1</td><td>100%</td>", "<td>Apple</td><td>0</td><td>0%</td>");
		// The scores stay in ID order: Apple 0, Pear 1, and text item 3 counts 1 for the written
		// answer.
		has(sql("select Score from ZCVoteItem order by ID"), "Score\n0\n1\n1");
		has(sql("select Total from ZCVote"), "Total\n1\n");
		has(sql("select SubjectID, IP, Result, AddUser from ZCVoteLog order by ID"), "1 | 127.0.0.1 | 2$| |", "2 | 127.0.0.1 | $&3$&Juicy$| |");
		has(run("vote/result", "--visitor", "ID=1", "SiteID=1", "View=true"), "<td>Pear</td><td>1</td>");
	}

	@Test
	void eachVotingCheckAnswersWithItsMessage() {
		has(run("vote/result", "--visitor", "ID=9", "SiteID=1"), "The vote does not exist: 9");
		has(vote("Subject_1="), "Please answer the question:Which fruit?");
		sql("update ZCVote set StartTime='2098-01-01'");
		has(vote(), "has not started yet");
		sql("update ZCVote set StartTime='2020-01-01', EndTime='2020-02-01'");
		has(vote(), "has ended");
		sql("update ZCVote set EndTime=null, VerifyFlag='Y'");
		has(vote("vote_VerifyCode=abc"), "verification code is wrong");
		// The test expects the typed "abc" to match the code "ABC".
		has(vote("--authcode=ABC", "vote_VerifyCode=abc"), "<td>Pear</td><td>1</td>");
		sql("update ZCVote set VerifyFlag='N', IPLimit='Y', IPLimitType=1");
		has(vote(), "already voted");
		has(vote("--ip=10.0.0.2"), "<td>Pear</td><td>2</td>");
		// Moving the log 25 hours back lets the same IP vote once more under IPLimitType 2, and
		// the next try is refused again.
		sql("update ZCVoteLog set AddTime=dateadd(hour, -25, now())");
		sql("update ZCVote set IPLimitType=2");
		has(vote(), "<td>Pear</td><td>3</td>");
		has(vote(), "already voted");
	}

	@Test
	void viewTypeDecidesWhoSeesTheResults() {
		sql("update ZCVote set ViewType='AfterVote'");
		// With AfterVote, asking for the results without voting is refused.
		has(run("vote/result", "--visitor", "ID=1", "SiteID=1", "View=true"), "viewed only after you vote");
		sql("update ZCVote set ViewType='Not'");
		String voted = vote();
		has(voted, "Thank you");
		assertFalse(voted.contains("<td>Pear</td>"));
	}

	@Test
	void beforeVoteCommitActionsJoinTheTransaction() {
		BeforeVoteCommit action = new BeforeVoteCommit() {
			public void execute(Transaction trans, RequestData request) {
				trans.add(new Q("update ZCVote set Postil=? where ID=1", request.getString("Subject_2")));
			}

			public boolean isUsable() {
				return true;
			}
		};
		// Removing the action in finally keeps it out of later tests even when the vote fails.
		ExtendManager.getActions(BeforeVoteCommit.ExtendPointID).add(action);
		try {
			vote();
		} finally {
			ExtendManager.getActions(BeforeVoteCommit.ExtendPointID).remove(action);
		}
		// Postil can only hold "Juicy" if the action's update was committed along with the vote.
		has(sql("select Postil from ZCVote"), "Juicy");
	}

	@Test
	void votersPageListsTheLogWithItsTotalAndPages() {
		vote();
		vote("--ip=10.0.0.2");
		String page = run("vote/detail", "--visitor", "VoteID=1", "SubjectID=1", "VoteItemID=2", "SiteID=1");
		// Both votes chose Pear, so item 2 lists 2 voters and a link to page 1 that keeps the
		// query.
		has(page, "<h3>Demo: Best fruit</h3>", "<p>Which fruit?</p>", "Votes: 2", "<td>10.0.0.2</td><td>2</td>",
				"<a href=\"?VoteID=1&SubjectID=1&SiteID=1&VoteItemID=2\">1</a>");
		// An unknown vote still renders the page, with an empty title.
		has(run("vote/detail", "--visitor", "VoteID=9", "SubjectID=1", "SiteID=1"), "<h3>Demo: </h3>");
	}

	@Test
	void voteTagWritesTheDivAndScriptOrItsError() throws IOException {
		has(render("<cms:vote code=\"fruit\"/>"), "<div  id='votejs_1' prefix='' ></div> <script language='javascript' src='http://demo.example/upload/vote/fruit/vote_1.js' >");
		has(render("<cms:vote code=\"none\"/>"), "Error", "No vote found");
		has(render("<cms:vote code=\"\"/>"), "Error");
		sql("delete from ZCSite");
		// With no site rows left, the tag that worked above now gives an error.
		has(render("<cms:vote code=\"fruit\"/>"), "Error");
	}

	@Test
	void subjectTagRunsItsBodyPerSubject() throws IOException {
		has(render("<cms:votesubject voteCode=\"fruit\">[${VoteSubject.Subject} ${VoteSubject.TypeName}]</cms:votesubject>"),
				"[Which fruit? Single choice][Why? Text input]");
		// With no voteCode, the tag takes the vote from the request's VoteID and lists subject IDs
		// 1 and 2.
		has(run("render", "--site=1", write("<cms:votesubject>${VoteSubject.ID};</cms:votesubject>"), "VoteID=1"), "1;2;");
	}

	String write(String template) throws IOException {
		Path file = dir.resolve("w.html");
		Files.writeString(file, template);
		return file.toString();
	}

	@Test
	void subjectItemTagGivesItemsWithPercentAndProps() throws IOException {
		sql("update ZCVoteItem set Score=1, ConfigProps='Colour=red' where ID=1");
		sql("update ZCVoteItem set Score=3 where ID=2");
		// The percentages come from scores 1 and 3 out of 4: 1/4 is 25 and 3/4 is 75. The
		// ConfigProps line Colour=red becomes VoteItem.Colour on Apple only.
		has(render("<cms:votesubjectitem voteID=\"1\" voteSubjectID=\"1\">${VoteItem.Item} ${VoteItem.Percent} ${VoteItem.ItemTypeName} ${VoteItem.Colour};"
				+ "</cms:votesubjectitem>"), "Apple 25 Option red;Pear 75 Option ;");
	}

	@Test
	void detailAndAddUserTagsListTheAnswers() throws IOException {
		vote();
		vote("--ip=10.0.0.2", "--member=ann", "Subject_2=Sweet\nand red");
		// The second vote's answer comes first, and its newline is kept as it is.
		has(render("<cms:votedetail voteID=\"1\" subjectID=\"2\">${VoteLog.Result}/${VoteLog.AddUser};</cms:votedetail>"), "Sweet\nand red/ann;Juicy/");
		String named = render("<voteitem:adduser voteID=\"1\" subjectID=\"2\" itemID=\"3\">${VoteSubject.Result}/${VoteSubject.AddUser};</voteitem:adduser>");
		// Here the newline becomes <br/>, and the anonymous "Juicy" answer is left out.
		has(named, "Sweet<br/>and red/ann;");
		assertFalse(named.contains("Juicy"));
	}

	@Test
	void executeJSTemplateRendersInTheCallersIncludeContext() {
		AbstractExecuteContext context = new SiteIndexTemplate().getContext(1, null, false);
		context.addDataVariable("Page", "home");
		// The caller's Page variable survives, and Prefix renders as the site's address.
		assertEquals("home http://demo.example/", VoteBL.executeJSTemplate(context, 10, "${Page} ${Prefix}"));
	}
}
