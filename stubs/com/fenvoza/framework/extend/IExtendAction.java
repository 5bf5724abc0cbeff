// Stand-in for the host CMS: an action registered at an extend point.
package com.fenvoza.framework.extend;

public interface IExtendAction {
	Object execute(Object[] args) throws ExtendException;

	boolean isUsable();
}
