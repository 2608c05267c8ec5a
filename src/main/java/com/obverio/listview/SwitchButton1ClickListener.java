/*
 * Click handler for a DevConfigAdapter switch row's first appliance button: it logs the click,
 * then passes the jack to the adapter callback's selectAppliancesType as slot 1 when its appliance
 * type is 0, and otherwise selects slot 1 of this row.
 */
package com.obverio.listview;

import android.view.View;
import android.view.View.OnClickListener;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class SwitchButton1ClickListener implements OnClickListener {
	private final int position;
	private final Channel channel;

	SwitchButton1ClickListener(DevConfigAdapter adapter, Channel channel, int position) {
		this.adapter = adapter;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(adapter.context, adapter.tag,
				"twoHoleButton", null);
		if (channel.getJack().getApplianceType() == 0) {
			adapter.callback.selectAppliancesType(channel.getJack(), 1,
					channel.getJack().getApplianceType(), channel.getJack().getApplianceName());
		} else {
			adapter.selectItem(position, 1);
		}
	}

	final DevConfigAdapter adapter;
}
