/*
 * Holds the views of one two-appliance child row, so getChildView can reuse an inflated row
 * through its tag without new view lookups.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.SelectStatusButton;

class DualItemViewHolder {
	final SceneAppSelectAdapter adapter;
	public TextView iconView;
	public TextView areaIconView;
	public TextView textView;
	public TextView hiddenView;
	public SelectStatusButton statusButton;
	public RelativeLayout container;

	DualItemViewHolder(SceneAppSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
