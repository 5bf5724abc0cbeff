// Stand-in for the host CMS: a setting kept in a site's or catalog's ConfigProps.
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractProperty implements IExtendItem {
	public abstract String defaultValue();

	public abstract String getContentType();

	public abstract int getUseType();

	public abstract boolean validate(String value);
}
