/*
 * Confirm click for SequenceTipDialog: dismisses it, stopping its animation, then calls the
 * callback's Confirm if one is set.
 */
package com.obverio.dialog;

import android.view.View;

class SequenceTipConfirmListener implements android.view.View.OnClickListener{
	final SequenceTipDialog dialog;
	
	SequenceTipConfirmListener(SequenceTipDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();

		if(this.dialog.callback != null)
			this.dialog.callback.Confirm();
	}

}
