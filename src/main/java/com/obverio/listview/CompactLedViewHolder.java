/*
 * Caches the child views of one HomeListAdapter row, so a recycled row can reuse them without new
 * lookups: the header views, a two-status control button, and the control, setting and enable
 * areas with their icons and words. It also keeps its adapter.
 */
package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.TwoStatusControlButton;

class CompactLedViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout viewTop;
    public TextView icon;
    public TextView name;
    public TextView union;
    public TwoStatusControlButton controlButton;
    public LinearLayout controlLayout;
    public LinearLayout totalView;
    public LinearLayout control;
    public TextView controlIcon;
    public LinearLayout setting;
    public TextView settingWord;
    public LinearLayout enable;
    public TextView enableDisPlay;
    public TextView enableWord;
    
    CompactLedViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
