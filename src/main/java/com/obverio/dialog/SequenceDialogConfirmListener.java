/*
 * Confirm click for SequenceDialog: dismisses it, which stops its animations, then calls the
 * callback's Confirm when one is set.
 */
package com.obverio.dialog;

import android.view.View;

class SequenceDialogConfirmListener implements android.view.View.OnClickListener{
	final SequenceDialog dialog;
	
	SequenceDialogConfirmListener(SequenceDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();

		if(this.dialog.callback != null)
			this.dialog.callback.Confirm();
	}

}
