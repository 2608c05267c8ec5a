/*
 * Holds one selectable area tile: an inflated item view with an icon, a name, a selection marker
 * and a detail line. A new tile starts hidden, with backgroundResId at -1 to mark it unused. The
 * activity claims it by setting the icon, name, selection state and slot index, then makes the
 * view visible.
 */
package com.torvovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obverio.R;
import com.obverio.layout.AreaRelativeLayout;

class AreaItem {
	final KeeyAreaSelectedActivity activity;
	/**
	 * Slot in the activity's position list where this tile currently sits; the activity rewrites
	 * it when it places or moves the tile.
	 */
	private int index = 0;

	private boolean selected = false;

	private AreaRelativeLayout view;

	private TextView iconView;
	private TextView markerView;
	private TextView nameView;
	private TextView detailView;

	private String name;

	// background resource id; -1 while the item is still unused
	int backgroundResId = -1;

	@SuppressLint("InflateParams")
	public AreaItem(KeeyAreaSelectedActivity activity, Activity context, int areaId) {
		this.activity = activity;
		this.name = "";
		// Inflating with a null parent drops the root's XML layout params, so the activity must
		// supply params when it adds the view to its container.
		view = (AreaRelativeLayout) context.getLayoutInflater().inflate(R.layout.keey_item_model, null);
		nameView = (TextView) view.findViewById(R.id.modelName);
		iconView = (TextView) view.findViewById(R.id.modelIcon);
		markerView = (TextView) view.findViewById(R.id.modelSelectMark);
		detailView = (TextView) view.findViewById(R.id.modelDetail);

		// The marker, the detail and the whole tile stay hidden until the tile is claimed and
		// selected.
		markerView.setVisibility(View.INVISIBLE);
		detailView.setVisibility(View.INVISIBLE);
		view.setVisibility(View.INVISIBLE);

		// The click listener hands this id to the selection handler when the tile is tapped.
		view.setAreaID(areaId);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		// A null name is ignored and the previous text stays, so a new tile keeps the empty name.
		if (name != null) {
			this.name = name;
			nameView.setText(this.name);
		}
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
		if (this.selected) {
			markerView.setVisibility(View.VISIBLE);
			detailView.setVisibility(View.VISIBLE);
		} else {

			// INVISIBLE rather than GONE keeps the space reserved, so toggling selection does not
			// shift the tile's contents.
			markerView.setVisibility(View.INVISIBLE);
			detailView.setVisibility(View.INVISIBLE);
		}
	}

	public AreaRelativeLayout getView() {
		return this.view;
	}

	public void setBackgroundResId(int imageResId) {
		this.backgroundResId = imageResId;
		iconView.setBackgroundResource(imageResId);
	}
}
