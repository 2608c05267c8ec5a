/*
 * One selectable SonTypeListAdapter entry: its index in the input arrays, its label, its icon
 * resource (0 or less hides the icon) and its value.
 */
package com.obverio.listview;

class SonTypeItem {
	final SonTypeListAdapter owner;

	int index;
	String label;
	int iconRes;
	int value;

	public SonTypeItem(SonTypeListAdapter sontypelistadapter, int position, String label, int iconRes, int value)
	{
		owner = sontypelistadapter;
		this.index = position;
		this.label = label;
		this.iconRes = iconRes;
		this.value = value;
	}
}
