/*
 * Caches a switch row's views for SceneListAdapter2: two appliance icons, the joined appliance
 * names, the area name and the action toggle.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.TwoStatusButton;

class StateItemHolder {
	public RelativeLayout container;
	public TextView iconView;
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;
	public TwoStatusButton toggleButton;
	final SceneListAdapter2 owner;

	StateItemHolder(SceneListAdapter2 sceneadapter) {
		owner = sceneadapter;
	}
}
