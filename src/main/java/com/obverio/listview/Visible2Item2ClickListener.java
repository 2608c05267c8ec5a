/*
 * Reacts to a tap on a channel's seeLargeButton toggle. It logs the new checked state, then lets
 * the adapter's callback accept or refuse the change to that channel's jack visibility.
 */
package com.obverio.listview;

import android.view.View;
import android.view.View.OnClickListener;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.seeLargeButton;

class Visible2Item2ClickListener implements OnClickListener {
	private final Channel channel;

	Visible2Item2ClickListener(DevConfigAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		boolean isCheck;

		isCheck = ((seeLargeButton) v).getChecked();
		AppLogger.recordButtonClick(adapter.context, adapter.tag,
				"visiable2Item2", "isCheck:" + isCheck);

		// On refusal the toggle is set back to its previous state; otherwise the jack's visible
		// flag takes the button's current state.
		if(adapter.callback.visiableChange(channel.getJack().getJackIndex(),isCheck) == false){
			((seeLargeButton) v).setCheckedNotOnclick(!isCheck);
		}else{
			channel.getJack().setVisible(((seeLargeButton) v).getChecked());
		}
	}

	final DevConfigAdapter adapter;
}
