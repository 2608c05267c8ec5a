/*
 * Forwards a timer switch change to the adapter's timer controller. The timer is named by its own
 * timer index, not its list position, which is only logged.
 */
package com.obverio.listview;

import android.widget.CompoundButton;

import com.obverio.model.TimerConfig;
import com.obverio.log.AppLogger;

class TimerCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final TimerListAdapter adapter;
    private final int         position;
    private final TimerConfig item;


    TimerCheckedListener(TimerListAdapter adapter, int position, TimerConfig item)
    {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        String info = "position:" + position;
        AppLogger.recordButtonClick(adapter.context, "TimerListAdapter", "enableButton", info);
        adapter.timerController.enableTimer(item.getTimerIndex(), isChecked);
    }
}
