/*
 * Click handler for a DevConfigAdapter switch row's visibility button: it logs the checked state
 * and asks the adapter callback to accept the change for the jack's index.
 */
package com.obverio.listview;

import android.view.View;
import android.view.View.OnClickListener;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.seeLargeButton;

class SwitchVisibleClickListener implements OnClickListener {
	private final Channel channel;

	SwitchVisibleClickListener(DevConfigAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		boolean isCheck;

		isCheck = ((seeLargeButton) v).getChecked();
		AppLogger.recordButtonClick(adapter.context, adapter.tag, "visiable",
				"isCheck:" + isCheck);


		// On false the button is set back to the opposite of isCheck and the jack is left
		// unchanged; on true the jack's visibility follows the button.
		if(adapter.callback.visiableChange(channel.getJack().getJackIndex(),isCheck) == false){
			((seeLargeButton) v).setCheckedNotOnclick(!isCheck);
		}else{
			channel.getJack().setVisible(((seeLargeButton) v).getChecked());
		}
	}

	final DevConfigAdapter adapter;
}
