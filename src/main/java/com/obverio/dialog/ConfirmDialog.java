/*
 * Shows a bottom-styled, non-cancelable confirmation dialog with confirm and cancel buttons and
 * reports the tap to a DialogCallback through two listener classes in this package. The Dialog and
 * its views are built on the first show call and reused after that, so dismiss does nothing until
 * show has run once. Each listener closes the dialog first and then calls Confirm or Cancel on the
 * callback held in listener, if one is set.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.application.ObveRioApplication;

public class ConfirmDialog {

	private Context context;
	private Dialog dialog;
	
	private TextView confirmText;
	private RelativeLayout confirmLayout;
	private TextView cancelText;
	private RelativeLayout cancelLayout;
	
	/**
	 * Package-visible so the click listener classes can read it when a tap happens; it may be null
	 * or replaced at any time, and the newest value is used on the next tap.
	 */
	DialogCallback listener = null;
	
	public ConfirmDialog(Context context) {
		this.context = context;
	}
	
	public void dismiss(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
	
	public void setListener(DialogCallback l){
		listener = l;
	}
	
	@SuppressLint("InflateParams") 
    public void show(String conform,String cancel){
		if(dialog == null){
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_widget_confrim, null);
	        view.setFocusable(true);
	        
	        ConfirmDialogConfirmListener confirmListener = new ConfirmDialogConfirmListener(this);
			ConfirmDialogCancelListener cancelListener = new ConfirmDialogCancelListener(this);
	        
	        cancelLayout = (RelativeLayout) view.findViewById(R.id.cancel);
	        cancelLayout.setOnClickListener(cancelListener);
			cancelText = (TextView) view.findViewById(R.id.cancel_text);
	        // The text and its surrounding layout get the same listener, so a tap on either area
	        // gives the same result.
	        cancelText.setOnClickListener(cancelListener);
	        
	        confirmLayout = (RelativeLayout) view.findViewById(R.id.confirm);
			confirmLayout.setOnClickListener(confirmListener);
			confirmText = (TextView) view.findViewById(R.id.confirm_text);
			confirmText.setOnClickListener(confirmListener);
			
			dialog = new Dialog(context, R.style.bottomDlg);
	        dialog.setContentView(view);
	        // With cancelable off, the back key does not close the dialog, so the two buttons are
	        // the only way out.
	        dialog.setCancelable(false);
	        
	        // The running app's package name picks the button backgrounds: one package gets one
	        // pair of selector drawables, and every other package gets the other pair.
	        if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				cancelLayout.setBackgroundResource(R.drawable.btn_green_selector);
				confirmLayout.setBackgroundResource(R.drawable.btn_red_selector);
			}else{
				cancelLayout.setBackgroundResource(R.drawable.default_btn_red_selector);
				confirmLayout.setBackgroundResource(R.drawable.btn_grey_selector);
			}
		}
		
		if(!dialog.isShowing())
			dialog.show();
	}
	
}
