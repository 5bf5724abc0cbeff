/*
 * Maps one row of the ZCVoteItem table to a Java object through the DAO base class. @Table binds
 * the class to the table, and each protected field is bound to a column by its @Column annotation.
 * Numeric columns are held as boxed Long so that a field can be null, and their getters turn null
 * into 0. Each numeric and date field has two setters: one takes the typed value, and the other
 * takes a String, maps null to a null field and otherwise parses the text. Text fields are stored
 * exactly as passed, and this class does no length or mandatory check.
 */
package com.fenvoza.schema;

import com.fenvoza.framework.annotation.dao.Column;
import com.fenvoza.framework.annotation.dao.Indexes;
import com.fenvoza.framework.annotation.dao.Table;
import com.fenvoza.framework.orm.DAO;
import com.fenvoza.framework.utility.DateUtil;

import java.util.Date;

/**
 * ZCVoteItem对象的CURD映射文件<br>
 * 表说明:智能调查表的选项表<br>
 * ID:ID<br>
 * VoteID:投票ID<br>
 * SubjectID:投票项ID<br>
 * Item:投票选项描述<br>
 * Score:选项得分<br>
 * ItemType:投票选项类型<br>
 * VoteDocID:问卷调查ID<br>
 * OrderFlag:顺序标识<br>
 * ConfigProps:自定义属性配置<br>
 * Prop1:Prop1<br>
 * Prop2:Prop2<br>
 * Prop3:Prop3<br>
 * Prop4:Prop4<br>
 * AddUser:AddUser<br>
 * AddTime:AddTime<br>
 * ModifyUser:ModifyUser<br>
 * ModifyTime:ModifyTime<br>
 * 内容中的属性ENName指出了DAO类对应的数据表名是ZCVoteItem<br>
 * 内容中的属性PK指出了表中的主键列是ID<br>
 * 
 */
@Table("ZCVoteItem")
@Indexes("")
public class ZCVoteItem extends DAO<ZCVoteItem> {
	/**
	 * ID的列名、类型、说明描述<br>
	 * <br>
	 * ID:ID<br>
	 * 内容中的属性PK指出了表中的主键列是ID<br>
	 */
	@Column(type = 7, mandatory = true, pk = true)
	protected Long ID;

	/**
	 * VoteID的列名、类型、说明描述<br>
	 * <br>
	 * VoteID:投票ID<br>
	 */
	@Column(type = 7, mandatory = true)
	protected Long VoteID;

	/**
	 * SubjectID的列名、类型、说明描述<br>
	 * <br>
	 * SubjectID:投票项ID<br>
	 */
	@Column(type = 7, mandatory = true)
	protected Long SubjectID;

	/**
	 * Item的列名、类型、说明描述<br>
	 * <br>
	 * Item:投票选项描述<br>
	 */
	@Column(type = 1, length = 500, mandatory = true)
	protected String Item;

	/**
	 * Score的列名、类型、说明描述<br>
	 * <br>
	 * Score:选项得分<br>
	 */
	@Column(type = 7, mandatory = true)
	protected Long Score;

	/**
	 * ItemType的列名、类型、说明描述<br>
	 * <br>
	 * ItemType:投票选项类型<br>
	 */
	@Column(type = 1, length = 20, mandatory = true)
	protected String ItemType;

	/**
	 * VoteDocID的列名、类型、说明描述<br>
	 * <br>
	 * VoteDocID:问卷调查ID<br>
	 */
	@Column(type = 7)
	protected Long VoteDocID;

	/**
	 * OrderFlag的列名、类型、说明描述<br>
	 * <br>
	 * OrderFlag:顺序标识<br>
	 */
	@Column(type = 7)
	protected Long OrderFlag;

	/**
	 * ConfigProps的列名、类型、说明描述<br>
	 * <br>
	 * ConfigProps:自定义属性配置<br>
	 */
	@Column(type = 1, length = 1000)
	protected String ConfigProps;

	/**
	 * Prop1的列名、类型、说明描述<br>
	 * <br>
	 * Prop1:Prop1<br>
	 */
	@Column(type = 1, length = 50)
	protected String Prop1;

	/**
	 * Prop2的列名、类型、说明描述<br>
	 * <br>
	 * Prop2:Prop2<br>
	 */
	@Column(type = 1, length = 50)
	protected String Prop2;

	/**
	 * Prop3的列名、类型、说明描述<br>
	 * <br>
	 * Prop3:Prop3<br>
	 */
	@Column(type = 1, length = 200)
	protected String Prop3;

	/**
	 * Prop4的列名、类型、说明描述<br>
	 * <br>
	 * Prop4:Prop4<br>
	 */
	@Column(type = 1, length = 200)
	protected String Prop4;

	/**
	 * AddUser的列名、类型、说明描述<br>
	 * <br>
	 * AddUser:AddUser<br>
	 */
	@Column(type = 1, length = 50, mandatory = true)
	protected String AddUser;

	/**
	 * AddTime的列名、类型、说明描述<br>
	 * <br>
	 * AddTime:AddTime<br>
	 */
	@Column(type = 12, mandatory = true)
	protected Date AddTime;

	/**
	 * ModifyUser的列名、类型、说明描述<br>
	 * <br>
	 * ModifyUser:ModifyUser<br>
	 */
	@Column(type = 1, length = 50)
	protected String ModifyUser;

	/**
	 * ModifyTime的列名、类型、说明描述<br>
	 * <br>
	 * ModifyTime:ModifyTime<br>
	 */
	@Column(type = 12)
	protected Date ModifyTime;

	/**
	 * 获取ID的值 ID:ID<br>
	 * 内容中的属性PK指出了表中的主键列是ID<br>
	 */
	public long getID() {
		// A null ID returns 0 instead of failing on unboxing, so through this getter an unset key
		// and a stored 0 look the same.
		if (ID == null) {
			return 0;
		}
		return ID.longValue();
	}

	/**
	 * 设置ID的值 ID:ID<br>
	 * 内容中的属性PK指出了表中的主键列是ID<br>
	 */
	public void setID(long iD) {
		// The primitive overload always leaves ID non-null, so only setID(String) with null can
		// clear it again.
		ID = Long.valueOf(iD);
	}

	public void setID(String iD) {
		// Null clears the field. Any other text goes to Long.valueOf, so "12" gives 12, while "",
		// " 12" or "1.5" throw NumberFormatException and leave the field unchanged.
		if (iD == null) {
			ID = null;
			return;
		}
		ID = Long.valueOf(iD);
	}

	/**
	 * 获取VoteID的值 VoteID:投票ID<br>
	 */
	public long getVoteID() {
		// As with getID, 0 stands for both a null VoteID and a stored zero.
		if (VoteID == null) {
			return 0;
		}
		return VoteID.longValue();
	}

	/**
	 * 设置VoteID的值 VoteID:投票ID<br>
	 */
	public void setVoteID(long voteID) {
		VoteID = Long.valueOf(voteID);
	}

	public void setVoteID(String voteID) {
		// This follows the same rule as setID(String): null clears the field, and non-numeric text
		// throws before anything is assigned.
		if (voteID == null) {
			VoteID = null;
			return;
		}
		VoteID = Long.valueOf(voteID);
	}

	/**
	 * 获取SubjectID的值 SubjectID:投票项ID<br>
	 */
	public long getSubjectID() {
		// A null SubjectID reads as 0, which callers cannot tell apart from a real zero.
		if (SubjectID == null) {
			return 0;
		}
		return SubjectID.longValue();
	}

	/**
	 * 设置SubjectID的值 SubjectID:投票项ID<br>
	 */
	public void setSubjectID(long subjectID) {
		SubjectID = Long.valueOf(subjectID);
	}

	public void setSubjectID(String subjectID) {
		// The text must be a plain decimal long, with an optional sign, for example "-7" gives -7.
		if (subjectID == null) {
			SubjectID = null;
			return;
		}
		SubjectID = Long.valueOf(subjectID);
	}

	/**
	 * 获取Item的值 Item:投票选项描述<br>
	 */
	public String getItem() {
		// The value is returned as stored, so it is null until set, even though the annotation
		// marks the column mandatory.
		return Item;
	}

	/**
	 * 设置Item的值 Item:投票选项描述<br>
	 */
	public void setItem(String item) {
		Item = item;
	}

	/**
	 * 获取Score的值 Score:选项得分<br>
	 */
	public long getScore() {
		// Score is mandatory in its annotation, yet an unset Score still reads as 0 here, the same
		// as a score of zero.
		if (Score == null) {
			return 0;
		}
		return Score.longValue();
	}

	/**
	 * 设置Score的值 Score:选项得分<br>
	 */
	public void setScore(long score) {
		Score = Long.valueOf(score);
	}

	public void setScore(String score) {
		// The same parse rule applies here, so "-3" stores -3 and "abc" throws without changing
		// Score.
		if (score == null) {
			Score = null;
			return;
		}
		Score = Long.valueOf(score);
	}

	/**
	 * 获取ItemType的值 ItemType:投票选项类型<br>
	 */
	public String getItemType() {
		// The type string is stored without checking it against the column length of 20.
		return ItemType;
	}

	/**
	 * 设置ItemType的值 ItemType:投票选项类型<br>
	 */
	public void setItemType(String itemType) {
		ItemType = itemType;
	}

	/**
	 * 获取VoteDocID的值 VoteDocID:问卷调查ID<br>
	 */
	public long getVoteDocID() {
		// VoteDocID is optional in its annotation, so null is a normal state, and it reads as 0.
		if (VoteDocID == null) {
			return 0;
		}
		return VoteDocID.longValue();
	}

	/**
	 * 设置VoteDocID的值 VoteDocID:问卷调查ID<br>
	 */
	public void setVoteDocID(long voteDocID) {
		VoteDocID = Long.valueOf(voteDocID);
	}

	public void setVoteDocID(String voteDocID) {
		// Passing null here is the only way to return VoteDocID to null after it has been set.
		if (voteDocID == null) {
			VoteDocID = null;
			return;
		}
		VoteDocID = Long.valueOf(voteDocID);
	}

	/**
	 * 获取OrderFlag的值 OrderFlag:顺序标识<br>
	 */
	public long getOrderFlag() {
		// OrderFlag is optional, so a row with no order value reads as 0 and sorts like one whose
		// stored value is 0.
		if (OrderFlag == null) {
			return 0;
		}
		return OrderFlag.longValue();
	}

	/**
	 * 设置OrderFlag的值 OrderFlag:顺序标识<br>
	 */
	public void setOrderFlag(long orderFlag) {
		OrderFlag = Long.valueOf(orderFlag);
	}

	public void setOrderFlag(String orderFlag) {
		// The same parse rule applies: null clears the field, and unparsable text throws before
		// assignment.
		if (orderFlag == null) {
			OrderFlag = null;
			return;
		}
		OrderFlag = Long.valueOf(orderFlag);
	}

	/**
	 * 获取ConfigProps的值 ConfigProps:自定义属性配置<br>
	 */
	public String getConfigProps() {
		// The raw string is returned as stored, and this class does no parsing of its content.
		return ConfigProps;
	}

	/**
	 * 设置ConfigProps的值 ConfigProps:自定义属性配置<br>
	 */
	public void setConfigProps(String configProps) {
		ConfigProps = configProps;
	}

	/**
	 * 获取Prop1的值 Prop1:Prop1<br>
	 */
	public String getProp1() {
		return Prop1;
	}

	/**
	 * 设置Prop1的值 Prop1:Prop1<br>
	 */
	public void setProp1(String prop1) {
		Prop1 = prop1;
	}

	/**
	 * 获取Prop2的值 Prop2:Prop2<br>
	 */
	public String getProp2() {
		return Prop2;
	}

	/**
	 * 设置Prop2的值 Prop2:Prop2<br>
	 */
	public void setProp2(String prop2) {
		Prop2 = prop2;
	}

	/**
	 * 获取Prop3的值 Prop3:Prop3<br>
	 */
	public String getProp3() {
		return Prop3;
	}

	/**
	 * 设置Prop3的值 Prop3:Prop3<br>
	 */
	public void setProp3(String prop3) {
		Prop3 = prop3;
	}

	/**
	 * 获取Prop4的值 Prop4:Prop4<br>
	 */
	public String getProp4() {
		return Prop4;
	}

	/**
	 * 设置Prop4的值 Prop4:Prop4<br>
	 */
	public void setProp4(String prop4) {
		Prop4 = prop4;
	}

	/**
	 * 获取AddUser的值 AddUser:AddUser<br>
	 */
	public String getAddUser() {
		// The value is returned as stored, and it may be null until set even though the annotation
		// marks it mandatory.
		return AddUser;
	}

	/**
	 * 设置AddUser的值 AddUser:AddUser<br>
	 */
	public void setAddUser(String addUser) {
		AddUser = addUser;
	}

	/**
	 * 获取AddTime的值 AddTime:AddTime<br>
	 */
	public Date getAddTime() {
		return AddTime;
	}

	/**
	 * 设置AddTime的值 AddTime:AddTime<br>
	 */
	public void setAddTime(Date addTime) {
		// This stores the caller's Date object itself, so later changes to that object show
		// through getAddTime.
		AddTime = addTime;
	}

	public void setAddTime(String addTime) {
		if (addTime == null) {
			AddTime = null;
			return;
		}
		// Unlike the numeric setters, the text is handed to DateUtil.parseDateTime, so both the
		// accepted format and the result for unparsable text depend on that method.
		AddTime = DateUtil.parseDateTime(addTime);
	}

	/**
	 * 获取ModifyUser的值 ModifyUser:ModifyUser<br>
	 */
	public String getModifyUser() {
		return ModifyUser;
	}

	/**
	 * 设置ModifyUser的值 ModifyUser:ModifyUser<br>
	 */
	public void setModifyUser(String modifyUser) {
		ModifyUser = modifyUser;
	}

	/**
	 * 获取ModifyTime的值 ModifyTime:ModifyTime<br>
	 */
	public Date getModifyTime() {
		return ModifyTime;
	}

	/**
	 * 设置ModifyTime的值 ModifyTime:ModifyTime<br>
	 */
	public void setModifyTime(Date modifyTime) {
		// As with setAddTime(Date), the reference is kept, not copied.
		ModifyTime = modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		if (modifyTime == null) {
			ModifyTime = null;
			return;
		}
		// This works the same way as setAddTime(String), with null clearing the field and any
		// other text parsed by DateUtil.parseDateTime.
		ModifyTime = DateUtil.parseDateTime(modifyTime);
	}

}
