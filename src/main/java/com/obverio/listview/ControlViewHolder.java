package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.TwoStatusControlButton;

/**
 * Cached views of a control row, with one control button and its layout. It also holds the edit,
 * timer and enable footer.
 */
class ControlViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout root;
    public TextView nameText;
    public TextView detailText;
    public TextView statusText;
    public TwoStatusControlButton controlButton;
    public LinearLayout controlLayout;
    public LinearLayout footerLayout;
    public LinearLayout editLayout;
    public TextView editText;
    public LinearLayout timerLayout;
    public TextView timerText;
    public LinearLayout enableLayout;
    public TextView enableText;
    public TextView hintText;
    
    ControlViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
