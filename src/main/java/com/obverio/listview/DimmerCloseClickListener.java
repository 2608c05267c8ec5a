/*
 * Handles a click on the close button of a dimmer row. The adapter, positions and channel are
 * fixed when the listener is built, and the positions serve only as log detail. A click sends off
 * for the channel's jack through the task callback, then updates the jack and the list.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

/**
 * Sends off, sets state 2 and clears the dimmer flag. It then redraws the list so the row reflects
 * the change immediately.
 */
class DimmerCloseClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final Channel item;

    DimmerCloseClickListener(HomeListAdapter homelistadapter, int position, int position1, Channel channelinfo) {
        adapter = homelistadapter;
        groupPosition = position;
        childPosition = position1;
        item = channelinfo;
    }

    @Override
    public void onClick(View v)
    {
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "closeDimmerDButton", "groupPosition" + groupPosition + ", childPosition:" + childPosition);
        adapter.application.getTaskCallback().setSwitch(item.getJack().getSn(), item.getJack().getDevType(), item.getJack().getJackIndex(), false);
        // State 2 is the same value DefaultItemClickListener sets when it starts its pending
        // countdown.
        item.getJack().setState(2);
        item.getJack().setChanged(false);
        // The click arrives on the UI thread, so the adapter can be told of the change directly.
        adapter.notifyDataSetChanged();
    }

}
