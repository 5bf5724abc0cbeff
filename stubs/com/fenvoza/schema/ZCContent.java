// Stand-in for the host CMS: the host's content table; Status 30 is published.
package com.fenvoza.schema;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

import java.util.Date;

@Table("ZCContent")
public class ZCContent extends DAO<ZCContent> implements IContent {
	@Column(type = 7, pk = true)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long CatalogID;
	@Column(type = 1, length = 100)
	protected String CatalogInnerCode;
	@Column(type = 1, length = 50)
	protected String ContentTypeID;
	@Column(type = 1, length = 200)
	protected String Title;
	@Column(type = 1, length = 1000)
	protected String Summary;
	@Column(type = 7)
	protected Long Status;
	@Column(type = 7)
	protected Long CopyType;
	@Column(type = 7)
	protected Long CopyID;
	@Column(type = 1, length = 50)
	protected String AddUser;
	@Column(type = 12)
	protected Date PublishDate;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public void setID(String iD) {
		ID = iD == null || iD.isEmpty() ? null : Long.valueOf(iD);
	}

	public long getCatalogID() {
		return CatalogID == null ? 0 : CatalogID;
	}

	public String getContentTypeID() {
		return ContentTypeID;
	}

	public String getTitle() {
		return Title;
	}

	public String getSummary() {
		return Summary;
	}

	public long getStatus() {
		return Status == null ? 0 : Status;
	}

	public long getCopyType() {
		return CopyType == null ? 0 : CopyType;
	}

	public long getCopyID() {
		return CopyID == null ? 0 : CopyID;
	}
}
