package com.obverio.listview;

import android.view.View;

import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.seeLargeButton;
import com.obverio.log.AppLogger;

/**
 * Handles clicks on a channel's visibility button and keeps the channel's visible flag in step
 * with the button when the change is accepted.
 */
class ItemVisibleListener2 implements View.OnClickListener {
	final DevConfigAdapter owner;

	private final Channel item;

	ItemVisibleListener2(DevConfigAdapter adapter, Channel item) {
		this.owner = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// 获取当前点击的checkBox是否是选中状态
		boolean isChecked = ((seeLargeButton) v).getChecked();
		String action = "isCheck:" + isChecked;
		AppLogger.recordButtonClick(owner.context, owner.tag, "visiable3Item2", action);
		// When the callback returns false, the button is set back to its state before the click
		// without raising another click, and the channel is left unchanged. Only on true does the
		// channel's visibility follow the button.
		if (!owner.callback.visiableChange(item.getJack().getJackIndex(), isChecked)) {
			((seeLargeButton) v).setCheckedNotOnclick(!isChecked);
		} else {
			item.getJack().setVisible(((seeLargeButton) v).getChecked());
		}
	}

}
