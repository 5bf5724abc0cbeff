// Stand-in for the host CMS: a code type with fixed values and their labels.
package com.fenvoza.platform;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public class FixedCodeType implements IExtendItem {
	String codeID;
	String codeName;
	Mapx<String, Object> items = new Mapx<>();

	public FixedCodeType(String codeID, String codeName, boolean hasIcon, boolean multiLevel) {
		this.codeID = codeID;
		this.codeName = codeName;
	}

	public void addFixedItem(String value, String name, String icon) {
		items.put(value, name);
	}

	public Mapx<String, Object> getFixedItems() {
		return items;
	}

	public String getExtendItemID() {
		return codeID;
	}

	public String getExtendItemName() {
		return codeName;
	}
}
