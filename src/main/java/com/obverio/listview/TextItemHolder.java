/*
 * Holds the three text views of a TextListAdapter row.
 */
package com.obverio.listview;

import android.widget.TextView;

class TextItemHolder {
	public TextView label1;
    public TextView label2;
    public TextView label3;
}
