// Stand-in for the host CMS: a platform that a site publishes to.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IPublishPlatform extends IExtendItem {
}
