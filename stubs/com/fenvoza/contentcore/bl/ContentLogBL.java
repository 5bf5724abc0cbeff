// Stand-in for the host CMS: the content log, written to the log.
package com.fenvoza.contentcore.bl;

import com.fenvoza.framework.utility.LogUtil;

public class ContentLogBL {
	public static void success(long catalogID, String type, long id, String action, String message) {
		LogUtil.info("content log: " + type + " " + id + " " + action + " ok: " + message);
	}

	public static void fail(long catalogID, String type, long id, String action, String message) {
		LogUtil.info("content log: " + type + " " + id + " " + action + " failed: " + message);
	}
}
