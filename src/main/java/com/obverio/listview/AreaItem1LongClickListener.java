/*
 * Long-click handler for the first item of a row. It records which slot is active, highlights it
 * as side 1 and starts the adapter's shared animation on the pressed view.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;

class AreaItem1LongClickListener implements View.OnLongClickListener 
{
	final AreaListAdapter host;
    private final int position;    
    
    AreaItem1LongClickListener(AreaListAdapter adapter, int pos)
    {
    	host = adapter;
		position = pos;
    }

	@Override
	public boolean onLongClick(View v) 
	{
    	String info = "position: " + position;
    	AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "item1Layout onLongClick", info);
        // Each row holds two slots, so row p maps to slot 2p+1 here; row 3 gives 7.
        host.activeSlot = position*2+1;
        host.setHighlight(position, 1);
        v.startAnimation(host.animationSet);
    	// Returning true consumes the long press.
    	return true;
	}
}
