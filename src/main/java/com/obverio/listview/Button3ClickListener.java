/*
 * Handles the first-slot button of a three-slot row. An empty slot (appliance type 0) goes
 * straight to appliance-type selection. An assigned slot instead toggles the row's selection on
 * slot 1, so that getView shows that slot's delete and edit buttons.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class Button3ClickListener implements View.OnClickListener {
	final DevConfigAdapter adapter;
	private final Channel item;
	private final int position;

	Button3ClickListener(DevConfigAdapter adapter, Channel item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(adapter.context, adapter.tag, "button3Item1", null);
		if(item.getJack().getApplianceType() == 0){
			adapter.callback.selectAppliancesType(item.getJack(), 1, item.getJack().getApplianceType(), item.getJack().getApplianceName());
		}else{
			adapter.selectItem(position, 1);
		}
	}
}
