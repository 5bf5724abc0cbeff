/*
 * Adds the vote catalog-settings fragment "vote/voteCatalogConfigExtend.zhtml" to the page that
 * includes it. isUsable always returns true.
 */
package com.fenvoza.vote.action;

import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.action.ZhtmlContext;
import com.fenvoza.framework.extend.action.ZhtmlExtendAction;

/**
 * 投票与调查栏目设置页面
 *
 */
public class VoteCatalogConfigUIAction extends ZhtmlExtendAction {

	@Override
	public void execute(ZhtmlContext context) throws ExtendException {
		context.include("vote/voteCatalogConfigExtend.zhtml");
	}

	public boolean isUsable() {
		return true;
	}

}
