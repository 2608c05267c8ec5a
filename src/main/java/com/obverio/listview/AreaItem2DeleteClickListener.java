/*
 * Delete handler for the second item of a row. It logs the row position, clears the highlight with
 * -1, -1 and asks the adapter to delete this item's area.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.model.Area;
import com.obverio.log.AppLogger;

class AreaItem2DeleteClickListener implements View.OnClickListener 
{
	final AreaListAdapter host;
    private final int position;
    private final Area item;    
    
    AreaItem2DeleteClickListener(AreaListAdapter adapter, int pos, Area ar)
    {
    	host = adapter;
    	position = pos;
    	item = ar;
    }

	@Override
	public void onClick(View v) 
	{
    	String info = "position: " + position;
    	AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "item2AreaDelTextView onClick", info);
        host.setHighlight(-1, -1);
        // The id comes from the Area captured at construction; the position is only logged.
        host.deleteArea(item.getAreaId());
	}
}
