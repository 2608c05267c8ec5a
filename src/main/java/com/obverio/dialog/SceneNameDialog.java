/*
 * Lets the user enter a scene name. On first show it inflates one of two layouts, chosen by
 * package name, and wires seven item text views and a confirm text to one shared
 * SceneNameInputClickListener. The dialog is reused on later shows, and setCancelable is not
 * called on it. The caller reads the result with getSceneName.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.application.ObveRioApplication;

public class SceneNameDialog {
	Context context;
	private Dialog dialog;
	
	/**
	 * Package-private, so other classes in this package can reach the input field directly.
	 */
	EditText inputText;
	private TextView firstItemText, secondItemText, thirdItemText, fourthItemText,
					 fifthItemText, sixthItemText, seventhItemText, confirmText;
	
	DialogCallback callback 			= null;
	private final String tag 			= "SceneNameInputDialog";
	
	public SceneNameDialog(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Returns the raw text, without the XML filtering that InputNameDialog applies, or an empty
	 * string before the first show.
	 */
	public String getSceneName(){
		if(inputText != null)
			return inputText.getText().toString();
		else
			return "";
	}
	
	public void setCallback(DialogCallback cb){
		this.callback = cb;
	}
	
	@SuppressLint("InflateParams")
	public void show(String name){
		if(dialog == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View view = null;			
			
			SceneNameInputClickListener clickListener = new SceneNameInputClickListener(this);
			
			String packageName = ObveRioApplication.getInstance().getPackageName();
			
			// Both layouts must define every id looked up below, or findViewById returns null and
			// the setOnClickListener calls that follow throw.
			if(packageName.equals("com.torvovel.activity")){
				view = inflater.inflate(R.layout.activity_dialog_scene_name_keey, null);
			}else{
				view = inflater.inflate(R.layout.activity_dialog_scene_name, null);
			}
			
			firstItemText = (TextView)view.findViewById(R.id.viewFirstNameItem);
			secondItemText = (TextView)view.findViewById(R.id.viewSecondNameItem);
			thirdItemText = (TextView)view.findViewById(R.id.viewThirdNameItem);
			fourthItemText = (TextView)view.findViewById(R.id.viewFourthNameItem);
			fifthItemText = (TextView)view.findViewById(R.id.viewFifthNameItem);	
			sixthItemText = (TextView)view.findViewById(R.id.viewSixthNameItem);
			seventhItemText = (TextView)view.findViewById(R.id.viewSeventhNameItem);
			confirmText = (TextView)view.findViewById(R.id.viewInputNameConfirmText);
			
			firstItemText.setOnClickListener(clickListener);
			secondItemText.setOnClickListener(clickListener);
			thirdItemText.setOnClickListener(clickListener);
			fourthItemText.setOnClickListener(clickListener);
			fifthItemText.setOnClickListener(clickListener);
			sixthItemText.setOnClickListener(clickListener);
			seventhItemText.setOnClickListener(clickListener);
			confirmText.setOnClickListener(clickListener);
			
			view.setFocusable(true);
			inputText = (EditText)view.findViewById(R.id.viewInputNameInput);
			// The hint is read once, at build time, so a later change to defaultSceneName does not
			// reach a reused dialog.
			inputText.setHint(ObveRioApplication.defaultSceneName);
			
			TextView titleText = (TextView)view.findViewById(R.id.viewInputNameDialogTitleText);
			titleText.setText(context.getString(R.string.scene_name_hint));
			
			dialog = new Dialog(this.context, R.style.smartdali_dialog_style);
			dialog.setContentView(view);
		}
		
		// Null clears the field rather than keeping the previous text, unlike InputNameDialog.
		if(name == null){
			inputText.setText("");
		}else{
			inputText.setText(name);
		}
		
		dialog.show();
	}
	
	public void dismiss(){
		if(this.dialog != null)
			this.dialog.dismiss();
	}
}
