/*
 * Mutable holder for two ints, used as rows in lookup tables.
 */
package com.obverio.ui;

public class Pair {
	public Pair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public int first;
	public int second;
}
