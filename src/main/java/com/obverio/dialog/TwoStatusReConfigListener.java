/*
 * Reconfigure click: dismisses the TwoStatusDialog first, then calls reConfig on its listener when
 * one is set.
 */
package com.obverio.dialog;

import android.view.View;

class TwoStatusReConfigListener implements android.view.View.OnClickListener{
	final TwoStatusDialog dialog;
	
	TwoStatusReConfigListener(TwoStatusDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		
		if(this.dialog.listener != null)
			this.dialog.listener.reConfig();
	}

}
