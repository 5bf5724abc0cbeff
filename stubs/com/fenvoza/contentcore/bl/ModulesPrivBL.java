// Stand-in for the host CMS: grants a module item's privileges to a user in the privilege store.
package com.fenvoza.contentcore.bl;

import com.fenvoza.contentcore.AbstractWidgetPrivItem;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendManager;

public class ModulesPrivBL {
	public static final String WidgetPrivService = "com.fenvoza.contentcore.WidgetPrivService";

	public static void setPriv(String moduleID, String id, String userName, Transaction trans) {
		for (Object item : ExtendManager.getService(WidgetPrivService).getAll()) {
			AbstractWidgetPrivItem priv = (AbstractWidgetPrivItem) item;
			if (priv.getExtendItemID().equals(moduleID)) {
				for (String action : AbstractWidgetPrivItem.Actions) {
					trans.add(new Q("insert into ZDUserPriv(UserName, Priv) values(?, ?)", userName, priv.getPrefix() + action + id));
				}
			}
		}
	}
}
