/*
 * Holds the views of one row that has a title, three text rows, a fourth row and an ActiveButton,
 * so each is looked up once.
 */
package com.obverio.listview;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.statusbtn.ActiveButton;

class ActiveItemHolder {
	public RelativeLayout root;
	public TextView titleView;
	public LinearLayout rowOne;
	public TextView textOne;
	public LinearLayout rowTwo;
	public TextView textTwo;
	public LinearLayout rowThree;
	public TextView textThree;
	public LinearLayout rowFour;
	public ActiveButton activeButton;
}
