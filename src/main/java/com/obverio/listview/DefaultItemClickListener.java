/*
 * Handles a tap on a HomeListAdapter child row's four-status button: it reads the button's status,
 * logs it with the group and child positions, and sends a command for the channel's jack through
 * the application's task callback.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.application.OnlineState;
import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.FourStatusButton;

class DefaultItemClickListener implements View.OnClickListener {
    final HomeListAdapter adapter;
    private final Channel item;
    private final int groupPosition;
    private final int childPosition;

    DefaultItemClickListener(HomeListAdapter homelistadapter, Channel channelinfo, int position, int position1) {
        adapter = homelistadapter;
        item = channelinfo;
        groupPosition = position;
        childPosition = position1;
    }

    @Override
    public void onClick(View v)
    {
        int status = ((FourStatusButton)v).getBtnStatus();
        int deviceType =  item.getJack().getDevType();
        String deviceSn = item.getJack().getSn();
        AppLogger.recordButtonClick(adapter.context, adapter.logTag, "item2DSWButton", "groupPosition" + groupPosition + ", childPosition:" + childPosition + ",status: " + status);
        // Status 0 calls setSwitch with false, 1 calls it with true, and 3 toggles; any other
        // status, 2 included, sends nothing.
        switch (status)
        {
        case 0:
            adapter.application.getTaskCallback().setSwitch(deviceSn, deviceType, item.getJack().getJackIndex(), false);
            break;

        case 1:
            adapter.application.getTaskCallback().setSwitch(deviceSn, deviceType, item.getJack().getJackIndex(), true);
            break;

        case 3:
            adapter.application.getTaskCallback().toggleSwitch(deviceSn, deviceType, item.getJack().getJackIndex());
            break;
            
        default:
        	break;
        }

        // The jack's state is set to 2 and the button starts its pending countdown for every
        // status read, even when no command went out. The countdown is told whether the adapter is
        // in WAN_ONLINE mode and is given the task state.
        item.getJack().setState(2);
        ((FourStatusButton)v).startPendingCountDown(adapter.displayMode == OnlineState.WAN_ONLINE, adapter.application.getTaskState());
    }

}
