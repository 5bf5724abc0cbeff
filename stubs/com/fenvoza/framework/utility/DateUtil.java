// Stand-in for the host CMS: date helpers.
package com.fenvoza.framework.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; other text gives null.
	 */
	public static Date parseDateTime(String s) {
		for (String format : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(format);
				f.setLenient(false);
				return f.parse(s.trim());
			} catch (ParseException | NullPointerException e) {
				// next format
			}
		}
		return null;
	}

	public static String toString(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	public static String toDateTimeString(Date date) {
		return date == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	public static Date addHour(Date date, int hours) {
		return new Date(date.getTime() + hours * 3600000L);
	}
}
