/*
 * Cancel handler for TipDialog: dismisses it, then calls Cancel on its listener when one is set.
 */
package com.obverio.dialog;

import android.view.View;

class TipDialogCancelListener implements View.OnClickListener {
	
	final TipDialog dialog;
	
	TipDialogCancelListener(TipDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(dialog.listener != null)
			dialog.listener.Cancel();
	}

}
