/*
 * One listener serves the action buttons of every scene row. It acts on the adapter's selected
 * row, not on the row the clicked view belongs to, and picks the action from the view's id.
 */
package com.obverio.listview;

import android.view.View;
import android.widget.AdapterView;

import com.obverio.activity.R;
import com.obverio.mom.model.Rule;
import com.obverio.log.AppLogger;

class ItemClickListener implements View.OnClickListener {
	final SceneListAdapter adapter;

	ItemClickListener(SceneListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Null when no row is selected, because getItem returns null for -1.
		Rule item = (Rule) adapter.getItem(adapter.selectedPosition);
		switch (v.getId()) {
		case R.id.scene_edit_row:
		case R.id.scene_list_item_edit:
			AppLogger.recordButtonClick(adapter.context, adapter.tag, "sceneAppEdit", "Position:" + adapter.selectedPosition);
			if(item != null) {
				adapter.openSceneAppSelect((Rule)item);
				// Collapses the row once the editor has been opened.
				adapter.toggleSelection(AdapterView.INVALID_POSITION);
			}
			break;
		case R.id.scene_rename_row:
		case R.id.scene_list_item_rename:
			AppLogger.recordButtonClick(adapter.context, adapter.tag, "sceneRename", "Position:" + adapter.selectedPosition);	
			if(item != null) adapter.renameDialog.show(item.getScene().getSceneName());
			break;
		case R.id.scene_delete_row:
		case R.id.scene_list_item_delete_scene:
			AppLogger.recordButtonClick(adapter.context, adapter.tag, "sceneDel", "Position:" + adapter.selectedPosition);
			// No null check here, because the confirm callback looks up the selection again when
			// the user confirms.
			adapter.deleteDialog.show(adapter.context.getString(R.string.dialog_del_scene));
			break;
		default:
			break;
		}
	}

}
