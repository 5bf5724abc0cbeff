/*
 * Exposes vote records through the platform API. The constructor declares the output columns and
 * the optional parameters. execute builds a query on ZCVote filtered by site and catalog, fetches
 * the rows, and hands them to the response together with the requested column list. Parameters are
 * read from the request map on each call, and no state is kept between calls.
 */
package com.fenvoza.vote.item;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.utility.NumberUtil;
import com.fenvoza.platform.AbstractAPIMethod;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

public class VoteAPIMethod extends AbstractAPIMethod {
	public static final String ID = "vote";

	public VoteAPIMethod() {
		// Registers the top-level table output; the columns below name "DataTable" as their
		// parent.
		addOutput("", "DataTable", 13, false, "@{Platform.API.DataTable}");
		addOutput("DataTable", "ID", 7, false, "ID");
		addOutput("DataTable", "Code", 1, true, "@{Vote.VoteCode}");
		addOutput("DataTable", "SiteID", 7, false, "@{Article.BelongsSiteID}");
		addOutput("DataTable", "Title", 1, false, "@{Vote.VoteTitle}");
		addOutput("DataTable", "CatalogID", 7, true, "@{Vote.VoteDialogJSP.Catalog}");
		addOutput("DataTable", "CatalogInnerCode", 1, true, "@{Contentcore.ColumnCoding}");

		addParam("columns", "@{Platform.FieldList}", 1, true);
		addParam("SiteID", "@{Contentcore.SiteID}", 1, true);
		addParam("CatalogID", "@{Contentcore.ContentTag.CatalogIDUsage}", 1, true);
	}

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Vote.DataType}";
	}

	public void execute(APIRequest request, APIResponse response) {
		Mapx<String, Object> params = request.getParameters();
		// "where 1=1" lets each optional filter be appended with " and", whether or not an earlier
		// filter was added.
		Q qb = new Q("select ID,Code,SiteID,Title,CatalogID,CatalogInnerCode from ZCVote where 1=1");
		// A filter is added only when the value parses as a long, and the value is bound to the ?
		// placeholder. For example, SiteID "12" adds "and SiteID=?" bound to "12", while a missing
		// value or "abc" leaves the query unfiltered by site.
		if (NumberUtil.isLong(params.getString("SiteID"))) {
			qb.append(" and SiteID=?", params.getString("SiteID"));
		}
		if (NumberUtil.isLong(params.getString("CatalogID"))) {
			qb.append(" and CatalogID=?", params.getString("CatalogID"));
		}
		DataTable dt = qb.fetch();

		response.setDataTable(params.getString("columns"), dt);
	}
}
