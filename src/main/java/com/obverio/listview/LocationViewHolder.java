/*
 * Holds the views of one list row carrying two items, so a recycled row can be rebound without
 * looking its views up again.
 */
package com.obverio.listview;

import android.widget.RelativeLayout;
import android.widget.TextView;

class LocationViewHolder 
{
    /**
     * Views of the first item, including its delete and edit layouts.
     */
    public TextView item1NameView;
    public TextView item1DetailView;
    public TextView item1AreaView;
    public TextView item1TypeView;
    public TextView item1ValueView;
    public RelativeLayout item1Layout;
    public RelativeLayout item1DeleteLayout;
    public RelativeLayout item1EditLayout;
    
    /**
     * Views of the second item; it has a delete layout but no edit layout field.
     */
    public TextView item2NameView;
    public TextView item2DetailView;
    public TextView item2AreaView;
    public TextView item2TypeView;
    public TextView item2ValueView;
    public RelativeLayout item2Layout;
    public RelativeLayout item2DeleteLayout;

    public RelativeLayout contentLayout;
}
