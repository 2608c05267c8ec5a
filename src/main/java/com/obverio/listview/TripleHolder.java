package com.obverio.listview;

import android.widget.TextView;

import com.obverio.statusbtn.seeLargeButton;

/**
 * Caches views for a three-item row, grouped by item1, item2 and item3 prefixes. The later items
 * hold fewer views, and fields nobody assigns stay null.
 */
class TripleHolder {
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
	public TextView item2AreaView;
	public TextView item2ValueView;
	public TextView item2TypeView;

	public seeLargeButton item3CheckButton;
	public TextView item3NameView;
	public TextView item3DetailView;
}
