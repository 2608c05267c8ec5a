/*
 * Long-click handler for the second item of a row. It records the active slot, highlights it as
 * side 2 and starts the adapter's shared animation on the pressed view.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;

class AreaItem2LongClickListener implements View.OnLongClickListener 
{
	final AreaListAdapter host;
    private final int position;    
    
    AreaItem2LongClickListener(AreaListAdapter adapter, int pos)
    {
    	host = adapter;
    	position = pos;
    }

	@Override
	public boolean onLongClick(View v) 
	{
    	String info = "position: " + position;
    	AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "item2Layout onLongClick", info);
    	// The second slot of row p is (p+1)*2 = 2p+2; row 3 gives 8, right after the first item's
    	// 7.
    	host.activeSlot = (position+1)*2;
    	host.setHighlight(position, 2);
        v.startAnimation(host.animationSet);
    	return true;
	}
}
