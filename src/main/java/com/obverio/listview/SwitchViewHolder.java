/*
 * Keeps references to the views of one switch row so a recycled row can be filled again without
 * looking each view up. It holds a single four-status button plus the setting, rename and enable
 * controls, and sets none of them itself.
 */
package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.FourStatusButton;

class SwitchViewHolder {
    final HomeListAdapter adapter;
    public RelativeLayout viewTop;
    public TextView icon;
    public TextView type;
    public TextView name;
    public TextView unionWord;
    public FourStatusButton button;
    public RelativeLayout buttonLayout;
    public LinearLayout totalView;
    public LinearLayout setting;
    public TextView settingWord;
    public LinearLayout rename;
    public TextView renameWord;
    public LinearLayout enable;
    public TextView enableDisPlay;
    public TextView enableWord;
    
    SwitchViewHolder(HomeListAdapter homelistadapter) {
        adapter = homelistadapter;
    }
}
