// Stand-in for the host CMS: a method of the host's API, with its parameters and outputs.
package com.fenvoza.platform;

import com.fenvoza.framework.extend.IExtendItem;
import com.fenvoza.platform.api.APIRequest;
import com.fenvoza.platform.api.APIResponse;

public abstract class AbstractAPIMethod implements IExtendItem {
	protected void addOutput(String parent, String name, int dataType, boolean allowNull, String description) {
	}

	protected void addParam(String name, String description, int dataType, boolean allowNull) {
	}

	public abstract void execute(APIRequest request, APIResponse response);
}
