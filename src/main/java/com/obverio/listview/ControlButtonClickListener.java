/*
 * Handles a click on the single control button of a compact control row. It logs the click with
 * the group and child positions, which serve only as log detail. It then asks the task callback to
 * switch the channel's jack on.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

/**
 * Behaves like the open button: sends on and sets state 1 at once. This listener never sends off.
 */
class ControlButtonClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final Channel item;

    ControlButtonClickListener(HomeListAdapter homelistadapter, int position, int position1, Channel channelinfo) {
        adapter = homelistadapter;
        groupPosition = position;
        childPosition = position1;
        item = channelinfo;
    }

    @Override
    public void onClick(View v)
    {
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "controlButton1S", "groupPosition" + groupPosition + ", childPosition:" + childPosition);
        // The serial number, device type and jack index together name the outlet that is switched.
        adapter.application.getTaskCallback().setSwitch(item.getJack().getSn(), item.getJack().getDevType(), item.getJack().getJackIndex(), true);
        // The state is set to 1 locally without waiting for a reply, and the list is not redrawn
        // here.
        item.getJack().setState(1);
    }

}
