/*
 * Open button click: calls swOn on the dialog's listener if one is set and keeps the dialog open.
 */
package com.obverio.dialog;

import android.view.View;

class TwoStatusOnListener implements android.view.View.OnClickListener{
	final TwoStatusDialog dialog;
	
	TwoStatusOnListener(TwoStatusDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(this.dialog.listener != null)
			this.dialog.listener.swOn();
	}

}
