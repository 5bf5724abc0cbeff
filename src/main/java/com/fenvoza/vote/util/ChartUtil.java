package com.fenvoza.vote.util;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.utility.StringUtil;

/**
 * Chart data for the admin's vote charts: a chart element with one set per row, labelled by
 * Item, valued by Score and carrying its Rate. An empty table gives a chart with no sets.
 */
public class ChartUtil {
	public static String getPie3DChart(DataTable dt) {
		return getChart("Pie3D", dt);
	}

	public static String getColumn3DChart(DataTable dt) {
		return getChart("Column3D", dt);
	}

	private static String getChart(String type, DataTable dt) {
		StringBuilder sb = new StringBuilder("<chart type='" + type + "'>");
		for (DataRow dr : dt) {
			sb.append("<set label='").append(StringUtil.htmlEncode(dr.getString("Item"))).append("' value='").append(dr.getString("Score"))
					.append("' rate='").append(dr.getString("Rate")).append("'/>");
		}
		return sb.append("</chart>").toString();
	}
}
