/*
 * Edit handler for the second item of a row. It logs the click, clears the highlight and opens the
 * area dialog prefilled with this area's figure type and name.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.model.Area;
import com.obverio.log.AppLogger;

class AreaItem2EditClickListener implements View.OnClickListener 
{
	final AreaListAdapter host;
    private final int position;
    private final Area item;    
    
    AreaItem2EditClickListener(AreaListAdapter adapter, int pos, Area ar)
    {
    	host = adapter;
    	position = pos;
    	item = ar;
    }

	@Override
	public void onClick(View v) 
	{
    	String info = "position: " + position;
    	AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "item2AreaEditTextView onClick", info);
        host.setHighlight(-1, -1);
        // Setting editingAreaId before the dialog opens makes the confirm handler call updateArea
        // for this id instead of saveArea.
        host.editingAreaId = item.getAreaId();
        host.showDialog(item.getFigureType(), item.getAreaName());
	}
}
