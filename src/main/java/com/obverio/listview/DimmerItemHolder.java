/*
 * Caches the views of a SceneListAdapter2 dimmer row, so they are looked up once per inflated row;
 * dimmerReady records whether the drag bar has already been put in thumb mode.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.draw.DragBeelineProcess;
import com.obverio.statusbtn.TwoStatusButton;

class DimmerItemHolder {
	public RelativeLayout topLayout;
	public RelativeLayout bottomLayout;
	public TextView titleView;
	public TextView subtitleView;
	public TextView valueView;
	public TextView percentView;
	public TwoStatusButton toggleButton;

	public RelativeLayout dimmerLayout;
	public DragBeelineProcess dimmerBar;
	public boolean dimmerReady;
	final SceneListAdapter2 owner;

	DimmerItemHolder(SceneListAdapter2 sceneadapter) {
		owner = sceneadapter;
	}
}
