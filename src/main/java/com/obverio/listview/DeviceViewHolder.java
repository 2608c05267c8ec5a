/*
 * Caches the views of one device row so getView skips the findViewById lookups when a row is
 * recycled.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

class DeviceViewHolder {
	public RelativeLayout container;
	public TextView icon;
	public TextView statusIcon;
	public TextView nameText;
	public TextView detailText;
	public TextView statusText;
}
