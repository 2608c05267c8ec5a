/*
 * Logs a click on a list row's button. If the row's jack has appliance type 0, it asks the
 * adapter's callback to pick a type for it; otherwise it calls the adapter's selectItem with the
 * row position and 2.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.mom.model.Channel;
import com.obverio.log.AppLogger;

/**
 * 按钮点击事件处理类
 */
class ItemButtonListener2 implements View.OnClickListener {
	final DevConfigAdapter owner;

	private final Channel item;
	private final int position;

	ItemButtonListener2(DevConfigAdapter adapter, Channel item, int position) {
		this.owner = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		AppLogger.recordButtonClick(owner.context, owner.tag, "button3Item2", null);

		// 0 means no appliance type chosen yet
		if (item.getJack().getApplianceType() == 0) {
			owner.callback.selectAppliancesType(item.getJack(),
					1,
					item.getJack().getApplianceType(), item.getJack().getApplianceName());
		} else {
			owner.selectItem(position, 2);
		}
	}

}
