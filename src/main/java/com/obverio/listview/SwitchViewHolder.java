package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.FourStatusButton;

/**
 * Cached child views of a switch row, filled when the row is inflated so recycled rows can reuse
 * them. The holder also keeps its adapter.
 */
class SwitchViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout root;
    public TextView nameText;
    public TextView detailText;
    public TextView statusText;
    public FourStatusButton statusButton;
    public LinearLayout footerLayout;
    public LinearLayout editLayout;
    public TextView editText;
    public LinearLayout timerLayout;
    public TextView timerText;
    public LinearLayout enableLayout;
    public TextView enableText;
    public TextView hintText;
    
    SwitchViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
