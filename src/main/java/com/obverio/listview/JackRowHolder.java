package com.obverio.listview;

import android.widget.TextView;

/**
 * Caches the views of one JackListAdapter row (a device group): icons, label, area, on/off
 * status, count of channels on, and a view the row keeps hidden.
 */
class JackRowHolder {
	public TextView iconView;
	public TextView typeIconView;
	public TextView labelView;
	public TextView areaView;
	public TextView statusView;
	public TextView countView;
	public TextView hiddenView;
}
