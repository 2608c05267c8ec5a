package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.FourStatusButton;

/**
 * Cached child views of a default row, filled when the row is inflated so recycled rows can reuse
 * them. The holder also keeps its adapter.
 */
class DefaultViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout viewTop;
    public TextView icon;
    public TextView name;
    public TextView union;
    public FourStatusButton button;
    public LinearLayout totalView;
    public LinearLayout setting;
    public TextView settingWord;
    public LinearLayout rename;
    public TextView renameWord;
    public LinearLayout enable;
    public TextView enableDisPlay;
    public TextView enableWord;
    
    DefaultViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
