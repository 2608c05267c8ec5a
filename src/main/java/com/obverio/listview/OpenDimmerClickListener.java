package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

/**
 * Sends on, sets state 2 and clears the dimmer flag. It then redraws the list so the row reflects
 * the change.
 */
class OpenDimmerClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final Channel item;

    OpenDimmerClickListener(HomeListAdapter homelistadapter, int position, int position1, Channel channelinfo) {
        adapter = homelistadapter;
        groupPosition = position;
        childPosition = position1;
        item = channelinfo;
    }

    @Override
    public void onClick(View v)
    {
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "openDimmerDButton", "groupPosition" + groupPosition + ", childPosition:" + childPosition);
        adapter.application.getTaskCallback().setSwitch(item.getInfo().getDeviceSerial(), item.getInfo().getDeviceType(), item.getInfo().getJackIndex(), true);
        item.getInfo().setState(2);
        item.getInfo().setDimmerFlag(false);
        adapter.notifyDataSetChanged();
    }

}
