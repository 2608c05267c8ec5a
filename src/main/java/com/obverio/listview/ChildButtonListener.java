/*
 * Handles a click on a two-appliance child row's select button. It logs the group and child
 * positions with the button's check state. It then adds the channel's jack, keyed by device type
 * and jack index, to the adapter's scene list when the button reads checked, and removes it
 * otherwise.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.SelectStatusButton;
import com.obverio.log.AppLogger;

class ChildButtonListener implements View.OnClickListener {
	final SceneAppSelectAdapter adapter;
	private final int groupPosition, childPosition;
	private final Channel child;

	ChildButtonListener(SceneAppSelectAdapter adapter, int groupPosition,
			int childPosition, Channel child) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
		this.child = child;
	}

	public void onClick(View v) {
		AppLogger.recordButtonClick(adapter.context, "SceneAppSelectAdapter",
				"selectButton", "groupPosition:" + groupPosition
						+ "childPosition:" + childPosition + ". isCheck:"
						+ ((SelectStatusButton) v).isChecked());
		if (((SelectStatusButton) v).isChecked()) {
			adapter.addJack(child.getJack().getDevType(), child
					.getJack().getJackIndex());
		} else {
			adapter.removeJack(child.getJack().getDevType(), child.getJack().getJackIndex());
		}
	}
}
