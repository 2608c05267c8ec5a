/*
 * Confirm handler for ListDialog2: dismisses it, then calls Confirm on its listener when one is
 * set.
 */
package com.obverio.dialog;

import android.view.View;

class ListDialogConfirmListener implements View.OnClickListener {
	
	final ListDialog2 dialog;
	
	ListDialogConfirmListener(ListDialog2 dialog){
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if(dialog.listener != null)
			dialog.listener.Confirm();
	}

}
