package com.obverio.ui;

/**
 * Mutable pair of ints with the same shape as Pair.
 */
public class Range {
	public Range(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public int first;
	public int second;
}
