package com.obverio.listview;

import android.widget.TextView;

import com.obverio.statusbtn.seeLargeButton;

/**
 * Caches the views of a one-item row. Fields nobody assigns stay null.
 */
class SingleHolder {
	public TextView nameView;
	public TextView detailView;
	public TextView areaView;
	public TextView valueView;
	public TextView typeView;
	public seeLargeButton checkButton;
}
