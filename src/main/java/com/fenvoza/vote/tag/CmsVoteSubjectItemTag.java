/*
 * Template list tag that lists the options of one vote subject, in OrderFlag order, with extra
 * display columns. prepareData first requires a site in the template context. It takes voteID from
 * the attribute, or else from the context's voteid value. getVoteSubjectItemList then loads and
 * enriches the rows, and any internal link URLs are resolved to actual URLs last.
 */
package com.fenvoza.vote.tag;

import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.InternalURLUtil;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.DataColumn;
import com.fenvoza.framework.data.DataRow;
import com.fenvoza.framework.data.DataTable;
import com.fenvoza.framework.data.Q;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.framework.utility.LogUtil;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.platform.util.PlatformUtil;
import com.fenvoza.schema.ZCContent;
import com.fenvoza.schema.ZCVoteItem;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.vote.code.VoteItemTypeCode;

import java.util.List;
import java.util.Map;

/**
 * 投票项循环标签
 */
public class CmsVoteSubjectItemTag extends AbstractListTag {

	private long voteSubjectID;
	private long voteID;
	
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("voteSubjectID", true, 7, "@{Vote.SubjectItemTagSubjectDes}"));
		list.add(new TagAttr("voteID", true, 7, "@{Vote.SubjectItemTagVoteIDDes}"));
		return list;
	}

	public void prepareData() throws TemplateRuntimeException {
		long siteID = context.evalLong("Site.ID");
		if (siteID == 0) {
			LogUtil.info("模板上下文中没有注册当前站点的信息,无法进行标签的解析!请检查模板的注册!");
			return;
		}

		// An attribute of zero falls back to the voteid context value; a non-numeric value makes
		// parseLong throw NumberFormatException.
		if(voteID == 0){
			String voteIDValue = context.eval("voteid");
			if(StringUtil.isNotEmpty(voteIDValue)){
				voteID = Long.parseLong(voteIDValue);
			}
		}
		if (voteID == 0) {
			LogUtil.info("投票结果页动态解析模板中解析结果标签时没有获取到投票的ID");
			return;
		}
		item = "VoteItem";
		data = getVoteSubjectItemList();
		if(data != null){
			// Article rows receive an internal URL in getVoteSubjectItemList, and that URL is
			// converted here using the template context.
			for(DataRow dr : data){
				if(StringUtil.isNotEmpty(dr.getString("LinkURL")) && InternalURLUtil.isInteralURL(dr.getString("LinkURL"))){
	                dr.set("LinkURL", InternalURLUtil.getActualURL(dr.getString("LinkURL"), context));
	            }
			}
		}
	}

	/**
	 * Returns null unless both IDs are positive. An empty result gets a single placeholder row
	 * whose Item is the localized enter-option text.
	 */
	private DataTable getVoteSubjectItemList() {
		DataTable dt = null;
		if (voteID > 0 && voteSubjectID > 0) {
			dt = new Q("select * from ZCVoteItem where VoteID=? and SubjectID=? order By OrderFlag", new Object[] {
					voteID, voteSubjectID }).fetch();
		}
		if (dt != null) {

			dt.insertColumn("ItemTypeName");
			dt.insertColumn("IsWebImage");
			dt.insertColumn("LinkURL");
			dt.insertColumn("Summary");
			dt.insertColumn(new DataColumn("Percent", 7));
			if (dt.getRowCount() > 0) {
				Mapx<String, Object> itemTypes = PlatformUtil.getCodeMap("VoteItemType");
				long totalScore = 0;
				for (DataRow dr : dt) {
					String itemType = dr.getString("ItemType");
					totalScore += dr.getLong("Score");
					dr.set("ItemTypeName", itemTypes.getString(itemType));
					if (VoteItemTypeCode.isImageUpload(itemType)) {
						String imageItem = dr.getString("Item");
						imageItem = ResourceBL.getAbsoluteURL(imageItem, context);
						dr.set("Item", imageItem);
						dr.set("IsWebImage", imageItem.contains(":/"));
					} else if (VoteItemTypeCode.isArticleList(itemType)) {
						ZCContent content = new ZCContent();
						content.setID(dr.getLong("VoteDocID"));
						if (content.fill()) {
							dr.set("Summary", content.getSummary());
							dr.set("LinkURL", InternalURLUtil.getInteralURL(content.getCatalogID(), content.getID()));
						}
					}
					// Each ConfigProps entry becomes a column of the same name, created the first
					// time any row has it. Rows processed earlier that lack the key leave that
					// column empty.
					Mapx<String, String> props = PropertyUtil.parse(dr.getString("ConfigProps"));
					for (Map.Entry<String, String> prop : props.entrySet()) {
						String key = prop.getKey();
						if (!dt.containsColumn(key)) {
							dt.insertColumn(key);
						}
						dr.set(key, prop.getValue());
					}
				}
				// Percent needs a second pass because it depends on the total of all scores.
				// Scores 1, 1 and 2 give 25, 25 and 50, while a zero total gives 0 for every row.
				// Because of rounding the sum can miss 100: three rows of 1 give 33 each.
				for (DataRow dr : dt) {
					long score = dr.getLong("Score");
					dr.set("Percent", totalScore > 0 ? Math.round(score * 100.0 / totalScore) : 0);
				}
			} else {
				ZCVoteItem itemDAO = new ZCVoteItem();
				itemDAO.setItem("@{Vote.VoteBL.EnterOption}");
				dt.insertRow(itemDAO.toDataRow());
			}
		}
		return dt;
	}

	public int getPageTotal(){
		return 0;
	}
	
	public String getPrefix(){
		return "cms";
	}
	
	public String getTagName(){
		return "votesubjectitem";
	}
	
	public String getDescription(){
		return "@{Vote.CmsVoteSubjectItemTagDesc}";
	}

	public String getExtendItemName(){
		return "@{Vote.CmsVoteSubjectItemTagName}";
	}

	public String getPluginID() {
		return "com.fenvoza.vote";
	}

	public long getVoteSubjectID() {
		return voteSubjectID;
	}

	public void setVoteSubjectID(long voteSubjectID) {
		this.voteSubjectID = voteSubjectID;
	}

	public long getVoteID() {
		return voteID;
	}

	public void setVoteID(long voteID) {
		this.voteID = voteID;
	}
}
