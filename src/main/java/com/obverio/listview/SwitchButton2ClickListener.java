/*
 * Click handler for a DevConfigAdapter switch row's second appliance button: it logs the click,
 * then passes the jack to the adapter callback's selectAppliancesType as slot 2 with appliance2's
 * type and name when that type is 0, and otherwise selects slot 2.
 */
package com.obverio.listview;

import android.view.View;
import android.view.View.OnClickListener;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class SwitchButton2ClickListener implements OnClickListener {
	private final int position;
	private final Channel channel;

	SwitchButton2ClickListener(DevConfigAdapter adapter, Channel channel, int position) {
		this.adapter = adapter;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(adapter.context, adapter.tag,
				"threeHoleButton", null);
		if (channel.getJack().getAppliance2Type() == 0) {
			adapter.callback.selectAppliancesType(channel.getJack(), 2,
					channel.getJack().getAppliance2Type(), channel.getJack().getAppliance2Name());
		} else {
			adapter.selectItem(position, 2);
		}
	}

	final DevConfigAdapter adapter;
}
