/*
 * Builds, on its first show, a non-cancelable dialog with a title and one confirm button, and
 * reuses it afterwards. A click goes to OneButtonConfirmListener, which logs it with the
 * package-private context, dismisses the dialog and calls the callback's Confirm if one is set.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.application.ObveRioApplication;

public class OneButtonDialog {
	Context context;
	private Dialog dialog;
	private TextView titleText;
	private TextView confirmButton;
	
	DialogCallback callback 				= null;
	private final String tag 				= "OneBtnDialog";
	private int textSize 					= 16;
	private String buttonText				= null;
	
	public OneButtonDialog(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Hides but keeps the dialog, so show reuses its views.
	 */
	public void dismiss(){
		if(this.dialog != null)
			this.dialog.dismiss();
	}
	
	public void setCallback(DialogCallback cb){
		this.callback = cb;
	}
	
	@SuppressLint("InflateParams")
	public void show(String title){
		if(this.dialog == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View view = inflater.inflate(R.layout.activity_dialog_one_button, null);
			view.setFocusable(true);
			
			titleText = (TextView)view.findViewById(R.id.viewOneBtnDialogTitleText);			
			confirmButton = (TextView)view.findViewById(R.id.viewOneBtnDialogConfirmButton);
			// Held only for its background; the click listener sits on the button text view alone.
			LinearLayout confirmLayout = (LinearLayout)view.findViewById(R.id.viewOneBtnDialogConfirmLayout);
			
			OneButtonConfirmListener confirmListener = new OneButtonConfirmListener(this);
			confirmButton.setOnClickListener(confirmListener);
			
			this.dialog = new Dialog(this.context, R.style.smartdali_dialog_style);
			this.dialog.setContentView(view);
			this.dialog.setCancelable(false);
			
			String packageName = ObveRioApplication.getInstance().getPackageName();
			
			// com.torvovel.activity gets the _keey button background; any other package gets the
			// default.
			if(packageName.equals("com.torvovel.activity")){
				confirmLayout.setBackgroundResource(R.drawable.one_btn_keey);
			}else{
				confirmLayout.setBackgroundResource(R.drawable.button_bg);
			}
		}
		
		// The title and text size 16 are applied on every show, including reuse.
		titleText.setText(title);
		titleText.setTextSize(textSize);
		
		if(buttonText != null){
			confirmButton.setText(buttonText);
		}
		
		this.dialog.show();
	}
	
}
