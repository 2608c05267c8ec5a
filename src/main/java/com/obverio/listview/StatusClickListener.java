/*
 * Sends a toggle command for one channel's jack, sets its local state to 2 and clears its changed
 * flag. The stored group and child positions are used only in the click log.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class StatusClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final Channel item;

    StatusClickListener(HomeListAdapter homelistadapter, int position, int position1, Channel channelinfo) {
        adapter = homelistadapter;
        groupPosition = position;
        childPosition = position1;
        item = channelinfo;
    }

    @Override
    public void onClick(View v)
    {
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "getStatusListener", "groupPosition" + groupPosition + ", childPosition:" + childPosition);
        // The state and flag are set right after the command, without waiting for the device's
        // reply.
        adapter.application.getTaskCallback().toggleSwitch(item.getJack().getSn(), item.getJack().getDevType(), item.getJack().getJackIndex());
        item.getJack().setState(2);
        item.getJack().setChanged(false);
    }

}
