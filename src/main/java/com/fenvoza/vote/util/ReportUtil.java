package com.fenvoza.vote.util;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;

/**
 * Rates and suffixes for report tables.
 */
public class ReportUtil {
	/**
	 * Puts each row's share of the column's total into rateColumn, in percent with two decimals.
	 * A zero total gives 0 on every row.
	 */
	public static void computeRate(DataTable dt, String column, String rateColumn) {
		double total = 0;
		for (DataRow dr : dt) {
			total += dr.getLong(column);
		}
		if (!dt.containsColumn(rateColumn)) {
			dt.insertColumn(rateColumn);
		}
		for (DataRow dr : dt) {
			double rate = total == 0 ? 0 : dr.getLong(column) * 100.0 / total;
			dr.set(rateColumn, String.format("%.2f", rate));
		}
	}

	public static void addSuffix(DataTable dt, String column, String suffix) {
		for (DataRow dr : dt) {
			dr.set(column, dr.getString(column) + suffix);
		}
	}
}
