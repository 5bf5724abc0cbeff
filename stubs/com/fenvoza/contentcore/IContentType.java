// Stand-in for the host CMS: a content type, which loads its contents.
package com.fenvoza.contentcore;

import com.fenvoza.framework.extend.IExtendItem;

public interface IContentType extends IExtendItem {
	IContent loadContent(long id);
}
