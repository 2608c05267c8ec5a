/*
 * Feeds a list view with timer rows from a SparseArray of TimerConfig values. The constructor and
 * setTimers each keep their own clone of the array, and count and item lookups read from that
 * clone by index. getView binds each row's time, weekday mask and state texts plus an enable
 * switch, whose changes go through TimerCheckedListener to the timer controller.
 */
package com.obverio.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obverio.model.TimerConfig;
import com.obverio.listener.TimerListener;
import com.obverio.switchbtn.SwitchButton;

public class TimerListAdapter extends BaseAdapter {

    private final String logTag = "TimerListAdapter";
    Context context = null;
    TimerListener timerController;
    private LayoutInflater inflater;
    /**
     * A raw SparseArray whose values getView casts to TimerConfig; a null array means an empty
     * list.
     */
    private SparseArray timers = null;

    public TimerListAdapter(Context context, TimerListener controller,
                            SparseArray config) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        timerController = controller;
        timers = config;
        // SparseArray.clone is shallow, so later adds or removes in the caller's array do not show
        // here, but the TimerConfig objects are shared.
        if (timers != null)
            timers = timers.clone();
    }

    /**
     * Replaces the adapter's copy without calling notifyDataSetChanged, so the caller must refresh
     * the list.
     */
    public void setTimers(SparseArray timers2) {
        if (timers2 != null) {
            this.timers = timers2.clone();
        } else {
            this.timers = null;
        }
    }

    public int getCount() {
        int count = 0;
        if (timers != null) {
            count = timers.size();
        }
        return count;
    }

    public Object getItem(int arg0) {
        Object item = null;
        // Positions at or past the size return null, and getView then leaves the row unbound.
        if ((timers != null) && (timers.size() > arg0)) {
            // valueAt reads by index in key order, not by key, so position 0 is the timer with the
            // smallest key.
            item = timers.valueAt(arg0);
        }
        return item;
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View curView = convertView;
        TimerViewHolder holder;
        // 如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            // 根据自定义的Item布局加载布局
            curView = inflater.inflate(R.layout.timer_item, null);
            // 从curView中分别获取当前位置的view
            holder = new TimerViewHolder();
            holder.labelA = (TextView) curView.findViewById(R.id.labelA);
            holder.labelB = (TextView) curView.findViewById(R.id.labelB);
            holder.labelC = (TextView) curView.findViewById(R.id.labelC);
            holder.toggle = (SwitchButton) curView.findViewById(R.id.toggleButton);

        } else {
            // A recycled row carries its holder in its tag, which is set again at the end of every
            // call.
            holder = (TimerViewHolder) curView.getTag();

        }

        // Bind the data efficiently with the holder.
        TimerConfig item = (TimerConfig) getItem(position);
        if (item != null) {
            holder.labelA.setText(item.getTimeText());
            holder.labelB.setText(item.getWeekMaskText());
            holder.toggle.setCheckedNotOnclick(item.isEnable());
            holder.labelC.setText(item.getActiveStateText());
            // A new listener is attached on every bind, after the checked state is set. A recycled
            // switch therefore reports changes for this row's TimerConfig, not the one it showed
            // before.
            holder.toggle.setOnCheckedChangeListener(new TimerCheckedListener(this,position,item));
            if (item.isEnable()) {
                curView.setBackgroundResource(R.drawable.timer_list_selector);
            } else {
                curView.setBackgroundResource(R.drawable.timer_list_selector);
            }
        }
        curView.setTag(holder);
        return curView;

    }
}
