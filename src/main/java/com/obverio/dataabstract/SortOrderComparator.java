/*
 * Orders Jack objects by device ID, largest first.
 */
package com.obverio.dataabstract;

import com.obverio.model.Jack;

import java.util.Comparator;

class SortOrderComparator implements Comparator<Jack>
{

	final DataAbstract owner;

	SortOrderComparator(DataAbstract da)
	{

		owner = da;

	}

	/**
	 * The sign comes from subtracting the first ID from the second. For example, IDs 3 and 7 give
	 * 7 - 3 = 4, which is positive, so 7 sorts ahead of 3.
	 */
	@Override
	public int compare(Jack e1, Jack e2)
	{

		// from big to small

		return (e2.getDevID() - e1.getDevID());

	}

}
