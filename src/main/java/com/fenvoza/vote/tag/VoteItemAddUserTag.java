/*
 * List tag that loads user-added vote item entries through VoteBL.getItemAddUserList. The results
 * are filtered by whichever of the vote, subject and item IDs are set. prepareData builds the
 * filter map, adds the page size and index when paging is on, and exposes each row under the item
 * name VoteSubject.
 */
package com.fenvoza.vote.tag;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.TagAttr;
import com.fenvoza.framework.template.exception.TemplateRuntimeException;
import com.fenvoza.staticize.tag.AbstractListTag;
import com.fenvoza.vote.bl.VoteBL;

import java.util.List;

public class VoteItemAddUserTag extends AbstractListTag{

	private long voteID;
	private long subjectID;
	private long itemID;
	
	public List<TagAttr> getTagAttrs() {
		List<TagAttr> list = super.getTagAttrs();
		list.add(new TagAttr("voteID", true, 7, "@{Vote.Tag.VoteIDUsage}"));
		list.add(new TagAttr("subjectID", true, 7, "@{Vote.Tag.SubjectIDUsage}"));
		list.add(new TagAttr("itemID", true, 7, "@{Vote.Tag.ItemIDUsage}"));
		return list;
	}

	public void prepareData() throws TemplateRuntimeException {
		item = "VoteSubject";
		Mapx<String, Object> map = new Mapx<String, Object>();
		// Only positive IDs become filters, so an ID left at zero widens the list. The item ID is
		// passed under the key "ID".
		if(voteID > 0){
			map.put("VoteID", voteID);
		}
		if(subjectID > 0){
			map.put("SubjectID", subjectID);
		}
		if(itemID > 0){
			map.put("ID", itemID);
		}
		if(page){
			map.put("PageSize",context.getPageSize());
			map.put("PageIndex",context.getPageIndex());
		}
		data = VoteBL.getItemAddUserList(map, false);
	}
	
	/**
	 * Returns zero whatever data was loaded, since the page count is not taken from the fetched
	 * list.
	 */
	public int getPageTotal() {
		return 0;
	}
	
	public String getPrefix(){
		return "voteitem";
	}
	
	public String getTagName(){
		return "adduser";
	}

	public String getDescription() {
		return "@{Vote.VoteItemAddUserTagDesc}";
	}

	public String getExtendItemName() {
		return "@{Vote.VoteItemAddUserTagName}";
	}
	
	public String getPluginID() {
		return "com.fenvoza.vote";
	}

	public long getVoteID() {
		return voteID;
	}

	public void setVoteID(long voteID) {
		this.voteID = voteID;
	}

	public long getSubjectID() {
		return subjectID;
	}

	public void setSubjectID(long subjectID) {
		this.subjectID = subjectID;
	}

	public long getItemID() {
		return itemID;
	}

	public void setItemID(long itemID) {
		this.itemID = itemID;
	}
}
