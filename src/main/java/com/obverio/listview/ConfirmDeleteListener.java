/*
 * Callback for the delete dialog: on confirm it deletes the scene of the row selected at that
 * moment, if there is one, and clears the selection, while cancel does nothing.
 */
package com.obverio.listview;

import android.widget.AdapterView;

import com.obverio.dialog.DialogCallback;
import com.obverio.mom.model.Rule;
import com.obverio.log.AppLogger;

class ConfirmDeleteListener implements DialogCallback {
	final SceneListAdapter adapter;

	ConfirmDeleteListener(SceneListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Cancel() {
	}

	@Override
	public void Confirm() {
		AppLogger.recordButtonClick(adapter.context, adapter.tag, "confirmButton2Btn", "delSceneDialog");	
		Rule info = (Rule) adapter.getItem(adapter.selectedPosition);
		if(info != null) adapter.sceneController.delScene(info.getScene());
		// Runs even when no row was found, so every confirm ends with no row expanded.
		adapter.toggleSelection(AdapterView.INVALID_POSITION);
	}
}
