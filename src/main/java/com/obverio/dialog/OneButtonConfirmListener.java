/*
 * Confirm click for OneButtonDialog: logs it through AppLogger, dismisses the dialog, then calls
 * the callback's Confirm when one is set.
 */
package com.obverio.dialog;

import android.view.View;

import com.obverio.log.AppLogger;

class OneButtonConfirmListener implements android.view.View.OnClickListener{
	final OneButtonDialog dialog;
	
	OneButtonConfirmListener(OneButtonDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		AppLogger.recordButtonClick(dialog.context, "OneBtnDialog", "confirmButton", "OneBtnDialog");
		
		this.dialog.dismiss();
		
		if(this.dialog.callback != null)
			this.dialog.callback.Confirm();
	}

}
