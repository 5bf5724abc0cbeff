// Stand-in for the host CMS: a list of DAOs.
package com.fenvoza.framework.orm;

import com.fenvoza.framework.data.Transaction;

import java.util.ArrayList;

public class DAOSet<T extends DAO<T>> extends ArrayList<T> {
	public boolean update() {
		Transaction trans = new Transaction();
		trans.update(this);
		return trans.commit();
	}
}
