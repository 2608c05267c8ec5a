package com.obverio.listview;

import android.widget.TextView;

import com.obverio.statusbtn.seeLargeButton;

/**
 * Caches views for a two-item row, with item1 fields for the first item and item2 fields for the
 * second. Fields nobody assigns stay null.
 */
class DoubleHolder {
	public seeLargeButton item1CheckButton;
	public TextView item1NameView;
	public TextView item1DetailView;
	public TextView item1AreaView;
	public TextView item1ValueView;
	public TextView item1TypeView;
	public TextView item1LayoutView;
	public TextView item1DeleteView;
	public TextView item1EditView;

	public seeLargeButton item2CheckButton;
	public TextView item2NameView;
	public TextView item2DetailView;
}
