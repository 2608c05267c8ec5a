/*
 * Handles the confirm button of the area dialog. It logs the click and closes the dialog, then
 * either saves a new area or updates the one being edited, named from the sanitized text in the
 * adapter's edit field.
 */
package com.obverio.listview;

import android.view.View;

import com.obverio.log.AppLogger;
import com.obverio.log.XmlSanitizer;

class AreaConfirmClickListener implements View.OnClickListener 
{    
	final AreaListAdapter host;
    
    AreaConfirmClickListener(AreaListAdapter adapter)
    {
    	host = adapter;
    }
    
    @Override
    public void onClick(View v) 
    {
    	String info = "confirm";
    	AppLogger.recordButtonClick(host.context, "JackLocationAdapter", "AreaSelectDialog", info);
    	host.dismissDialog();
		String name = XmlSanitizer.removeInvalidXmlChars(host.editText.getText().toString());
		// A name that is empty once XML-invalid characters are stripped falls back to the default
		// area name string resource.
		if (name.length() <= 0)
		{
			name = host.context.getResources().getString(R.string.area_default_name);
		}
    	// An editingAreaId below zero means no existing area is being edited, so a new one is
    	// saved. The index passed is selectedIndex, or dialogPosition when selectedIndex is
    	// negative.
    	if(host.editingAreaId < 0)
    	{
    		host.saveArea(host.selectedIndex < 0 ? host.dialogPosition : host.selectedIndex, name);
    	}
    	else
    	{
    		host.updateArea(host.editingAreaId, host.selectedIndex < 0 ? host.dialogPosition : host.selectedIndex, name);
    	}
    }
}
