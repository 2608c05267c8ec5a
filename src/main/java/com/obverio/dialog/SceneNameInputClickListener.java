/*
 * Handles the clicks of SceneNameDialog: seven preset items each put a fixed scene-name string
 * resource into the dialog's inputText without closing it, while the confirm and cancel ids
 * dismiss the dialog and then call Confirm or Cancel on its callback. Each handled click is first
 * passed to AppLogger.recordButtonClick with the dialog's context and fixed labels. The handler
 * reads context, inputText and callback straight from the dialog, so inputText must be set before
 * any preset item is tapped.
 */
package com.obverio.dialog;

import android.view.View;

import com.obverio.log.AppLogger;

class SceneNameInputClickListener implements View.OnClickListener {

	final SceneNameDialog dialog;
	
	SceneNameInputClickListener(SceneNameDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here fall through with no logging and no action; a preset tap replaces
		// whatever text was typed.
		switch (v.getId()) {
		case R.id.viewFirstNameItem:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "leaveHomeModeModeBtn", "inputNameDialog");
			dialog.inputText.setText(R.string.scene_leavehome);
			break;
		case R.id.viewSecondNameItem:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "backHomeModeBtn", "inputNameDialog");
			dialog.inputText.setText(R.string.scene_backhome);
			break;
		case R.id.viewThirdNameItem:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "restModeModeBtn", "inputNameDialog");
			dialog.inputText.setText(R.string.scene_rest);
			break;
		case R.id.viewFourthNameItem:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "warmModeModeBtn", "inputNameDialog");
			dialog.inputText.setText(R.string.scene_heat);
			break;
		case R.id.viewFifthNameItem:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "cinemaModeBtn", "inputNameDialog");
			dialog.inputText.setText(R.string.scene_movie);
			break;
		case R.id.viewSixthNameItem:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "savingModeBtn", "inputNameDialog");
			dialog.inputText.setText(R.string.scene_save);
			break;
		case R.id.viewSeventhNameItem:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "welcomeModeModeBtn", "inputNameDialog");
			dialog.inputText.setText(R.string.scene_welcome);
			break;
		// Two ids share the confirm path, so both confirm buttons behave the same way.
		case R.id.viewInputNameConfirmText:
		case R.id.btn_OK_topinput:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "confirmButtonInput", "inputNameDialog");
			
			dialog.dismiss();
			if (dialog.callback != null)
				dialog.callback.Confirm();
			break;
		case R.id.btn_cancel_input:
			AppLogger.recordButtonClick(dialog.context, "SceneNameInputDialog", "cancelButtonInput", "inputNameDialog");
			
			dialog.dismiss();
			if (dialog.callback != null)
				dialog.callback.Cancel();
			break;
		}
	}

}
