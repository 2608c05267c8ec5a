/*
 * Handles the first-slot visibility switch of a three-slot row. It reads the switch's checked
 * state and asks the callback to apply it for the jack index. If the callback accepts, the state
 * is stored on the jack; otherwise the switch is set back to the opposite state.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.seeLargeButton;

class Visible3ClickListener implements View.OnClickListener {
	final DevConfigAdapter adapter;
	private final Channel item;

	Visible3ClickListener(DevConfigAdapter adapter, Channel item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		boolean isCheck = ((seeLargeButton)v).getChecked();
		AppLogger.recordButtonClick(adapter.context, adapter.tag, "visiable3Item1", "isCheck:" + isCheck);
		if(adapter.callback.visiableChange(item.getJack().getJackIndex(), isCheck)){
			item.getJack().setVisible(((seeLargeButton)v).getChecked());
		}else{
			((seeLargeButton)v).setCheckedNotOnclick(!isCheck);
		}
	}
	
}
