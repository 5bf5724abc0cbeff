/*
 * Maps one row of the ZCVote table onto a DAO subclass whose protected fields carry column
 * annotations giving the primary key, the mandatory flag and the string length. Numeric columns
 * are held as boxed values so that a column can be null, but their getters turn null into 0, so an
 * unset value and a stored 0 read alike. Each numeric or date column also has a String setter:
 * null clears the field, and any other text is parsed with Long.valueOf or Integer.valueOf for
 * numbers or DateUtil.parseDateTime for times. The Vote page widget type loads a row by calling
 * setID and then the inherited fill().
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

/**
 * CRUD mapping for table ZCVote: Vote (survey) table<br>
 * ID: ID<br>
 * SiteID: Site ID<br>
 * CatalogID: Catalog ID<br>
 * CatalogInnerCode: Catalog inner code<br>
 * Code: Vote code<br>
 * Title: Vote title<br>
 * Status: Status<br>
 * StartTime: Start time<br>
 * EndTime: End time<br>
 * Total: Total votes<br>
 * Path: Publish path<br>
 * IPLimit: IP limit flag (Y/N)<br>
 * IPLimitType: IP limit type<br>
 * ViewType: Result view type<br>
 * VerifyFlag: Verify code flag (Y/N)<br>
 * Postil: Audit comment<br>
 * VoteCatalogID: Vote catalog ID<br>
 * AddUser: Creator<br>
 * AddTime: Creation time<br>
 * ModifyUser: Last modifier<br>
 * ModifyTime: Last modification time<br>
 * Primary key: ID<br>
 */
@Table("ZCVote")
@Indexes("")
public class ZCVote extends DAO<ZCVote> {
	/**
	 * Sole primary key and mandatory; the widget type sets it before calling fill().
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	@Column(type = 7, mandatory = true)
	protected Long SiteID;

	@Column(type = 7)
	protected Long CatalogID;

	@Column(type = 1, length = 100)
	protected String CatalogInnerCode;

	/**
	 * Mandatory, up to 100 chars; the tests show it as the folder of the published script, as in
	 * upload/vote/fruit/vote_1.js for code fruit and ID 1.
	 */
	@Column(type = 1, length = 100, mandatory = true)
	protected String Code;

	@Column(type = 1, length = 200, mandatory = true)
	protected String Title;

	/**
	 * Free text up to 20 chars; the admin tests move it through drafter, editagain, auditing,
	 * notpass, passed and published.
	 */
	@Column(type = 1, length = 20)
	protected String Status;

	@Column(type = 12)
	protected Date StartTime;

	@Column(type = 12)
	protected Date EndTime;

	@Column(type = 7)
	protected Long Total;

	/**
	 * Path relative to the site, for example upload/vote/fruit/vote_1.js; the admin grid puts the
	 * site's preview root in front of it.
	 */
	@Column(type = 1, length = 200)
	protected String Path;

	/**
	 * A Y or N flag in at most 2 chars; IPLimitType says how the limit applies, with 1 as the form
	 * default and 2 shown as once per IP every 24 hours.
	 */
	@Column(type = 1, length = 2)
	protected String IPLimit;

	@Column(type = 8)
	protected Integer IPLimitType;

	@Column(type = 1, length = 20)
	protected String ViewType;

	@Column(type = 1, length = 2)
	protected String VerifyFlag;

	/**
	 * Audit comment up to 1000 chars, stored when a reviewer rejects the vote.
	 */
	@Column(type = 1, length = 1000)
	protected String Postil;

	@Column(type = 7)
	protected Long VoteCatalogID;

	/**
	 * AddUser and AddTime are mandatory, while the ModifyUser and ModifyTime pair is optional.
	 */
	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	@Column(type = 1, length = 50)
	protected String ModifyUser;

	@Column(type = 12)
	protected Date ModifyTime;

	/**
	 * Returns 0 when ID is null, so an object that was never given an ID reports 0.
	 */
	public long getID() {
		if (ID == null) {
			return 0;
		}
		return ID.longValue();
	}

	public void setID(long iD) {
		ID = Long.valueOf(iD);
	}

	/**
	 * Null clears the key; any other text goes through Long.valueOf, which throws
	 * NumberFormatException for text such as "" or "12a" and leaves the old value in place.
	 */
	public void setID(String iD) {
		if (iD == null) {
			ID = null;
			return;
		}
		ID = Long.valueOf(iD);
	}

	public long getSiteID() {
		if (SiteID == null) {
			return 0;
		}
		return SiteID.longValue();
	}

	public void setSiteID(long siteID) {
		SiteID = Long.valueOf(siteID);
	}

	public void setSiteID(String siteID) {
		if (siteID == null) {
			SiteID = null;
			return;
		}
		SiteID = Long.valueOf(siteID);
	}

	public long getCatalogID() {
		if (CatalogID == null) {
			return 0;
		}
		return CatalogID.longValue();
	}

	public void setCatalogID(long catalogID) {
		CatalogID = Long.valueOf(catalogID);
	}

	public void setCatalogID(String catalogID) {
		if (catalogID == null) {
			CatalogID = null;
			return;
		}
		CatalogID = Long.valueOf(catalogID);
	}

	public String getCatalogInnerCode() {
		return CatalogInnerCode;
	}

	public void setCatalogInnerCode(String catalogInnerCode) {
		CatalogInnerCode = catalogInnerCode;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public Date getStartTime() {
		return StartTime;
	}

	public void setStartTime(Date startTime) {
		StartTime = startTime;
	}

	/**
	 * Null clears the start time; any other text is handed to DateUtil.parseDateTime, and its
	 * result replaces the old value.
	 */
	public void setStartTime(String startTime) {
		if (startTime == null) {
			StartTime = null;
			return;
		}
		StartTime = DateUtil.parseDateTime(startTime);
	}

	public Date getEndTime() {
		return EndTime;
	}

	public void setEndTime(Date endTime) {
		EndTime = endTime;
	}

	public void setEndTime(String endTime) {
		if (endTime == null) {
			EndTime = null;
			return;
		}
		EndTime = DateUtil.parseDateTime(endTime);
	}

	public long getTotal() {
		if (Total == null) {
			return 0;
		}
		return Total.longValue();
	}

	public void setTotal(long total) {
		Total = Long.valueOf(total);
	}

	public void setTotal(String total) {
		if (total == null) {
			Total = null;
			return;
		}
		Total = Long.valueOf(total);
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public String getIPLimit() {
		return IPLimit;
	}

	public void setIPLimit(String iPLimit) {
		IPLimit = iPLimit;
	}

	/**
	 * IPLimitType is an Integer, so unlike the long getters this one returns an int, with 0 for
	 * null.
	 */
	public int getIPLimitType() {
		if (IPLimitType == null) {
			return 0;
		}
		return IPLimitType.intValue();
	}

	public void setIPLimitType(int iPLimitType) {
		IPLimitType = Integer.valueOf(iPLimitType);
	}

	/**
	 * Parses with Integer.valueOf, so text outside the int range throws NumberFormatException, as
	 * non-numeric text does.
	 */
	public void setIPLimitType(String iPLimitType) {
		if (iPLimitType == null) {
			IPLimitType = null;
			return;
		}
		IPLimitType = Integer.valueOf(iPLimitType);
	}

	public String getViewType() {
		return ViewType;
	}

	public void setViewType(String viewType) {
		ViewType = viewType;
	}

	public String getVerifyFlag() {
		return VerifyFlag;
	}

	public void setVerifyFlag(String verifyFlag) {
		VerifyFlag = verifyFlag;
	}

	public String getPostil() {
		return Postil;
	}

	public void setPostil(String postil) {
		Postil = postil;
	}

	/**
	 * VoteCatalogID is kept apart from CatalogID; both read as 0 when null.
	 */
	public long getVoteCatalogID() {
		if (VoteCatalogID == null) {
			return 0;
		}
		return VoteCatalogID.longValue();
	}

	public void setVoteCatalogID(long voteCatalogID) {
		VoteCatalogID = Long.valueOf(voteCatalogID);
	}

	public void setVoteCatalogID(String voteCatalogID) {
		if (voteCatalogID == null) {
			VoteCatalogID = null;
			return;
		}
		VoteCatalogID = Long.valueOf(voteCatalogID);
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
