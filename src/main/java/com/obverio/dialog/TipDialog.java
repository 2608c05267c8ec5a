/*
 * Shows a non-cancelable bottom dialog from the tip layout with one message and confirm and cancel
 * buttons, and passes the choice to a DialogCallback. The layout, views, listeners and button
 * backgrounds are set up once on the first show call and kept for later calls.
 * TipDialogConfirmListener and TipDialogCancelListener each dismiss the dialog first and then call
 * Confirm or Cancel on listener, if one is set.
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

public class TipDialog {

	private Context context;
	private Dialog dialog;
	
	private TextView messageText;
	
	private TextView confirmText;
	private RelativeLayout confirmLayout;
	private TextView cancelText;
	private RelativeLayout cancelLayout;

	private int textSize = 18;
	
	/**
	 * Package-visible so the two tip listeners can read it when a button is tapped; null means
	 * taps only close the dialog.
	 */
	DialogCallback listener = null;
	
	public TipDialog(Context context) {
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
	public void show(String message){
		if(dialog == null){
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_widget_tip, null);
	        view.setFocusable(true);
			
	        messageText = (TextView) view.findViewById(R.id.message);
	        cancelText = (TextView) view.findViewById(R.id.cancel_text);
			cancelLayout = (RelativeLayout) view.findViewById(R.id.cancel);
			confirmText = (TextView) view.findViewById(R.id.confirm_text);
			confirmLayout = (RelativeLayout) view.findViewById(R.id.confirm);
			
			TipDialogConfirmListener confirmListener = new TipDialogConfirmListener(this);
			TipDialogCancelListener cancelListener = new TipDialogCancelListener(this);
			
			confirmText.setOnClickListener(confirmListener);
			confirmLayout.setOnClickListener(confirmListener);
			
			cancelText.setOnClickListener(cancelListener);
			cancelLayout.setOnClickListener(cancelListener);
			
			dialog = new Dialog(context, R.style.bottomDlg);
	        dialog.setContentView(view);
	        // With cancelable off, the back key cannot close the dialog; only the buttons do.
	        dialog.setCancelable(false);
	        
	        // One package name gets one pair of button selector drawables, and any other package
	        // gets the other pair.
	        if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				cancelLayout.setBackgroundResource(R.drawable.btn_green_selector);
				confirmLayout.setBackgroundResource(R.drawable.btn_red_selector);
			}else{
				cancelLayout.setBackgroundResource(R.drawable.default_btn_red_selector);
				confirmLayout.setBackgroundResource(R.drawable.btn_grey_selector);
			}
		}
		
		// A null message keeps the earlier text; the size is still set again on each call.
		if(message!=null)
			messageText.setText(message);
		
		messageText.setTextSize(textSize);
		dialog.show();
	}
	
}
