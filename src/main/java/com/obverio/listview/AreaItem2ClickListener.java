/*
 * Click handler for the second item of a row. It logs the row position, clears the highlight and
 * passes the item's area id to the adapter's area type listener.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.model.Area;
import com.obverio.log.AppLogger;

class AreaItem2ClickListener implements View.OnClickListener 
{
	final AreaListAdapter host;
    private final int position;
    private final Area item;    
    
    AreaItem2ClickListener(AreaListAdapter adapter, int pos, Area ar)
    {
    	host = adapter;
    	position = pos;
    	item = ar;
    }

	@Override
	public void onClick(View v) 
	{
    	String info = "position: " + position;
    	AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "item2Layout", info);
        host.setHighlight(-1, -1);
        // Unlike the first item, position 0 gets no special case here.
        host.areaTypeListener.selectAreaType(item.getAreaId());
	}
}
