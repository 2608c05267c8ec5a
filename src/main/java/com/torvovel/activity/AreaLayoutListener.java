/*
 * Runs after a global layout pass of the first tile and records that tile's height. It then starts
 * the grid layout. The listener is never removed, so each later layout pass runs layoutAreas
 * again.
 */
package com.torvovel.activity;

import android.view.ViewTreeObserver;

import com.obverio.log.AppLogger;

class AreaLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final KeeyAreaSelectedActivity activity;

	AreaLayoutListener(KeeyAreaSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.areaItemWidth = ((AreaItem) activity.areaItems.get(0)).getView().getWidth();
		activity.areaItemHeight = ((AreaItem) activity.areaItems.get(0)).getView().getHeight();

		// The measured width is overwritten, so the column offsets in layoutAreas are always
		// computed from 280.
		activity.areaItemWidth = 280;

		AppLogger.logDebug(activity.logTag, "AreaItemWidth:" + activity.areaItemWidth
				+ ", AreaItemHeight" + activity.areaItemHeight);

		activity.layoutAreas();
	}
}
