package com.obverio.listview;

import android.view.View;

import com.obverio.model.SceneControl;
import com.obverio.log.AppLogger;
import com.obverio.listener.PercentDragListener;

/**
 * Drag listener shared by all dimmer rows. It always works on the adapter's currently selected
 * row.
 */
class DimmerCallback implements PercentDragListener
{
	final SceneListAdapter2 owner;

	DimmerCallback(SceneListAdapter2 sceneadapter)
	{
		owner = sceneadapter;
	}

	@Override
	public void ActionDown()
	{
		owner.dimming = true;
	}

	@Override
	public void ActionDownPercent(int paramInt1, int paramInt2, boolean paramBoolean)
	{
	}

	@Override
	public void ActionUp()
	{
		owner.dimming = false;
	}

	@Override
	public void ActionUpPercent(int paramInt1, int percent)
	{
		AppLogger.recordButtonClick(owner.context, owner.tag, "ActionUpPercent", (new StringBuilder("percent:")).append(percent).toString());
		// send change to hardware immediately
    	SceneControl sceneitem = (SceneControl)owner.getItem(owner.selectedPosition);
    	// The released percent is always sent and stored, since dragging already updated the item.
    	// The device command goes out before the item is updated.
    	if(sceneitem != null) {
    		owner.app.getTaskCallback().setDimmerPercent(sceneitem.getSn(), sceneitem.getDevType(), percent, sceneitem.getJackIndex(), Boolean.valueOf(true), true);
    		sceneitem.setBrightPercent(percent);

        	// push to processor list
    		final DimmerItemHolder holder = (DimmerItemHolder)((View)owner.inflatedViews.get(owner.selectedPosition)).getTag();
    		// The row view is looked up in inflatedViews by selectedPosition.
    		holder.percentView.setText((new StringBuilder(String.valueOf(owner.app.getString(R.string.mp_percent)))).append(": ").append(percent).append("%").toString());
    	}
	}

	@Override
	public void ActionUpPercent(int paramInt1, int paramInt2, boolean paramBoolean)
	{
	}

	@Override
	public void ActionUpTextBtnPercent(int paramInt)
	{
	}

	@Override
	public void ClickTips(boolean paramBoolean)
	{
	}

	@Override
	public void percentChange(int percent)
	{
		// the dimmer value will be stored while the action up event
    	// record to scene listview
    	SceneControl sencecontrol = (SceneControl)owner.getItem(owner.selectedPosition);
    	// While dragging, only the item and its label change; no command is sent from here.
    	if(sencecontrol != null && sencecontrol.getBrightPercent() != percent) {
    		sencecontrol.setBrightPercent(percent);

        	// push to processor list
    		final DimmerItemHolder holder = (DimmerItemHolder)((View)owner.inflatedViews.get(owner.selectedPosition)).getTag();
    		holder.percentView.setText((new StringBuilder(String.valueOf(owner.app.getString(R.string.mp_percent)))).append(": ").append(percent).append("%").toString());
    	}
	}
}
