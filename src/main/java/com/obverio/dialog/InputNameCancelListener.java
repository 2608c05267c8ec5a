/*
 * Cancel click for InputNameDialog: logs it through AppLogger with the dialog's context, dismisses
 * the dialog, then calls the callback's Cancel when one is set.
 */
package com.obverio.dialog;

import android.view.View;

import com.obverio.log.AppLogger;

class InputNameCancelListener implements android.view.View.OnClickListener{
	final InputNameDialog dialog;
	
	InputNameCancelListener(InputNameDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(dialog.context, "InputNameDialog", "cancelButtonInput", "inputNameDialog");
		
		this.dialog.dismiss();
		
		if(this.dialog.callback != null)
			this.dialog.callback.Cancel();
	}

}
