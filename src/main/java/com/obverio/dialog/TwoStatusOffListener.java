/*
 * Close button click: calls swOff on the dialog's listener when one is set, without dismissing the
 * dialog.
 */
package com.obverio.dialog;

import android.view.View;

class TwoStatusOffListener implements android.view.View.OnClickListener{
	final TwoStatusDialog dialog;
	
	TwoStatusOffListener(TwoStatusDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(this.dialog.listener != null)
			this.dialog.listener.swOff();
	}

}
