/*
 * Handles a click on the open button of a dimmer row. The adapter, positions and channel are set
 * at construction, and the positions are used only in the log line. A click sends on for the
 * channel's jack through the task callback and then refreshes the row state.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

/**
 * Sends on, sets state 2 and clears the dimmer flag. It then redraws the list so the row reflects
 * the change.
 */
class DimmerOpenClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final Channel item;

    DimmerOpenClickListener(HomeListAdapter homelistadapter, int position, int position1, Channel channelinfo) {
        adapter = homelistadapter;
        groupPosition = position;
        childPosition = position1;
        item = channelinfo;
    }

    @Override
    public void onClick(View v)
    {
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "openDimmerDButton", "groupPosition" + groupPosition + ", childPosition:" + childPosition);
        adapter.application.getTaskCallback().setSwitch(item.getJack().getSn(), item.getJack().getDevType(), item.getJack().getJackIndex(), true);
        // Unlike the compact control button, which sets 1, this sets state 2, the value
        // DefaultItemClickListener sets while its pending countdown runs.
        item.getJack().setState(2);
        item.getJack().setChanged(false);
        // Rebinds every visible row, so this row shows the new state and flag at once.
        adapter.notifyDataSetChanged();
    }

}
