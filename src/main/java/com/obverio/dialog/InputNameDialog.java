/*
 * Builds a non-cancelable name-entry dialog on its first show and reuses it on every later show.
 * Cancel and confirm clicks, on either the text or its surrounding layout, go to listeners that
 * read the package-private context and callback fields. The caller reads the entered text through
 * getInputName.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.XmlSanitizer;

public class InputNameDialog {
	/**
	 * Package-private because both click listeners pass it to AppLogger.recordButtonClick.
	 */
	Context context;
	private Dialog dialog;
	private TextView titleText;
	private EditText nameInput;
	private RelativeLayout containerLayout;
	private RelativeLayout cancelLayout;
	private RelativeLayout confirmLayout;
	
	/**
	 * Read by the listeners at click time; when null, a click only logs and dismisses.
	 */
	DialogCallback callback 				= null;
	private final String tag 				= "InputNameDialog";
	
	public InputNameDialog(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Returns an empty string until the first show has found the field; after that, the field's
	 * current text with XmlSanitizer's removal applied.
	 */
	public String getInputName(){
		if(nameInput != null)
			return XmlSanitizer.removeInvalidXmlChars(nameInput.getText().toString());
		else
			return "";
	}
	
	public void setCallback(DialogCallback cb){
		this.callback = cb;
	}
	
	@SuppressLint("InflateParams")
	public void show(String title, String name){
		if(dialog == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);

			View view = inflater.inflate(R.layout.activity_dialog_input_name, null);
			view.setFocusable(true);
			
			containerLayout = (RelativeLayout)view.findViewById(R.id.viewNameDialogLayout);
			cancelLayout = (RelativeLayout)view.findViewById(R.id.viewInputNameCancelLayout);
			confirmLayout = (RelativeLayout)view.findViewById(R.id.viewInputNameConfirmLayout);
			
			titleText = (TextView)view.findViewById(R.id.viewInputNameDialogTitleText);
			nameInput = (EditText)view.findViewById(R.id.viewInputNameInput);
			
			InputNameConfirmListener confirmListener = new InputNameConfirmListener(this);
			InputNameCancelListener cancelListener = new InputNameCancelListener(this);
			
			view.findViewById(R.id.viewInputNameCancelText).setOnClickListener(cancelListener);
			cancelLayout.setOnClickListener(cancelListener);
			
			view.findViewById(R.id.viewInputNameConfirmText).setOnClickListener(confirmListener);
			confirmLayout.setOnClickListener(confirmListener);
					
			String packageName = ObveRioApplication.getInstance().getPackageName();		
			// A package name of com.torvovel.activity picks the _keey drawable set; any other name
			// picks the default set.
			if(packageName.equals("com.torvovel.activity")){
				nameInput.setBackgroundResource(R.drawable.input_keey);
				containerLayout.setBackgroundResource(R.drawable.dialog_bg_keey);
				cancelLayout.setBackgroundResource(R.drawable.left_bottom_btn_keey);
				confirmLayout.setBackgroundResource(R.drawable.right_bottom_btn_keey);
			}else{
				nameInput.setBackgroundResource(R.drawable.input);
				containerLayout.setBackgroundResource(R.drawable.dialog_bg);
				cancelLayout.setBackgroundResource(R.drawable.left_bottom_btn);
				confirmLayout.setBackgroundResource(R.drawable.right_bottom_btn);
			}
			
			dialog = new Dialog(this.context, R.style.smartdali_dialog_style);
			dialog.setContentView(view);
			// Not cancelable, so the back key does not close it; only the listeners' dismiss does.
			dialog.setCancelable(false);
		}
		
		if(name != null)
			nameInput.setText(name);
		
		if(title != null)
			titleText.setText(title);
		
		dialog.show();
	}
	
	/**
	 * Hides the dialog but keeps it, so the next show reuses the same views and the typed text.
	 */
	public void dismiss(){
		if(this.dialog != null)
			this.dialog.dismiss();
	}
}
