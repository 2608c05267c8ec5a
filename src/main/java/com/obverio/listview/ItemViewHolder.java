/*
 * Caches the views of a single-appliance child row, stored as the row's tag so recycled rows skip
 * the lookups.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.SelectStatusButton;

class ItemViewHolder {
	final SceneAppSelectAdapter adapter;
	public TextView iconView;
	public TextView nameView;
	public TextView labelView;
	public SelectStatusButton statusButton;
	public RelativeLayout container;

	ItemViewHolder(SceneAppSelectAdapter adapter) {
		this.adapter = adapter;
	}
}
