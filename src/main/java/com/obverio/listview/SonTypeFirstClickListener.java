/*
 * Handles taps on the first cell of a SonTypeListAdapter row. It logs the tap and passes the
 * item's index and value to the adapter's SonTypeListener.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;

class SonTypeFirstClickListener implements
        android.view.View.OnClickListener
{

    final SonTypeListAdapter owner;
	private final int position;
	private final SonTypeItem item;

    SonTypeFirstClickListener(SonTypeListAdapter sontypelistadapter, int i, SonTypeItem sontypeitem)
    {
        owner = sontypelistadapter;
        position = i;
        item = sontypeitem;
    }

    @Override
    public void onClick(View view)
    {
    	AppLogger.recordButtonClick(owner.context, "SonTypeListAdapter", "item1Layout", "position:" + position);
    	// The listener holds the row position, and the first cell of row p holds item 2p, e.g. row
    	// 3 gives index 6.
    	owner.selectListener.selectSonType(position*2, item.value);
    }
}
