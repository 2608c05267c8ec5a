package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.TwoStatusCloseButton;
import com.obverio.statusbtn.TwoStatusOpenButton;

/**
 * Cached views of a two-status row, with separate close and open buttons and their layouts. It
 * also holds the edit, timer and enable footer.
 */
class TwoStatusViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout root;
    public TextView nameText;
    public TextView detailText;
    public TextView statusText;
    public TwoStatusCloseButton closeButton;
    public LinearLayout closeLayout;
    public TwoStatusOpenButton openButton;
    public LinearLayout openLayout;
    public LinearLayout footerLayout;
    public LinearLayout editLayout;
    public TextView editText;
    public TextView buttonText;
    public LinearLayout timerLayout;
    public TextView timerText;
    public LinearLayout enableLayout;
    public TextView enableText;
    public TextView hintText;
    
    TwoStatusViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
