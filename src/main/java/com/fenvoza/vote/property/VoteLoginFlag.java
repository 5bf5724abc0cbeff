/*
 * Defines a Y/N property kept inside a vote's property string, with "N" as its default. Only "Y"
 * and "N" pass validation, and getValue turns the stored text into a boolean through YesOrNo.
 */
package com.fenvoza.vote.property;

import com.fenvoza.contentcore.property.AbstractProperty;
import com.fenvoza.contentcore.property.PropertyUtil;
import com.fenvoza.framework.utility.ObjectUtil;
import com.fenvoza.platform.code.YesOrNo;

/**
 * 投票是否需要登录的属性
 */
public class VoteLoginFlag extends AbstractProperty {
	public static final String ID = "VoteLoginFlag";

	public String getExtendItemID() {
		return ID;
	}

	public String getExtendItemName() {
		return "@{Vote.VoteLoginFlag}";
	}

	public String defaultValue() {
		return "N";
	}

	public String getContentType() {
		return null;
	}

	public int getUseType() {
		return 3;
	}

	public boolean validate(String value) {
		return ObjectUtil.in(value, "Y", "N");
	}

	/**
	 * A missing or empty entry is treated as "N", so this returns false unless the property was
	 * set to a yes value.
	 */
	public static boolean getValue(String props) {
		String value = PropertyUtil.getValue(props, ID);
		if(ObjectUtil.empty(value)){
			value = "N";
		}
		return YesOrNo.isYes(value);
	}
}
