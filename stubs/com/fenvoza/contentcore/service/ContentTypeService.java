// Stand-in for the host CMS: content types; every type loads its contents from ZCContent, null when there is none.
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IContent;
import com.fenvoza.contentcore.IContentType;
import com.fenvoza.schema.ZCContent;

public class ContentTypeService {
	public static IContentType getContentType(String type) {
		return new IContentType() {
			public IContent loadContent(long id) {
				ZCContent content = new ZCContent();
				content.setID(id);
				return content.fill() ? content : null;
			}

			public String getExtendItemID() {
				return type;
			}

			public String getExtendItemName() {
				return type;
			}
		};
	}
}
