/*
 * Caches both cells of a two-cell SonTypeListAdapter row; each cell has a clickable container, a
 * background, an icon and a label.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SonTypeHolder {
	// first cell
	public RelativeLayout row1Cell;
	public RelativeLayout row1Bg;
	public RelativeLayout row1Icon;
	public TextView row1Label;
	
	// second cell
	public RelativeLayout row2Cell;
	public RelativeLayout row2Bg;
	public RelativeLayout row2Icon;
	public TextView row2Label;
}
