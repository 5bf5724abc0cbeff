// Stand-in for the host CMS: a setting kept in a site's or catalog's ConfigProps.
package com.fenvoza.contentcore.property;

import com.fenvoza.framework.extend.IExtendItem;

public abstract class AbstractProperty implements IExtendItem {
}
