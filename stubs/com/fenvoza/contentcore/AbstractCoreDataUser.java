// Stand-in for the host CMS: a plug-in's part in deleting, exporting and importing a site's or catalog's data.
package com.fenvoza.contentcore;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCSite;

import java.io.RandomAccessFile;
import java.util.Map;

public abstract class AbstractCoreDataUser implements IExtendItem {
	/**
	 * A column whose old IDs are replaced through the map named by target ("ZCVote.ID"); a mandatory one must be found.
	 */
	public static class VerifyMapping {
		String target;
		boolean mandatory;

		public VerifyMapping(AbstractCoreDataUser user, String target, boolean mandatory) {
			this.target = target;
			this.mandatory = mandatory;
		}
	}

	public abstract String[] getTableNames();

	public abstract void onSiteDelete(ZCSite site, Transaction tran);

	public abstract void onCatalogDelete(ZCCatalog catalog, Transaction tran);

	public abstract void onDataExport(long siteID, RandomAccessFile braf);

	public abstract void onDataImport(Mapx<String, Mapx<String, String>> oldID2newID, String tableName, DataTable dt, Transaction tran);

	/**
	 * The last page's index, for a walk from the last page down to 0.
	 */
	protected int getStartIndex(int total, int pageSize) {
		return (total - 1) / pageSize;
	}

	protected void setChangeData(Mapx<String, Mapx<String, String>> oldID2newID, DataTable dt, Mapx<String, VerifyMapping> mapping) {
		for (DataRow dr : dt) {
			for (Map.Entry<String, VerifyMapping> e : mapping.entrySet()) {
				String old = dr.getString(e.getKey());
				Mapx<String, String> ids = oldID2newID.get(e.getValue().target);
				if (ids != null && ids.containsKey(old)) {
					dr.set(e.getKey(), ids.get(old));
				} else if (e.getValue().mandatory) {
					throw new IllegalStateException("No new value for " + e.getValue().target + " " + old);
				}
			}
		}
	}
}
