// Stand-in for the host CMS: the host's article body table.
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;

@Table("ZCArticleBody")
public class ZCArticleBody extends DAO<ZCArticleBody> {
	@Column(type = 7, pk = true)
	protected Long ID;
	@Column(type = 10)
	protected String BodyText;

	public void setID(long iD) {
		ID = iD;
	}

	public String getBodyText() {
		return BodyText;
	}
}
