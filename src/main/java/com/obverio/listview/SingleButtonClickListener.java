/*
 * Click handler for a DevConfigAdapter row's single button: it logs the click, then passes the
 * channel's jack to the adapter callback's selectAppliancesType as slot 1 when the jack's
 * appliance type is 0, and otherwise selects slot 1 of this row.
 */
package com.obverio.listview;

import android.view.View;
import android.view.View.OnClickListener;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;

class SingleButtonClickListener implements OnClickListener {
	private final int position;
	private final Channel channel;

	SingleButtonClickListener(DevConfigAdapter adapter, Channel channel, int position) {
		this.adapter = adapter;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(adapter.context, adapter.tag,
				"button1Item", null);
		if (channel.getJack().getApplianceType() == 0) {
			adapter.callback.selectAppliancesType(channel.getJack(), 1,
					channel.getJack().getApplianceType(), channel.getJack().getApplianceName());
		} else {
			adapter.selectItem(position, 1);
		}
	}

	final DevConfigAdapter adapter;
}
