/*
 * Adapts the framework's untyped extension call to a typed hook: args[0] must be the Transaction
 * and args[1] the RequestData, in that order. The generic execute always returns null after the
 * subclass runs.
 */
package com.fenvoza.vote.point;

import com.fenvoza.framework.RequestData;
import com.fenvoza.framework.data.Transaction;
import com.fenvoza.framework.extend.ExtendException;
import com.fenvoza.framework.extend.IExtendAction;

/**
 * 投票数据保存之前的扩展点
 */
public abstract class BeforeVoteCommit implements IExtendAction {
	public static final String ExtendPointID = "com.fenvoza.vote.extend.BeforeVoteCommit";

	public Object execute(Object[] args) throws ExtendException {
		Transaction trans = (Transaction) args[0];
		RequestData request = (RequestData) args[1];
		execute(trans, request);
		return null;
	}

	public abstract void execute(Transaction trans, RequestData request) throws ExtendException;
}
