// Stand-in for the host CMS: the values and labels of a registered code type.
package com.fenvoza.platform.util;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.ExtendManager;
import com.fenvoza.framework.i18n.LangUtil;
import com.fenvoza.platform.FixedCodeType;

import java.util.Map;

public class PlatformUtil {
	public static final String CodeService = "com.fenvoza.platform.CodeService";

	public static Mapx<String, Object> getCodeMap(String codeID) {
		Mapx<String, Object> map = new Mapx<>();
		for (Object item : ExtendManager.getService(CodeService).getAll()) {
			FixedCodeType code = (FixedCodeType) item;
			if (code.getExtendItemID().equals(codeID)) {
				for (Map.Entry<String, Object> e : code.getFixedItems().entrySet()) {
					map.put(e.getKey(), LangUtil.decode(e.getValue().toString()));
				}
			}
		}
		return map;
	}
}
