/*
 * Click handler for the second cell of a MomTypeAdapter row: it logs a debug line and passes that
 * cell's Range type to the adapter's controller.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.ui.Range;
import com.obverio.log.AppLogger;

class SecondMomClickListener implements View.OnClickListener {
	final MomTypeAdapter adapter;
	private final Range momType;

	SecondMomClickListener(MomTypeAdapter adapter, Range item) {
		this.adapter = adapter;
		this.momType = item;
	}

	@Override
	public void onClick(View v) {
		AppLogger.logDebug(adapter.tag, "momTextView2");
		adapter.controller.choseMomType(momType.type);
	}
}
