// Stand-in for the host CMS: the description of a tag attribute.
package com.fenvoza.framework.template;

public class TagAttr {
	public TagAttr(String name, boolean mandatory, int dataType, String usage) {
	}
}
