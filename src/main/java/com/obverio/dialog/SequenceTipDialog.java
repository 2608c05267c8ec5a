/*
 * Tip variant of the animated status dialog. The status picks a layout, one SequenceView with its
 * two images, and title and end strings from the _tip resources, all at the single duration. In
 * each branch the confirm button goes to SequenceTipConfirmListener, which dismisses this dialog
 * and then calls the package-private callback's Confirm. A built dialog is reused regardless of
 * any status passed later, and every branch sets confirmButton before its package-based background
 * is applied.
 */
package com.obverio.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obverio.activity.R;
import com.obverio.application.ObveRioApplication;
import com.obverio.draw.SequenceView;

public class SequenceTipDialog {
	private Context context;
	private Dialog dialog;
	/**
	 * Interval passed to setViewInternal in every branch that has a sequence view.
	 */
	private long duration				= 250;
	private TextView confirmButton;
	private SequenceView sequenceView;
	
	DialogCallback callback 			= null;
	
	public SequenceTipDialog(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * stopAnimation is called on the sequence view before its reference is dropped. The dialog is
	 * released only when showing; a hidden one is kept, and the next showDialog reuses it
	 * regardless of status.
	 */
	public void dismiss(){
		if(sequenceView != null){
			sequenceView.stopAnimation();
			sequenceView = null;
		}

		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	@SuppressLint("InflateParams")
	public void showDialog(int status){
		// The branches below run only while no dialog exists; for example, showDialog(108) while a
		// 102 dialog is showing changes nothing.
		if(dialog == null){
			LayoutInflater inflater = LayoutInflater.from(this.context);
			View view = null;
			SequenceTipConfirmListener confirmListener = new SequenceTipConfirmListener(this);
			
			// Uses the stop_tip layout with the two dali_stop images; no title or end text is set
			// in code.
			if(status == 102){
				view = inflater.inflate(R.layout.activity_dialog_mom_stop_tip, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopTipDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(duration);
				
				int[] images = {R.drawable.seq_dali_stop_1, R.drawable.seq_dali_stop_2};
				sequenceView.setBitmap(images);
			
			}else if(status == 104
					|| status == 110
					|| status == 109){
				// Covers 104, 110 and 109. 104 keeps half_open_1 and 2 and the layout's title; 110
				// and 109 switch to half_open_3 and 4 and the half tip title.
				view = inflater.inflate(R.layout.activity_dialog_mom_status_tip, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopTipDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(duration);
				
				int[] images = {R.drawable.seq_blind_half_open_1, R.drawable.seq_blind_half_open_2};
				
				if(status == 110 || status == 109){
					images[0] = R.drawable.seq_blind_half_open_3;
					images[1] = R.drawable.seq_blind_half_open_4;
					
					TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
					titleText.setText(R.string.dialog_sts_half_title_tip);
				}
				
				sequenceView.setBitmap(images);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end_tip);
			}else if(status == 105){
				// 105 reuses the non-tip light_up layout but sets the tip title and end strings.
				view = inflater.inflate(R.layout.activity_dialog_mom_light_up, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewBrightnessUpDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(duration);
				
				int[] images = {R.drawable.seq_light_up_1, R.drawable.seq_light_up_2};
				sequenceView.setBitmap(images);
				
				TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
				titleText.setText(R.string.dialog_lgt_up_tip);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end_tip);
			}else if(status == 106
					|| status == 107){
				// 106 and 107 share the sensitivity layout, images and tip title.
				view = inflater.inflate(R.layout.activity_dialog_mom_sensitivity_up, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewBrightnessUpDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(duration);
				
				int[] images = {R.drawable.seq_detection_sensitivity_1, R.drawable.seq_detection_sensitivity_2};
				sequenceView.setBitmap(images);
				
				TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
				titleText.setText(R.string.dialog_sensitivity_up_tip);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end_tip);
			}else if(status == 103){
				// 103 uses its own tip layout with a single sequence view and the
				// light_sensitivity_tip images.
				view = inflater.inflate(R.layout.activity_dialog_mom_light_sensitivity_setting_tip, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopTipDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(duration);
				
				int[] images = {R.drawable.seq_light_sensitivity_tip_1, R.drawable.seq_light_sensitivity_tip_2};
				sequenceView.setBitmap(images);
				
			}else if(status == 108){
				// 108 shares the action layout with SequenceDialog; only the title and end strings
				// differ.
				view = inflater.inflate(R.layout.activity_dialog_mom_action, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewBrightnessUpDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(duration);
				
				int[] images = {R.drawable.seq_mom_action_1, R.drawable.seq_mom_action_2};
				sequenceView.setBitmap(images);
				
				TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
				titleText.setText(R.string.dialog_action_title_tip);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end_tip);
			}else{
				// Any other status gets the open_tip layout with just a confirm button and no
				// sequence view.
				view = inflater.inflate(R.layout.activity_dialog_mom_open_tip, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopTipDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
			}
			
			// com.torvovel.activity selects the _keey background; other packages get the default.
			if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				confirmButton.setBackgroundResource(R.drawable.oneline_keey);
			}else{
				confirmButton.setBackgroundResource(R.drawable.oneline_bg);
			}
			
			dialog = new Dialog(this.context, R.style.smartdali_dialog_style);
			dialog.setContentView(view);
		}
		
		// A second call while the dialog is showing is a no-op.
		if(dialog.isShowing() == false){
			dialog.show();
		}
	}
	
	/**
	 * Read by the listener on each click, so it may be set after showDialog.
	 */
	public void setCallback(DialogCallback cb){
		this.callback = cb;
	}
	
}
