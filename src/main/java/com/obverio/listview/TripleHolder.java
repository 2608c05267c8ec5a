package com.obverio.listview;

import android.widget.TextView;

import com.obverio.statusbtn.seeLargeButton;

/**
 * Caches views for a three-item row, grouped by the suffixes 1, 2 and 3; fields
 * nobody assigns stay null.
 */
class TripleHolder {
	public seeLargeButton switch1;
	public TextView icon1;
	public TextView label1;
	public TextView button1;
	public TextView button3;
	public TextView delete3;
	public TextView edit3;
	public TextView delete1;
	public TextView edit1;

	public seeLargeButton switch2;
	public TextView icon2;
	public TextView label2;
	public TextView button2;
	public TextView delete2;
	public TextView edit2;

	public seeLargeButton switch3;
	public TextView icon3;
	public TextView label3;
}
