/*
 * Callback for the rename dialog: on confirm it saves the dialog's name for the selected row's
 * scene and redraws the list, leaving the selection as it was.
 */
package com.obverio.listview;

import com.obverio.dialog.DialogCallback;
import com.obverio.mom.model.Rule;

class ConfirmRenameListener implements DialogCallback {
	final SceneListAdapter adapter;

	ConfirmRenameListener(SceneListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Cancel() {

	}

	@Override
	public void Confirm() {
		Rule item = (Rule) adapter.getItem(adapter.selectedPosition);
		if(item != null) {
			adapter.sceneController.updateSceneName(item.getScene(), adapter.renameDialog.getSceneName());
			adapter.notifyDataSetChanged();
		}
	}
}
