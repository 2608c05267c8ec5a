package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.FourStatusButton;

/**
 * Cached views of a button row: a value text and a four-status button inside its own layout. It
 * also holds the footer.
 */
class ButtonViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout root;
    public TextView nameText;
    public TextView detailText;
    public TextView statusText;
    public TextView valueText;
    public FourStatusButton button;
    public RelativeLayout buttonLayout;
    public LinearLayout footerLayout;
    public LinearLayout editLayout;
    public TextView editText;
    public LinearLayout timerLayout;
    public TextView timerText;
    public LinearLayout enableLayout;
    public TextView enableText;
    public TextView hintText;
    
    ButtonViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
