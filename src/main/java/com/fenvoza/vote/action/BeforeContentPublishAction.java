/*
 * Rewrites an article's body just before it is published so each vote placeholder loads its vote
 * script. It scans the Content field of the "Article" map for span elements whose id is "votejs_"
 * followed by a vote ID. For each vote that can be loaded, the span's inner text becomes a script
 * tag. In preview that tag points to the editor preview action; otherwise it points to the
 * published static JS file, which is generated first if it is missing. The method always returns
 * null and writes the result back into the map.
 */
package com.fenvoza.vote.action;

import com.fenvoza.contentcore.point.BeforeContentPublish;
import com.fenvoza.contentcore.resource.ResourceBL;
import com.fenvoza.contentcore.util.PublishPlatformUtil;
import com.fenvoza.contentcore.util.SiteUtil;
import com.fenvoza.framework.Config;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.template.AbstractExecuteContext;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.schema.ZCCatalog;
import com.fenvoza.schema.ZCVote;
import com.fenvoza.vote.bl.VoteBL;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BeforeContentPublishAction extends BeforeContentPublish {
	public Object execute(ZCCatalog catalog, AbstractExecuteContext context) {
		Mapx<String, Object> map = context.evalMap("Article");
		if (map != null) {
			String content = map.getString("Content");
			if (StringUtil.isNull(content)) {
				return null;
			}
			// Replaces the inner text of <span id="votejs_..."> placeholders with the vote's script tag
			Pattern p = Pattern.compile("<span[^>]+id=['\"]votejs_(\\d[^'\"]*)['\"][^>]*>(.*?)</span>", Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(content);
			int last = 0;
			StringBuilder sb = new StringBuilder();
			// Each search starts at the end of the previous span's inner text. A placeholder whose
			// vote ID loads no record keeps its inner text as it was.
			while (m.find(last)) {
				// Copies everything up to the start of the inner text, so the opening span tag
				// stays; the closing tag is copied with the next chunk or the tail.
				sb.append(content.substring(last, m.start(2)));
				String id = m.group(1);
				ZCVote dao = new ZCVote();
				dao.setID(id);
				if (!dao.fill()) {
					sb.append(content.substring(m.start(2), m.end(2)));
					last = m.end(2);
					continue;
				}
				String platformID = PublishPlatformUtil.getPlatformID(context);
				String path = VoteBL.getVoteRelativeFile(dao);
				if (context.isPreview()) {
					path = Config.getContextPath() + "vote/editorPreview?ID=" + id;
				} else {
					String siteRoot = SiteUtil.getSiteRoot(context.evalLong("Site.ID"), platformID);
					File f = new File(siteRoot + path);
					// The script file is generated only when it is absent, so an existing file is
					// not rewritten on every publish.
					if (!f.exists()) {
						VoteBL.generateJS(dao, platformID);
					}
					path = ResourceBL.getAbsoluteURL(path, context);
				}
				sb.append("<script src='" + path + "'></script>");
				last = m.end(2);
			}
			// last only becomes positive after a match, because the inner text always follows an
			// opening tag. With no placeholders the content is put back unchanged.
			if (last > 0) {
				sb.append(content.substring(last));
				content = sb.toString();
			}
			map.put("Content", content);
		}
		return null;
	}

	public boolean isUsable() {
		return true;
	}

}
