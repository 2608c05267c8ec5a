/*
 * Click handler for a DevConfigAdapter row's visibility button: it logs the checked state, asks
 * the adapter callback to accept the change for the jack's index, and keeps the jack and button in
 * step with the answer.
 */
package com.obverio.listview;

import android.view.View;
import android.view.View.OnClickListener;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.seeLargeButton;

class SingleVisibleClickListener implements OnClickListener {
	private final Channel channel;

	SingleVisibleClickListener(DevConfigAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		boolean isCheck;

		isCheck = ((seeLargeButton) v).getChecked();
		AppLogger.recordButtonClick(adapter.context, adapter.tag, "visiable",
				"isCheck:" + isCheck);

		// Restore the button state when the change is rejected
		if(adapter.callback.visiableChange(channel.getJack().getJackIndex(),isCheck) == false){
			((seeLargeButton) v).setCheckedNotOnclick(!isCheck);
		}else{
			// On acceptance the jack's visibility is taken from the button's current checked
			// state.
			channel.getJack().setVisible(((seeLargeButton) v).getChecked());
		}
	}
	final DevConfigAdapter adapter;
}
