/*
 * Adds the vote site-settings fragment "vote/voteSiteConfigExtend.zhtml" to the page that includes
 * it. isUsable always returns true.
 */
package com.fenvoza.vote.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 投票与调查站点设置页面
 *
 */
public class VoteSiteConfigUIAction extends ZhtmlExtendAction {

	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("vote/voteSiteConfigExtend.zhtml");
	}

	public boolean isUsable() {
		return true;
	}

}
