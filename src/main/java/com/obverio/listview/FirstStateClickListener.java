/*
 * Writes a switch row's toggle into its SceneControl. On click it logs the row position and the
 * button's checked state, then stores that state as the item's action. SceneListAdapter2 attaches
 * a new instance each time it binds a switch row, so position and item match the row currently
 * shown.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.model.SceneControl;
import com.obverio.log.AppLogger;
import com.obverio.statusbtn.TwoStatusButton;

class FirstStateClickListener implements
        android.view.View.OnClickListener
{

    final SceneListAdapter2 owner;
    private final int position;
    private final SceneControl item;

    FirstStateClickListener(SceneListAdapter2 sceneadapter, int i, SceneControl sceneitem)
    {
        owner = sceneadapter;
        position = i;
        item = sceneitem;
    }

    @Override
    public void onClick(View view)
    {
        AppLogger.recordButtonClick(owner.context, owner.tag, "stateButton", (new StringBuilder("position:")).append(position).append(". isCheck:").append(((TwoStatusButton)view).isChecked()).toString());
        item.setAction(((TwoStatusButton)view).isChecked());
    }
}
