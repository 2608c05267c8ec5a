/*
 * Caches a one-item row's views: five TextViews and one seeLargeButton, none of them initialised
 * here.
 */
package com.obverio.listview;

import android.widget.TextView;

import com.obverio.statusbtn.seeLargeButton;

class SingleHolder {
	public TextView icon;
	public TextView label;
	public TextView button;
	public TextView delete;
	public TextView edit;
	public seeLargeButton switchBtn;
}
