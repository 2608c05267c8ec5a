/*
 * Handles a tap on a scene row's activate button: it logs the click, sends the scene's serial and
 * its controls grouped per device to the application's task callback, then disables those jacks.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.mom.model.Rule;
import com.obverio.log.AppLogger;

class ActiveButtonListener implements View.OnClickListener {
	final SceneListAdapter adapter;
	private final int position;
	private final Rule sceneInfo;

	ActiveButtonListener(SceneListAdapter adapter, int position, Rule sceneInfo) {
		this.adapter = adapter;
		this.position = position;
		this.sceneInfo = sceneInfo;
	}

	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(adapter.context, adapter.tag, "activeBtn", "Position:" + position);
		// Group the scene's apps by device before handing them to the task callback
		adapter.app.getTaskCallback().activateScene(sceneInfo.getScene().getSn(), adapter.groupAppsByDevice(sceneInfo));
		// Runs after activation, and uses the scene's serial as the key for the device lookup; a
		// scene with no controls reaches activateScene with a null group list.
		adapter.disableApps(sceneInfo.getScene().getSn(), sceneInfo);
	}
}
