/*
 * Caches the child views of one HomeListAdapter row, so a recycled row can reuse them: the header
 * views, a two-status close button and an open button each with its side layout, the control area
 * with its icon and word, and the setting and enable areas. It also keeps its adapter.
 */
package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.TwoStatusCloseButton;
import com.obverio.statusbtn.TwoStatusOpenButton;

class LedViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout viewTop;
    public TextView icon;
    public TextView name;
    public TextView union;
    public TwoStatusCloseButton closeButton;
    public LinearLayout closeLeft;
    public TwoStatusOpenButton openButton;
    public LinearLayout openRight;
    public LinearLayout totalView;
    public LinearLayout control;
    public TextView controlIcon;
    public TextView controlWord;
    public LinearLayout setting;
    public TextView settingWord;
    public LinearLayout enable;
    public TextView enableDisPlay;
    public TextView enableWord;
    
    LedViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
