/*
 * Only logs the long-pressed tile's area id. Returning false leaves the event unconsumed, so
 * Android can still deliver the normal click when the finger lifts.
 */
package com.torvovel.activity;

import android.view.View;

import com.obverio.layout.AreaRelativeLayout;
import com.obverio.log.AppLogger;

class AreaLongClickListener implements View.OnLongClickListener {
	final KeeyAreaSelectedActivity activity;

	AreaLongClickListener(KeeyAreaSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		AreaRelativeLayout itemView = (AreaRelativeLayout) view;
		AppLogger.logDebug(activity.logTag, "onLongClick AreaID:"
				+ itemView.getAreaID());
		return false;
	}
}
