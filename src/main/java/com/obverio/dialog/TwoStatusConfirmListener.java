/*
 * Confirm click for TwoStatusDialog: dismisses it, then calls confirm on the listener when one is
 * set.
 */
package com.obverio.dialog;

import android.view.View;

class TwoStatusConfirmListener implements android.view.View.OnClickListener{
	final TwoStatusDialog dialog;
	
	TwoStatusConfirmListener(TwoStatusDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		
		if(this.dialog.listener != null)
			this.dialog.listener.confirm();
	}

}
