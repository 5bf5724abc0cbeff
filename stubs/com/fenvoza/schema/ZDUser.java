// Stand-in for the host CMS: the host's user table; Status Y is active.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZDUser")
public class ZDUser extends DAO<ZDUser> {
	@Column(type = 1, length = 50, pk = true)
	protected String UserName;
	@Column(type = 1, length = 2)
	protected String Status;

	public String getUserName() {
		return UserName;
	}
}
