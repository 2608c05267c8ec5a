/*
 * Shows a non-cancelable dialog with a message and a GifLoadingView. show builds it when absent
 * and updates the message, and dismiss stops the loading view's animation and drops the dialog so
 * the next show rebuilds it.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.draw.GifLoadingView;

public class LoadingDialog {
	private Context context;
	private Dialog dialog;
	private TextView messageText;
	private GifLoadingView loadingView;
	private String message;
	/**
	 * Applied to the message on every show.
	 */
	private int textSize = 14;
	
	public LoadingDialog(Context ctx){
		this.context = ctx;
	}
	
	public void dismiss(){
		if(loadingView != null){
			loadingView.stopAnimation();
			loadingView = null;
		}
		
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		dialog = null;
	}
	
	/**
	 * Before any show this only stores the message, which show then replaces with its own
	 * argument; after dismiss the text goes to the old view, which is no longer on screen.
	 */
	public void setMessage(String message){
		this.message = message;
		if(messageText != null){
			messageText.setText(this.message);
		}
	}
	
	@SuppressLint("InflateParams")
	public void show(String message){		
		if(dialog == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			
			View view = inflater.inflate(R.layout.activity_loading_dialog, null);
			view.setFocusable(true);
			
			messageText = (TextView)view.findViewById(R.id.viewLoadingMessageText);
			loadingView = (GifLoadingView)view.findViewById(R.id.viewGifLoadingView);
			
			dialog = new Dialog(context, R.style.smartdali_dialog_style);
			dialog.setContentView(view);
			dialog.setCancelable(false);
		}
		
		this.message = message;
		
		messageText.setText(this.message);
		messageText.setTextSize(textSize);
		
		if(dialog.isShowing() == false){
			dialog.show();
		}
	}
}
