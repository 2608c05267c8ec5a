package com.torvovel.activity;

import android.view.View;

import com.obverio.layout.AreaRelativeLayout;
import com.obverio.log.AppLogger;

/**
 * Logs the tapped item's area id and picks that area. The view must be an AreaRelativeLayout, or
 * the cast throws.
 */
class AreaClickListener implements View.OnClickListener {
	final KeeyAreaSelectedActivity activity;

	AreaClickListener(KeeyAreaSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		AreaRelativeLayout itemView = (AreaRelativeLayout) view;
		AppLogger.logDebug(activity.logTag, "onClick AreaID:"
				+ itemView.getAreaID());
		activity.areaTypeListener.selectAreaType(itemView.getAreaID());
	}
}
