/*
 * Holds one catalog entry: its index, two icon values, a label string resource and an enabled
 * flag, with the label text resolved from a Context when one is given.
 */
package com.obverio.ui;

import android.content.Context;

public class CatalogItem {
	public CatalogItem(Context context, int index, int iconResId, int selectedIconResId, int labelResId, boolean enabled) {
		this.index = index;
		this.iconResId = iconResId;
		this.selectedIconResId = selectedIconResId;
		this.labelResId = labelResId;
		this.enabled = enabled;
		// With a null context the label starts as the empty string and stays so until loadLabel
		// gets a non-null one.
		if (context != null)
			this.label = context.getResources().getString(this.labelResId);
		else
			this.label = "";
	}
	public int getIndex() {
		return index;
	}
	public void loadLabel(Context context) {
		if (context != null)
			this.label = context.getResources().getString(this.labelResId);
	}
	public int getIconResId() {
		return iconResId;
	}
	public int getSelectedIconResId() {
		return selectedIconResId;
	}
	public String getLabel() {
		return label;
	}
	public boolean isEnabled() {
		return enabled;
	}
	
	int index;
	int iconResId;
	int selectedIconResId;
	int labelResId;
	String label;
	boolean enabled;
}
