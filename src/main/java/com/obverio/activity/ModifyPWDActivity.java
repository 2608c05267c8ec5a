/*
 * Lets the user change the password of the account named in the launching intent. initView binds
 * three password fields, their show/hide toggles and a confirm button, and onClick validates the
 * input before passing the user name and both passwords to HttpCmd.ModifyPassword. httpCmdCallBack
 * receives the result. On success it stores the value returned by MessageCodec.sha512 for the new
 * password locally. It also records the status code in ErrorCode and posts MODIFY_PWD_OK or
 * MODIFY_PWD_FAIL to handler, which shows the one-button dialog.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.crypto.MessageCodec;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.fadetext.FadeTextController;
import com.obverio.network.http.HttpCmd;
import com.obverio.network.http.HttpCmdCallBack;
import com.obverio.protocol.L2Data;
import com.obverio.statusbtn.loginSeeButton;
import com.obverio.ui.ErrorMessages;

public class ModifyPWDActivity extends BaseActivity  implements OnClickListener{
	private final String TAG="ModifyPWDActivity";
	private RelativeLayout top,returnLayout;
	private TextView warningTip;
	
	
	ObveRioApplication mApplication;
	
	private EditText oldPWDEditText,newPWDEditText,newPWDConfirmEditText;
	private loginSeeButton oldPWDSee,newPWDSee,newPWDConfirmSee;
	private TextView confirmButton;
	
	/**
	 * Message codes posted from httpCmdCallBack to handler; they only need to differ from each
	 * other.
	 */
	private final int MODIFY_PWD_OK=1;
	private final int MODIFY_PWD_FAIL=2;
	
	OneButtonDialog OneBtnSmallDialog;
	private HttpCmd httpCmd;
	/**
	 * Status code of the latest request, written by the callback just before it posts its message
	 * so handler can turn it into a failure text.
	 */
	int ErrorCode;
	/**
	 * userName comes from the launching intent; newPWD is captured in onClick at submit time and
	 * read again by the callback when it updates the stored password.
	 */
	String userName, newPWD;
	private FadeTextController TopLineWarningAnimation;
	private void initView(Context context) {
		// The intent must carry the QRCODE_USERNAME_KEY extra; this name is both sent with the
		// change request and used as the key for the local password update.
		userName = getIntent().getExtras().getString("QRCODE_USERNAME_KEY");
		//top line warning
		warningTip = (TextView) findViewById(R.id.top_line_warning);
		
		top = (RelativeLayout)findViewById(R.id.top_layout);
		returnLayout = (RelativeLayout)findViewById(R.id.top_return_layout);
		
		oldPWDEditText =(EditText) findViewById(R.id.old_password_num);
		oldPWDSee =(loginSeeButton) findViewById(R.id.old_password_see);
		newPWDEditText =(EditText) findViewById(R.id.new_password_edit);
		newPWDSee =(loginSeeButton) findViewById(R.id.new_password_see);
		newPWDConfirmEditText =(EditText) findViewById(R.id.new_password_ok_edit);
		newPWDConfirmSee =(loginSeeButton) findViewById(R.id.new_password_ok_see);
		confirmButton =(TextView) findViewById(R.id.confirm_change_password_button);
		
		returnLayout.setOnClickListener(this);
		((TextView)findViewById(R.id.top_return_text)).setOnClickListener(this);
		oldPWDSee.setOnClickListener(this);
		newPWDSee.setOnClickListener(this);
		newPWDConfirmSee.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		// All three fields start masked; each see button later switches its own field between this
		// type and the visible-password type.
		oldPWDEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPWDEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPWDConfirmEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		// The fade controller owns warningTip and shows validation messages there instead of in a
		// dialog.
		TopLineWarningAnimation = new FadeTextController();
		TopLineWarningAnimation.setTextView(warningTip);
		
		OneBtnSmallDialog = new OneButtonDialog(context);
		// One dialog serves both outcomes, so confirming either the success or the failure message
		// closes this screen; Cancel does nothing.
		OneBtnSmallDialog.setCallback(new DialogCallback() {
			
			@Override
			public void Cancel() {
				
			}
			
			@Override
			public void Confirm() {
				AppLogger.recordButtonClick(ModifyPWDActivity.this, TAG, "OneBtnSmallDialog", "Confirm");
				finish();
			}
		});
		
		// The callback is attached right after construction so every ModifyPassword result from
		// onClick reaches httpCmdCallBack.
		httpCmd = new HttpCmd(context, true);
		httpCmd.setHttpCmdCallBack(httpCmdCallBack);
		
		// Both branches give the "com.torvovel.activity" package the purple background. Other packages
		// get app_bg_720 under UI_V30 and app_bg otherwise.
		switch(ObveRioApplication.uiVersion) {
		case UI_V30:
			if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {			
				top.setBackgroundResource(R.drawable.sl10keypurple_app_bg_720);
			}
			else {
				top.setBackgroundResource(R.drawable.app_bg_720);
			}
			break;
		default:
			if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {	
				top.setBackgroundResource(R.drawable.sl10keypurple_app_bg_720);
			}
			else {
				top.setBackgroundResource(R.drawable.app_bg);
			}
		}
	}
	
	@Override
	public void updateUI() {
		
	}
	
	/**
	 * Background and foreground transitions of the whole app are forwarded to the application
	 * object.
	 */
	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}
	
	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}
	
	
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}
	
	@Override
	public void onClick(View v) {
		boolean isOn;
		switch (v.getId()) {
		case R.id.top_return_layout:
		case R.id.top_return_text:
			AppLogger.recordButtonClick(ModifyPWDActivity.this, TAG, "returnLayout", null);
			ModifyPWDActivity.this.finish();
			break;
		case R.id.confirm_change_password_button:
			AppLogger.recordButtonClick(ModifyPWDActivity.this, TAG, "confirmButton", null);
			
			String oldPWD = oldPWDEditText.getText().toString();
			newPWD = newPWDEditText.getText().toString();
			String newPWDConfirm = newPWDConfirmEditText.getText().toString();
			// Both old and new passwords must pass the shared length rule; on failure the warning
			// fades in and break leaves the switch with no request sent.
			if (!ConvertUtils.isValidPasswordLength(oldPWD) || !ConvertUtils.isValidPasswordLength(newPWD)) {
				TopLineWarningAnimation.showText(getResources().getString(R.string.InvalidLenFailure_txt));
				break;
			}
			// The confirmation must be non-empty and equal newPWD exactly, so "abc123" against
			// "abc123 " with a trailing space is rejected.
			if (newPWDConfirm == null || newPWDConfirm.length() <= 0 || !newPWDConfirm.equals(newPWD)) {
				TopLineWarningAnimation.showText(getResources().getString(R.string.NotSamePwd_txt));
				break;
			}
			
			httpCmd.ModifyPassword(userName, oldPWD, newPWD);
			break;
		case R.id.old_password_see:
			// isOn is the toggle's state before this click; the button is flipped without firing
			// its own click logic, and the field follows the new state: a toggle that was on
			// (true) goes off and re-masks the text, one that was off reveals it.
			isOn = ((loginSeeButton) v).isChecked();
			AppLogger.recordButtonClick(ModifyPWDActivity.this, TAG, "oldPWDSee ", "" + isOn);
			((loginSeeButton) v).setCheckedNotOnclick(!isOn);
			if (isOn) {
				oldPWDEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				oldPWDEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
			// Places the cursor after the last character once the input type has changed.
			oldPWDEditText.setSelection(oldPWDEditText.length());
			break;
		case R.id.new_password_see:
			isOn = ((loginSeeButton) v).isChecked();
			AppLogger.recordButtonClick(ModifyPWDActivity.this, TAG, "newPWDSee ", "" + isOn);
			((loginSeeButton) v).setCheckedNotOnclick(!isOn);
			if (isOn) {
				newPWDEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				newPWDEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
			newPWDEditText.setSelection(newPWDEditText.length());
			break;
		case R.id.new_password_ok_see:
			isOn = ((loginSeeButton) v).isChecked();
			AppLogger.recordButtonClick(ModifyPWDActivity.this, TAG, "newPWDConfirmSee ", "" + isOn);
			((loginSeeButton) v).setCheckedNotOnclick(!isOn);
			if (isOn) {
				newPWDConfirmEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				newPWDConfirmEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
			newPWDConfirmEditText.setSelection(newPWDConfirmEditText.length());
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		// The no-title feature must be requested before setContentView, and initView must follow
		// setContentView because it looks up views from that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_paw_layout);
		initView(this);
		
		PushAgent.getInstance(this).onAppStart();
		
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}

	@Override
	public void onPause(){
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		// Pairs with the MobclickAgent.onResume call in onResume for Umeng session analytics.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.logDebug(TAG, "onResume");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// onStart and onStop bracket the time the application treats this as its current activity,
		// clearing it to null once the screen is hidden.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}
	
	HttpCmdCallBack httpCmdCallBack = new HttpCmdCallBack() {
		@Override
		public void HttpCmdResult(boolean result, int resultCode, L2Data l2Resp) {
			AppLogger.logDebug(TAG, "HttpCmdResult: " + result + ", errorCode: " + resultCode);
			// ErrorCode is stored on every result, success included, before any message is sent.
			ErrorCode = resultCode;
			if (result) {
				MessageCodec msgCodec = new MessageCodec();
				
				try {
					// keep the locally stored password in its encoded form
					String SHA512NewPWD = msgCodec.sha512(newPWD);
					getObveRioApplication().getDataAbstract().updateUserPWD(userName, SHA512NewPWD);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The no-argument Handler constructor binds handler to the looper of the thread
				// that built the activity, so the dialog is raised there.
				handler.sendEmptyMessage(MODIFY_PWD_OK);
			}
			else {
				handler.sendEmptyMessage(MODIFY_PWD_FAIL);
			}
		}
	};
	
	/**
	 * Dialogs are shown from this handler rather than from the HTTP callback. mApplication is
	 * non-null here because onStart, and the success path of the callback, call
	 * getObveRioApplication first.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
			case MODIFY_PWD_OK:
				OneBtnSmallDialog.show(mApplication.getString(R.string.SuccessCommon_txt));
				break;
			case MODIFY_PWD_FAIL:
				// The failure text joins the generic failure string, a colon and the message
				// ErrorMessages maps from ErrorCode.
				OneBtnSmallDialog.show(mApplication.getString(R.string.Failure_txt) + ":" + mApplication.getString(ErrorMessages.getErrorMessageRes(ErrorCode)));
				break;
			}
		}
	};
}
