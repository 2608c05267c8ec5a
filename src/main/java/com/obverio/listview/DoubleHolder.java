package com.obverio.listview;

import android.widget.TextView;

import com.obverio.statusbtn.seeLargeButton;

/**
 * Caches views for a two-item row, with fields ending in 1 for the first item and in 2 for the
 * second. Fields nobody assigns stay null.
 */
class DoubleHolder {
	public seeLargeButton switch1;
	public TextView icon1;
	public TextView label1;
	public TextView button1;
	public TextView icon2;
	public TextView button2;
	public TextView delete2;
	public TextView delete1;
	public TextView edit1;

	public seeLargeButton switch2;
	public TextView label2;
	public TextView edit2;
}
