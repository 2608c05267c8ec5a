/*
 * Shows a non-cancelable bottom dialog holding one message with confirm and cancel buttons, and
 * reports the choice to a DialogCallback. The first show call inflates the layout, binds both
 * parts of each button to the two listener classes, and picks the backgrounds by package name; the
 * same Dialog is reused after that. Each listener dismisses the dialog before calling Confirm or
 * Cancel on listener.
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

public class MessageDialog {

	private Context context;
	private Dialog dialog;
	
	private TextView messageText;
	
	private TextView confirmText;
	private RelativeLayout confirmLayout;
	private TextView cancelText;
	private RelativeLayout cancelLayout;
	
	/**
	 * Package-visible so the two message listeners can read it when a button is tapped; null means
	 * taps only close the dialog.
	 */
	DialogCallback listener = null;
	
	/**
	 * Applied to the message on every show call, so the size is set again each time.
	 */
	private int textSize = 18;
	
	public MessageDialog(Context context) {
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
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_widget_message, null);
	        view.setFocusable(true);
			
	        messageText = (TextView) view.findViewById(R.id.message);
	        cancelText = (TextView) view.findViewById(R.id.cancel_text);
			cancelLayout = (RelativeLayout) view.findViewById(R.id.cancel);
			confirmText = (TextView) view.findViewById(R.id.confirm_text);
			confirmLayout = (RelativeLayout) view.findViewById(R.id.confirm);
			
			MessageDialogConfirmListener confirmListener = new MessageDialogConfirmListener(this);
			MessageDialogCancelListener cancelListener = new MessageDialogCancelListener(this);
			
			// Text and layout share one listener, so either area triggers the same action.
			confirmText.setOnClickListener(confirmListener);
			confirmLayout.setOnClickListener(confirmListener);
			
			cancelText.setOnClickListener(cancelListener);
			cancelLayout.setOnClickListener(cancelListener);
			
			dialog = new Dialog(context, R.style.bottomDlg);
	        dialog.setContentView(view);
	        // With cancelable off, the back key cannot close the dialog; only the two buttons do.
	        dialog.setCancelable(false);
	        
	        if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				cancelLayout.setBackgroundResource(R.drawable.btn_green_selector);
				confirmLayout.setBackgroundResource(R.drawable.btn_red_selector);
			}else{
				cancelLayout.setBackgroundResource(R.drawable.default_btn_red_selector);
				confirmLayout.setBackgroundResource(R.drawable.btn_grey_selector);
			}
		}
		
		if(message!=null)
			messageText.setText(message);
		
		messageText.setTextSize(textSize);
		dialog.show();
	}
	
}
