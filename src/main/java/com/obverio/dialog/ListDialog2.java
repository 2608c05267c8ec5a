/*
 * Shows a non-cancelable bottom dialog with a title, two labelled detail lines and a numbered text
 * list, plus confirm and cancel buttons. The first show call inflates the layout, binds the views
 * and click handlers, and picks the button backgrounds by package name; every call then refreshes
 * the texts before showing. The confirm side closes the dialog and calls Confirm on listener,
 * while the cancel side is handed to a SequenceDialogCancelListener built with this dialog.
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

import java.util.List;

public class ListDialog2 {
	
	private Context context;
	private Dialog dialog;

	private TextView titleText;
	private TextView firstDetailText;
	private TextView secondDetailText;
	private TextView listText;
	
	/**
	 * Package-visible for the confirm listener, which reads it at tap time; null means a confirm
	 * tap only closes the dialog.
	 */
	DialogCallback listener = null;
	
	private String firstDetail = "";
	private String secondDetail = "";
	
	/**
	 * Text sizes in the TextView default unit, scaled pixels; they are applied again on every show
	 * call.
	 */
	private float titleSize = 18;
	private float listSize = 14;
	
	public ListDialog2(Context context) {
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
    public void show(String title,String sub,String detail,List<String> list){
		if(dialog == null){
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_widget_help, null);
	        view.setFocusable(true);
	        
	        titleText = (TextView) view.findViewById(R.id.title);
	        firstDetailText = (TextView) view.findViewById(R.id.first_detail);
	        secondDetailText = (TextView) view.findViewById(R.id.second_detail);
	        listText = (TextView) view.findViewById(R.id.list_items);
	        
	        ListDialogConfirmListener confirmListener = new ListDialogConfirmListener(this);
	        
	        view.findViewById(R.id.help_confirm_text).setOnClickListener(confirmListener);
	        RelativeLayout confirmLayout = (RelativeLayout) view.findViewById(R.id.help_confirm);
	        confirmLayout.setOnClickListener(confirmListener);
	        
	        SequenceDialogCancelListener cancelListener = new SequenceDialogCancelListener(this);
	        
	        view.findViewById(R.id.help_cancel_text).setOnClickListener(cancelListener);
	        RelativeLayout cancelLayout = (RelativeLayout) view.findViewById(R.id.help_cancel);
	        cancelLayout.setOnClickListener(cancelListener);
			
			dialog = new Dialog(context, R.style.bottomDlg);
	        dialog.setContentView(view);
	        dialog.setCancelable(false);
	        
	        if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				confirmLayout.setBackgroundResource(R.drawable.btn_red_selector);
				cancelLayout.setBackgroundResource(R.drawable.btn_green_selector);
			}else{
				confirmLayout.setBackgroundResource(R.drawable.btn_grey_selector);
				cancelLayout.setBackgroundResource(R.drawable.default_btn_red_selector);
			}
		}
		
		// A null list leaves the previous list text in place, while an empty list yields an empty
		// string and clears it. For ["a", "b"] the text becomes "1) a\n2) b\n", numbering from 1.
		if(list != null){
			String groupListStr = "";
			for(int i = 0;i < list.size();i++){
				groupListStr += (i+1) + ") " + list.get(i)+ "\n";
			}
			
			listText.setTextSize(listSize);
			listText.setText(groupListStr);
		}
		
		// The detail argument is shown after the partner_name string in the second detail view,
		// and sub after the sub_partner_name string in the first.
		firstDetail = detail;
		secondDetail = sub;
		
		secondDetailText.setText(context.getString(R.string.partner_name) + firstDetail);
		firstDetailText.setText(context.getString(R.string.sub_partner_name) + secondDetail);
		titleText.setTextSize(titleSize);
		titleText.setText(title);
		
		// Skipping show while the dialog is visible lets a repeat call just update the texts of
		// the open dialog.
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
}
