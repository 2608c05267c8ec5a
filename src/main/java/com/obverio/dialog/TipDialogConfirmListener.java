/*
 * Confirm handler for TipDialog: dismisses it, then calls Confirm on its listener when one is set.
 */
package com.obverio.dialog;

import android.view.View;

class TipDialogConfirmListener implements View.OnClickListener {

	final TipDialog dialog;
	
	TipDialogConfirmListener(TipDialog dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(dialog.listener != null)
			dialog.listener.Confirm();
	}

}
