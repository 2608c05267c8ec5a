package com.obverio.ui;

/**
 * Mutable pair of ints with the same shape as Pair: an entry code and its icon resource.
 */
public class Range {
	public Range(int type, int iconRes) {
		this.type = type;
		this.iconRes = iconRes;
	}

	public int type;
	public int iconRes;
}
