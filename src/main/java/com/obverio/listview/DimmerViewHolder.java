/*
 * Keeps references to the views of one dimmer row so a recycled row can be filled again without
 * looking each view up. It only stores references and sets none of them itself. It pairs a
 * close/open pair of two-status buttons with the setting, rename and enable controls.
 */
package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.draw.DimmerFourStatusHead;
import com.obverio.statusbtn.TwoStatusLeftButton;
import com.obverio.statusbtn.TwoStatusRightButton;

class DimmerViewHolder {
    /**
     * The owning adapter is kept for as long as the holder exists.
     */
    final HomeListAdapter adapter;
    public RelativeLayout viewTop;
    public TextView icon;
    public DimmerFourStatusHead status;
    public TextView name;
    public TextView type;
    public TextView union;
    public TwoStatusLeftButton closeButton;
    public TwoStatusRightButton openButton;
    public LinearLayout totalView;
    public LinearLayout setting;
    public TextView settingWord;
    public LinearLayout rename;
    public TextView renameWord;
    public LinearLayout enable;
    public TextView enableDisPlay;
    public TextView enableWord;
    
    DimmerViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
