// Stand-in for the host CMS: a menu's privilege and its items.
package com.fenvoza.platform.privilege;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractMenuPriv implements IExtendItem {
	String menuID;
	Mapx<String, String> items = new Mapx<>();

	public AbstractMenuPriv(String menuID, String description) {
		this.menuID = menuID;
	}

	public void addItem(String id, String name) {
		items.put(id, name);
	}

	public String getExtendItemID() {
		return menuID;
	}

	public String getExtendItemName() {
		return menuID;
	}
}
