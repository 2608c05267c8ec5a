/*
 * Caches one row's three labels and its switch toggle for reuse.
 */
package com.obverio.listview;

import android.widget.TextView;

import com.obverio.switchbtn.SwitchButton;

class TimerViewHolder {
	public TextView labelA;
	public TextView labelB;
	public TextView labelC;
	public SwitchButton toggle;
}
