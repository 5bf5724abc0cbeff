/*
 * Defines the two IP-limit vote rules as a fixed code list and turns stored integer rule values in
 * a table into label keys. decode adds an IPLimitTypeName column when it is missing, then fills
 * each row through getIPLimitTypeName.
 */
package com.fenvoza.vote.code;

import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.platform.FixedCodeType;

public class IPLimitTypeCode extends FixedCodeType {
	/** 一次有效 1 */
	public static final int VoteOnceOnly = 1;
	/** 24小时有效 2 */
	public static final int VoteOnceIn24Hours = 2;

	public static final String CodeID = "IPLimitTypeCode";

	public IPLimitTypeCode() {
		super(CodeID, "@{Vote.Code.IPLimitType}", false, false);
		// The 24-hour rule is registered before the once-only rule, so the items are added in that
		// order rather than in numeric order.
		addFixedItem(String.valueOf(VoteOnceIn24Hours), "@{Vote.Code.VoteOnceIn24Hours}", null);
		addFixedItem(String.valueOf(VoteOnceOnly), "@{Vote.Code.VoteOnceOnly}", null);
	}

	/**
	 * Returns the label key for VoteOnceOnly or VoteOnceIn24Hours; any other value gives null.
	 */
	public static String getIPLimitTypeName(int type) {
		String typeName = null;
		switch (type) {
		case VoteOnceOnly:
			typeName = "@{Vote.Code.VoteOnceOnly}";
			break;
		case VoteOnceIn24Hours:
			typeName = "@{Vote.Code.VoteOnceIn24Hours}";
			break;
		default:
			break;
		}

		return typeName;
	}

	/**
	 * dt must not be null, since containsColumn is called on it straight away.
	 */
	public static void decode(DataTable dt) {
		if (!dt.containsColumn("IPLimitTypeName"))
			dt.insertColumn("IPLimitTypeName");
		for (DataRow dr : dt) {
			// For example, IPLimitType 2 writes "@{Vote.Code.VoteOnceIn24Hours}", while a value of
			// 3 writes null into the name column.
			String typeName = IPLimitTypeCode.getIPLimitTypeName(dr.getInt("IPLimitType"));
			dr.set("IPLimitTypeName", typeName);
		}
	}
}
