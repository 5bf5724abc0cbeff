// Stand-in for the host CMS: the platforms a site publishes to, here only the host's PC platform "pc".
package com.fenvoza.contentcore.service;

import com.fenvoza.contentcore.IPublishPlatform;

import java.util.List;

public class PublishPlatformService {
	public static List<IPublishPlatform> getUsedPublishPlatform(long siteID) {
		return List.of(new IPublishPlatform() {
			public String getExtendItemID() {
				return "pc";
			}

			public String getExtendItemName() {
				return "PC";
			}
		});
	}
}
