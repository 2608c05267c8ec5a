/*
 * Shows a non-cancelable dialog with a message, linked open and close buttons, and reconfigure and
 * confirm areas, each routed to a package-private TwoStatusDialogListener. The open and close
 * clicks only report swOn or swOff and leave the dialog up, while reconfigure and confirm dismiss
 * it first. The dialog is built on the first show and dropped by dismiss only while it is showing.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.application.ObveRioApplication;
import com.obverio.statusbtn.TwoStatusCloseButton;
import com.obverio.statusbtn.TwoStatusOpenButton;

public class TwoStatusDialog {
	private Context context;
	private Dialog dialog;
	private TextView messageText, reConfigText, confirmText;
	private RelativeLayout headerLayout, reConfigLayout, confirmLayout;
	private TwoStatusCloseButton closeButton;
	private TwoStatusOpenButton openButton;

	/**
	 * Read by the four click listeners at click time; when null their callbacks are skipped, but
	 * reconfigure and confirm still dismiss.
	 */
	TwoStatusDialogListener listener;
		
	public TwoStatusDialog(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * A built dialog that is not showing is kept, so show reuses it; a showing one is released and
	 * rebuilt on the next show.
	 */
	public void dismiss(){
		if(this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
		
	public void setListener(TwoStatusDialogListener listener){
		this.listener = listener;
	}
	
	@SuppressLint("InflateParams")
	public void show(String message){
		if(dialog == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View view = inflater.inflate(R.layout.activity_dialog_two_status, null);
			view.setFocusable(true);
			
			headerLayout = (RelativeLayout)view.findViewById(R.id.viewTwoStatusHeaderLayout);
			messageText = (TextView)view.findViewById(R.id.viewTwoStatusMessageText);
			closeButton = (TwoStatusCloseButton)view.findViewById(R.id.viewTwoStatusCloseButton);
			closeButton.setOnClickListener(new TwoStatusOffListener(this));
			openButton = (TwoStatusOpenButton)view.findViewById(R.id.viewTwoStatusOpenButton);
			openButton.setOnClickListener(new TwoStatusOnListener(this));
			closeButton.setOpenButton(openButton);
			openButton.setCloseButton(closeButton);
			
			reConfigText = (TextView)view.findViewById(R.id.viewTwoStatusReConfigText);
			reConfigLayout = (RelativeLayout)view.findViewById(R.id.viewTwoStatusReConfigLayout);
			TwoStatusReConfigListener reConfigListener = new TwoStatusReConfigListener(this);
			reConfigText.setOnClickListener(reConfigListener);
			reConfigLayout.setOnClickListener(reConfigListener);
			
			confirmText = (TextView)view.findViewById(R.id.viewTwoStatusConfirmText);
			confirmLayout = (RelativeLayout)view.findViewById(R.id.viewTwoStatusConfirmLayout);
			TwoStatusConfirmListener confirmListener = new TwoStatusConfirmListener(this);
			confirmText.setOnClickListener(confirmListener);
			confirmLayout.setOnClickListener(confirmListener);
					
			dialog = new Dialog(this.context, R.style.smartdali_dialog_style);
			dialog.setContentView(view);
			dialog.setCancelable(false);
			
			String packageName = ObveRioApplication.getInstance().getPackageName();

			// com.torvovel.activity selects the _keey header color and button drawables; other
			// packages get the defaults.
			if(packageName.equals("com.torvovel.activity")){
				headerLayout.setBackgroundResource(R.color.dialog_title_color_keey);
				reConfigLayout.setBackgroundResource(R.drawable.left_bottom_btn_keey);
				confirmLayout.setBackgroundResource(R.drawable.right_bottom_btn_keey);
			}else{
				headerLayout.setBackgroundResource(R.color.dialog_title_color);
				reConfigLayout.setBackgroundResource(R.drawable.left_bottom_btn);
				confirmLayout.setBackgroundResource(R.drawable.right_bottom_btn);
			}
		}
		
		// Null keeps the message from the last show of this dialog instance.
		if(message != null)
			messageText.setText(message);
		
		if(dialog != null && dialog.isShowing() == false)
			dialog.show();
	}
	
}
