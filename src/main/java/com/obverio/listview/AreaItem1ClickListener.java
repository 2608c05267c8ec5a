/*
 * Click handler for the first item of a row. It clears any highlight, then either opens the area
 * dialog or hands the item's area id to the adapter's area type listener.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.model.Area;
import com.obverio.log.AppLogger;

class AreaItem1ClickListener implements View.OnClickListener 
{
	final AreaListAdapter host;
    private final int position;
    private final Area item;    
    
    AreaItem1ClickListener(AreaListAdapter adapter, int pos, Area ar)
    {
    	host = adapter;
    	position = pos;
    	item = ar;
    }

	@Override
	public void onClick(View v) 
	{
		String info = "position: " + position;
		AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "item1Layout", info);
		host.setHighlight(-1, -1);
        // Position 0 resets editingAreaId to -1, so the confirm handler takes its save path. It
        // then opens the dialog with type 1 and an empty name.
        if(position == 0)
        {
        	host.editingAreaId = -1;
        	host.showDialog(1, "");
        }
        else
        {
        	host.areaTypeListener.selectAreaType(item.getAreaId());
        }
	}
}
