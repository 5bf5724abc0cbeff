/*
 * Maps one row of ZCVoteSubject, a question that belongs to a vote through VoteID, with its type,
 * its text and a position value in OrderFlag. Getters for the numeric columns report null as 0,
 * and the String setters clear the field on null or otherwise parse, as in ZCVote.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

/**
 * CRUD mapping for table ZCVoteSubject: Vote subject (question) table<br>
 * ID: ID<br>
 * VoteID: Vote ID<br>
 * Type: Subject type<br>
 * Subject: Subject text<br>
 * OrderFlag: Order flag<br>
 * AddUser: Creator<br>
 * AddTime: Creation time<br>
 * ModifyUser: Last modifier<br>
 * ModifyTime: Last modification time<br>
 * Primary key: ID<br>
 */
@Table("ZCVoteSubject")
@Indexes("")
public class ZCVoteSubject extends DAO<ZCVoteSubject> {
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long VoteID;

	@Column(type = 1, length = 20)
	protected String Type;

	/**
	 * Mandatory and up to 500 chars.
	 */
	@Column(type = 1, length = 500, mandatory = true)
	protected String Subject;

	/**
	 * Sets the subject's place within its vote; moving a subject up or down swaps this value with
	 * its neighbour's, so subjects 1 and 2 trade places.
	 */
	@Column(type = 7)
	protected Long OrderFlag;

	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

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

	public void setVoteID(String voteID) {
		if (voteID == null) {
			VoteID = null;
			return;
		}
		VoteID = Long.valueOf(voteID);
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String subject) {
		Subject = subject;
	}

	/**
	 * A null OrderFlag reads as 0, so it cannot be told apart from a stored 0.
	 */
	public long getOrderFlag() {
		if (OrderFlag == null) {
			return 0;
		}
		return OrderFlag.longValue();
	}

	public void setOrderFlag(long orderFlag) {
		OrderFlag = Long.valueOf(orderFlag);
	}

	/**
	 * Null clears the flag; any other text must parse as a long or NumberFormatException is
	 * thrown.
	 */
	public void setOrderFlag(String orderFlag) {
		if (orderFlag == null) {
			OrderFlag = null;
			return;
		}
		OrderFlag = Long.valueOf(orderFlag);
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

	/**
	 * Null clears AddTime even though the column is mandatory; any other text goes to
	 * DateUtil.parseDateTime.
	 */
	public void setAddTime(String addTime) {
		if (addTime == null) {
			AddTime = null;
			return;
		}
		AddTime = DateUtil.parseDateTime(addTime);
	}

	public String getModifyUser() {
		return ModifyUser;
	}

	public void setModifyUser(String modifyUser) {
		ModifyUser = modifyUser;
	}

	public Date getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		ModifyTime = modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		if (modifyTime == null) {
			ModifyTime = null;
			return;
		}
		ModifyTime = DateUtil.parseDateTime(modifyTime);
	}

}
