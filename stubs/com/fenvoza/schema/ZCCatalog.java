// Stand-in for the host CMS: the host's catalog table; a sub-catalog's InnerCode starts with its parent's.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCCatalog")
public class ZCCatalog extends DAO<ZCCatalog> {
	@Column(type = 7, pk = true)
	protected Long ID;
	@Column(type = 7)
	protected Long SiteID;
	@Column(type = 7)
	protected Long ParentID;
	@Column(type = 1, length = 100)
	protected String Name;
	@Column(type = 1, length = 100)
	protected String InnerCode;
	@Column(type = 1, length = 200)
	protected String Path;
	@Column(type = 10)
	protected String ConfigProps;

	public long getID() {
		return ID == null ? 0 : ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public long getSiteID() {
		return SiteID == null ? 0 : SiteID;
	}

	public long getParentID() {
		return ParentID == null ? 0 : ParentID;
	}

	public String getName() {
		return Name;
	}

	public String getInnerCode() {
		return InnerCode;
	}

	public String getPath() {
		return Path;
	}

	public String getConfigProps() {
		return ConfigProps;
	}
}
