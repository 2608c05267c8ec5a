/*
 * Confirm handler for MessageDialog: dismisses it, then calls Confirm on its listener when one is
 * set.
 */
package com.obverio.dialog;

import android.view.View;

class MessageDialogConfirmListener implements View.OnClickListener {
	
	final MessageDialog dialog;
	
	MessageDialogConfirmListener(MessageDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(dialog.listener != null)
			dialog.listener.Confirm();
	}

}
