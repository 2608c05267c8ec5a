/*
 * Reads the app's package name from a Context and hands back a fixed twelve-entry icon table.
 */
package com.obverio.ui;

import android.content.Context;

public class PackageIcons {
	public PackageIcons(Context context) {
		this.packageName = context.getPackageName();
	}
	public int[] getIcons() {
		// Both branches yield the same array, returned itself rather than a copy.
		return packageName.equals("com.example.activity") ? icons : icons;
	}
	private String packageName;
	private final int[] icons = new int[] {
		2130838111,
		2130838115,
		2130838116,
		2130838117,
		2130838118,
		2130838119,
		2130838120,
		2130838121,
		2130838122,
		2130838112,
		2130838113,
		2130838114
	};
}
