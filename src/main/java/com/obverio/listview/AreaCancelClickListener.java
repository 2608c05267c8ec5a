/*
 * Handles the cancel button of the area dialog. It logs the click against the adapter's context,
 * then asks the adapter to close the dialog without saving anything.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;

class AreaCancelClickListener implements View.OnClickListener 
{
	final AreaListAdapter host;
    
    AreaCancelClickListener(AreaListAdapter adapter)
    {
    	host = adapter;
    }

    @Override
    public void onClick(View v) 
    {
    	String info = "cancel";
    	AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "AreaSelectDialog", info);
    	host.dismissDialog();
    }
}
