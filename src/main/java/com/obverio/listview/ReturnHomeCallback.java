/*
 * Listener for the adapter's message dialog: Confirm does nothing, and Cancel calls the
 * navigator's returnHome.
 */
package com.obverio.listview;

import com.obverio.dialog.DialogCallback;

class ReturnHomeCallback implements DialogCallback {
	final SceneAppSelectAdapter adapter;

	ReturnHomeCallback(SceneAppSelectAdapter adapter) {
		this.adapter = adapter;
	}

	public void Confirm() {
	}

	public void Cancel() {
		adapter.navigator.returnHome();
	}
}
