/*
 * Handles taps on the second cell of a SonTypeListAdapter row. It logs the tap with the row
 * position, then reports the item's index and value to the adapter's SonTypeListener, which
 * receives the selection.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;

class SonTypeSecondClickListener implements
        android.view.View.OnClickListener
{

    final SonTypeListAdapter owner;
	private final int position;
	private final SonTypeItem item;

    SonTypeSecondClickListener(SonTypeListAdapter sontypelistadapter, int i, SonTypeItem sontypeitem)
    {
        owner = sontypelistadapter;
        position = i;
        item = sontypeitem;
    }

    @Override
    public void onClick(View view)
    {
    	AppLogger.recordButtonClick(owner.context, "SonTypeListAdapter", "item2Layout", "position:" + position);
    	// the second cell of a row holds the item at index position*2+1
    	owner.selectListener.selectSonType(position*2 + 1, item.value);
    }
}
