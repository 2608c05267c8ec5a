/*
 * Click handler that dismisses the ListDialog2 it holds, then calls Cancel on that dialog's
 * listener field when it is non-null.
 */
package com.obverio.dialog;

import android.view.View;

class SequenceDialogCancelListener implements android.view.View.OnClickListener{
	final ListDialog2 dialog;
	
	SequenceDialogCancelListener(ListDialog2 dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		
		if(this.dialog.listener != null)
			this.dialog.listener.Cancel();
	}

}
