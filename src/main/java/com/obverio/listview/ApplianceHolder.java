package com.obverio.listview;

import android.widget.TextView;

import com.obverio.statusbtn.seeLargeButton;

/**
 * Caches the views of a switch-channel row in DevConfigAdapter: the channel icon and visibility
 * switch, then icon, label, button, delete and edit for each of its two appliances.
 */
class ApplianceHolder {
	public TextView icon;
	public seeLargeButton switchBtn;
	public TextView sub1Icon;
	public TextView sub1Label;
	public TextView sub1Button;
	public TextView sub1Delete;
	public TextView sub1Edit;
	public TextView sub2Icon;
	public TextView sub2Label;
	public TextView sub2Button;
	public TextView sub2Delete;
	public TextView sub2Edit;
}
