package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.draw.DimmerFourStatusHead;
import com.obverio.statusbtn.TwoStatusLeftButton;
import com.obverio.statusbtn.TwoStatusRightButton;

/**
 * Cached views of a dimmer row: name, four-status head, brightness text and the left and right
 * buttons. It also holds the edit, timer and enable footer.
 */
class DimmerViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout root;
    public TextView nameText;
    public DimmerFourStatusHead dimmerHead;
    public TextView detailText;
    public TextView statusText;
    public TextView brightnessText;
    public TwoStatusLeftButton leftButton;
    public TwoStatusRightButton rightButton;
    public LinearLayout footerLayout;
    public LinearLayout editLayout;
    public TextView editText;
    public LinearLayout timerLayout;
    public TextView timerText;
    public LinearLayout enableLayout;
    public TextView enableText;
    public TextView hintText;
    
    DimmerViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
