/*
 * Shows an animated instruction dialog whose layout, images and texts are chosen by an int status
 * when the dialog is built. Each branch wires the confirm button to SequenceDialogConfirmListener,
 * which dismisses this dialog and then calls the package-private callback's Confirm. dismiss stops
 * any sequence view animations and drops their references. The status matters only while no dialog
 * exists, since showDialog reuses a built dialog unchanged. Every branch assigns confirmButton,
 * which then gets a background chosen by package name.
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

public class SequenceDialog {
	private Context context;
	private Dialog dialog;
	/**
	 * Interval passed to setViewInternal for single and secondary sequence views; shortDuration is
	 * used only for the primary view in the two-view branches.
	 */
	private long longDuration				= 500;
	private long shortDuration				= 250;
	private TextView confirmButton;
	private SequenceView primarySequenceView;
	private SequenceView secondarySequenceView;
	private SequenceView sequenceView;
	
	DialogCallback callback 				= null;
	
	public SequenceDialog(Context ctx){
		this.context = ctx;
	}
	
	/**
	 * Each sequence view gets stopAnimation and its reference is dropped. The dialog is released
	 * only if it was showing; a built but hidden dialog is kept, and the next showDialog reuses it
	 * whatever status is passed.
	 */
	public void dismiss(){
		if(primarySequenceView != null){
			primarySequenceView.stopAnimation();
			primarySequenceView = null;
		}
		
		if(secondarySequenceView != null){
			secondarySequenceView.stopAnimation();
			secondarySequenceView = null;
		}
		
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
		// The status is ignored when a dialog already exists: for example, showDialog(102)
		// followed by showDialog(105) without dismiss keeps the stop layout on screen.
		if(dialog == null){
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = null;
			
			SequenceDialogConfirmListener confirmListener = new SequenceDialogConfirmListener(this);
			
			// Two sequence views: the first cycles its two stop images at shortDuration, the
			// second cycles its other two at longDuration.
			if(status == 102){
				view = inflater.inflate(R.layout.activity_dialog_mom_stop, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				primarySequenceView = (SequenceView)view.findViewById(R.id.viewStopDialogSequenceView1);
				primarySequenceView.setViewInternal(shortDuration);
				secondarySequenceView = (SequenceView)view.findViewById(R.id.viewStopDialogSequenceView2);
				secondarySequenceView.setViewInternal(longDuration);
				
				int[] primaryImages = {R.drawable.seq_blind_stop_1, R.drawable.seq_blind_stop_2};
				int[] secondaryImages = {R.drawable.seq_blind_stop_3, R.drawable.seq_blind_stop_4};
				
				primarySequenceView.setBitmap(primaryImages);
				secondarySequenceView.setBitmap(secondaryImages);
			}else if(status == 104 || status == 110 || status == 109){
				view = inflater.inflate(R.layout.activity_dialog_mom_status, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(longDuration);
				int[] images = {R.drawable.seq_blind_half_open_1, R.drawable.seq_blind_half_open_2};
				
				if(status == 110 || status == 109){
					images[0] = R.drawable.seq_blind_half_open_3;
					images[1] = R.drawable.seq_blind_half_open_4;
					
					TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
					titleText.setText(R.string.dialog_sts_half_title);
				}
				
				sequenceView.setBitmap(images);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end);
			}else if(status == 105){
				view = inflater.inflate(R.layout.activity_dialog_mom_light_up, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewBrightnessUpDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(longDuration);
				
				int[] images = {R.drawable.seq_light_up_1, R.drawable.seq_light_up_2};
				sequenceView.setBitmap(images);
				
				TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
				titleText.setText(R.string.dialog_lgt_up);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end);
			}else if(status == 106 || status == 107){
				view = inflater.inflate(R.layout.activity_dialog_mom_sensitivity_up, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewBrightnessUpDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(longDuration);
				
				int[] images = {R.drawable.seq_detection_sensitivity_1, R.drawable.seq_detection_sensitivity_2};
				sequenceView.setBitmap(images);
				
				TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
				titleText.setText(R.string.dialog_sensitivity_up);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end);
			}else if(status == 103){
				view = inflater.inflate(R.layout.activity_dialog_mom_light_sensitivity_setting, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				primarySequenceView = (SequenceView)view.findViewById(R.id.viewStopDialogSequenceView1);
				primarySequenceView.setViewInternal(shortDuration);
				secondarySequenceView = (SequenceView)view.findViewById(R.id.viewStopDialogSequenceView2);
				secondarySequenceView.setViewInternal(longDuration);
				
				int[] primaryImages = {R.drawable.seq_light_sensitivity_1, R.drawable.seq_light_sensitivity_2};
				int[] secondaryImages = {R.drawable.seq_light_sensitivity_1, R.drawable.seq_light_sensitivity_2};
				
				primarySequenceView.setBitmap(primaryImages);
				secondarySequenceView.setBitmap(secondaryImages);
			}else if(status == 108){
				view = inflater.inflate(R.layout.activity_dialog_mom_action, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewBrightnessUpDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
				
				sequenceView = (SequenceView)view.findViewById(R.id.viewStatusDialogSequenceView);
				sequenceView.setViewInternal(longDuration);
				
				int[] images = {R.drawable.seq_mom_action_1, R.drawable.seq_mom_action_2};
				sequenceView.setBitmap(images);
				
				TextView titleText = (TextView)view.findViewById(R.id.viewStatusDialogTitleText);
				titleText.setText(R.string.dialog_action_title);
				
				TextView endText = (TextView)view.findViewById(R.id.viewStatusDialogEndText);
				endText.setText(R.string.dialog_end);
			}else{
				view = inflater.inflate(R.layout.activity_dialog_mom_open, null);
				view.setFocusable(true);
				
				confirmButton = (TextView)view.findViewById(R.id.viewStopDialogConfirmButton);
				confirmButton.setOnClickListener(confirmListener);
			}
			
			// com.torvovel.activity gets the _keey background; any other package gets the default.
			if(ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")){
				confirmButton.setBackgroundResource(R.drawable.oneline_keey);
			}else{
				confirmButton.setBackgroundResource(R.drawable.oneline_bg);
			}
			
			dialog = new Dialog(context, R.style.smartdali_dialog_style);
			dialog.setContentView(view);
		}
		
		// Calling again while the dialog is showing does nothing.
		if(dialog.isShowing() == false){
			dialog.show();
		}
	}	
	
	/**
	 * Takes effect for clicks even on a dialog that is already built, since the listener reads the
	 * field when clicked.
	 */
	public void setCallback(DialogCallback cb){
		this.callback = cb;
	}
	
}
