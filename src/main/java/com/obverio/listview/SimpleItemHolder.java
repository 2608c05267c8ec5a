/*
 * Caches a plain row's views for SceneListAdapter2: the appliance icon, the appliance name, the
 * area name and the action toggle.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.TwoStatusButton;

class SimpleItemHolder {
	public RelativeLayout container;
	public TextView nameView;
	public TextView valueView;
	public TextView subView;
	public TwoStatusButton toggleButton;
	final SceneListAdapter2 owner;

	SimpleItemHolder(SceneListAdapter2 sceneadapter) {
		owner = sceneadapter;
	}
}
