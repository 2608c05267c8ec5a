package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

/**
 * Sends off, sets state 2 and clears the dimmer flag. It then redraws the list so the row reflects
 * the change immediately.
 */
class CloseDimmerClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final Channel item;

    CloseDimmerClickListener(HomeListAdapter homelistadapter, int position, int position1, Channel channelinfo) {
        adapter = homelistadapter;
        groupPosition = position;
        childPosition = position1;
        item = channelinfo;
    }

    @Override
    public void onClick(View v)
    {
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "closeDimmerDButton", "groupPosition" + groupPosition + ", childPosition:" + childPosition);
        adapter.application.getTaskCallback().setSwitch(item.getInfo().getDeviceSerial(), item.getInfo().getDeviceType(), item.getInfo().getJackIndex(), false);
        item.getInfo().setState(2);
        item.getInfo().setDimmerFlag(false);
        adapter.notifyDataSetChanged();
    }

}
