/*
 * Sends an off command for one channel's jack and sets the local jack state to 0 straight away,
 * without waiting for a reply from the device. The positions are kept only for the click log.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class CloseButton1SClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;
    private final Channel item;

    CloseButton1SClickListener(HomeListAdapter homelistadapter, int position, int position1, Channel channelinfo) {
        adapter = homelistadapter;
        groupPosition = position;
        childPosition = position1;
        item = channelinfo;
    }

    @Override
    public void onClick(View v)
    {
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "closeButton1S", "groupPosition" + groupPosition + ", childPosition:" + childPosition);
        // The command goes out before the state is set, and both happen whatever the jack's
        // current state is.
        adapter.application.getTaskCallback().setSwitch(item.getJack().getSn(), item.getJack().getDevType(), item.getJack().getJackIndex(), false);
        item.getJack().setState(0);
    }

}
