/*
 * Cancel handler for MessageDialog: dismisses it, then calls Cancel on its listener when one is
 * set.
 */
package com.obverio.dialog;

import android.view.View;

class MessageDialogCancelListener implements View.OnClickListener {
	
	final MessageDialog dialog;
	
	MessageDialogCancelListener(MessageDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(dialog.listener != null)
			dialog.listener.Cancel();
	}

}
