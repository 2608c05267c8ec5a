/*
 * Handles the second-slot button of a two-slot row. Here item is the next channel, yet the
 * selection stores the row position with slot 2, and ApplianceClickListener adds 1 to get back to
 * item. An empty slot opens type selection for that channel's first appliance instead.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class Item2ClickListener implements View.OnClickListener {
	final DevConfigAdapter adapter;
	private final Channel item;
	private final int position;

	Item2ClickListener(DevConfigAdapter adapter, Channel item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(adapter.context, adapter.tag, "button2Item2", null);
		if(item.getJack().getApplianceType() == 0){
			adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
		}else{
			adapter.selectItem(position, 2);
		}
	}
}
