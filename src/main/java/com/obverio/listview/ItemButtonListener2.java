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
		if (item.getInfo().getAppliancesType() == 0) {
			// With no type chosen, the type picker is opened instead of selecting the row, so the
			// current type passed here is always 0.
			owner.callback.selectAppliancesType(item.getInfo(),
					1,
					item.getInfo().getAppliancesType(), item.getInfo().getDevType());
		} else {
			// 2 is what this listener passes. ItemButtonListener3 passes 3 for the same action.
			owner.selectItem(position, 2);
		}
	}

}
