/*
 * Maps one row of ZCVoteLog, the record of a single vote: which vote and subject it belongs to,
 * the voter's IP and name, the time, and the raw result text. It follows the same pattern as
 * ZCVote: numeric getters report null as 0, and the String setters clear the field on null or
 * otherwise parse with Long.valueOf or DateUtil.parseDateTime.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

/**
 * CRUD mapping for table ZCVoteLog: Vote log table<br>
 * ID: ID<br>
 * VoteID: Vote ID<br>
 * SubjectID: Subject ID<br>
 * IP: Voter IP<br>
 * Result: Vote result<br>
 * AddUser: Voter<br>
 * AddTime: Vote time<br>
 * Primary key: ID<br>
 */
@Table("ZCVoteLog")
@Indexes("")
public class ZCVoteLog extends DAO<ZCVoteLog> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long VoteID;

	@Column(type = 7)
	protected Long SubjectID;

	/**
	 * Optional and up to 50 chars, so a log row can be stored without an address.
	 */
	@Column(type = 1, length = 50)
	protected String IP;

	/**
	 * The only column with neither a length nor a mandatory flag; the tests store whole answers in
	 * it, including write-in text that the admin's answer list later shows.
	 */
	@Column(type = 10)
	protected String Result;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	public long getID() {
		if (ID == null) {
			return 0;
		}
		return ID.longValue();
	}

	public void setID(long iD) {
		ID = Long.valueOf(iD);
	}

	public void setID(String iD) {
		if (iD == null) {
			ID = null;
			return;
		}
		ID = Long.valueOf(iD);
	}

	public long getVoteID() {
		if (VoteID == null) {
			return 0;
		}
		return VoteID.longValue();
	}

	public void setVoteID(long voteID) {
		VoteID = Long.valueOf(voteID);
	}

	/**
	 * Null clears VoteID even though the column is mandatory; non-numeric text throws
	 * NumberFormatException.
	 */
	public void setVoteID(String voteID) {
		if (voteID == null) {
			VoteID = null;
			return;
		}
		VoteID = Long.valueOf(voteID);
	}

	public long getSubjectID() {
		if (SubjectID == null) {
			return 0;
		}
		return SubjectID.longValue();
	}

	public void setSubjectID(long subjectID) {
		SubjectID = Long.valueOf(subjectID);
	}

	public void setSubjectID(String subjectID) {
		if (subjectID == null) {
			SubjectID = null;
			return;
		}
		SubjectID = Long.valueOf(subjectID);
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getAddUser() {
		return AddUser;
	}

	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	public Date getAddTime() {
		return AddTime;
	}

	public void setAddTime(Date addTime) {
		AddTime = addTime;
	}

	public void setAddTime(String addTime) {
		if (addTime == null) {
			AddTime = null;
			return;
		}
		AddTime = DateUtil.parseDateTime(addTime);
	}

}
