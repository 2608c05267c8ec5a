/*
 * Plain holder for three TextView references: a name view, an icon view and an arrow view.
 */
package com.obverio.listview;

import android.widget.TextView;

class GroupViewHolder {
	public TextView nameView;
	public TextView iconView;
	public TextView arrowView;
}
