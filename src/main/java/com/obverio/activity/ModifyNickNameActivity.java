/*
 * Lets the user change a nickname. initView reads the user name and password from the launching
 * intent's extras, binds the return and confirm controls, and builds a fading warning line, a
 * one-button dialog and an HttpCmd. On confirm, invalid XML characters are removed from the typed
 * text; non-empty text is sent through httpCmd.modifyNickName, and empty text shows a warning.
 * httpCmdCallBack saves the error code, updates the stored nickname on success and posts a message
 * to handler. handler then shows a success or failure dialog, and that dialog's confirm button
 * finishes the activity.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.fadetext.FadeTextController;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.log.XmlSanitizer;
import com.obverio.network.http.HttpCmd;
import com.obverio.network.http.HttpCmdCallBack;
import com.obverio.protocol.L2Data;
import com.obverio.ui.ErrorMessages;

public class ModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "ModifyNickNameActivity";
	
	/**
	 * These are the msg.what codes handler switches on to choose the dialog text. The two values
	 * must stay different.
	 */
	private final int MODIFY_NICKNAME_OK = 1;
	private final int MODIFY_NICKNAME_FAIL = 2;

	ObveRioApplication mApplication;
	
	private RelativeLayout returnLayout;
	private RelativeLayout top;
	private EditText nickNameEditText;
	private TextView confirmButton;
	
	/**
	 * nickName keeps the cleaned text from the last confirm, so the callback stores the same value
	 * that was sent.
	 */
	String userName, nickName;
	private String userPWD;
	
	/**
	 * Written by httpCmdCallBack and read later in handler, so the failure dialog shows the code
	 * from the latest result.
	 */
	int ErrorCode;
	
	private FadeTextController TopLineWarningAnimation;
	private TextView warningTip;
	
	OneButtonDialog OneBtnSmallDialog;
	
	private HttpCmd httpCmd;
	
	private void initView(Context context) {
	
		// getExtras returns null when the intent has no extras, and then the next line throws. A
		// missing key leaves userName or userPWD null.
		Bundle bundle = getIntent().getExtras();

		userName = bundle.getString("QRCODE_USERNAME_KEY");
		userPWD = bundle.getString("QRCODE_USER_PWD_KEY");
		
		warningTip = (TextView) findViewById(R.id.warning);

		top = (RelativeLayout) findViewById(R.id.top);
		
		returnLayout = (RelativeLayout) findViewById(R.id.returnLayout);
		nickNameEditText = (EditText) findViewById(R.id.input_nickname);
		confirmButton = (TextView) findViewById(R.id.confirmButton);

		returnLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		
		TopLineWarningAnimation = new FadeTextController();
		TopLineWarningAnimation.setTextView(warningTip);
		
		// Confirm finishes the activity, so pressing the dialog's button after success or failure
		// closes this screen. Cancel does nothing.
		OneBtnSmallDialog = new OneButtonDialog(context);
		OneBtnSmallDialog.setCallback(new DialogCallback() {
			@Override
			public void Cancel() {

			}

			@Override
			public void Confirm() {
				finish();			
			}
			
		});
		
		httpCmd = new HttpCmd(this, true);
		// The callback is set before any click can reach modifyNickName, so no result is lost.
		httpCmd.setHttpCmdCallBack(httpCmdCallBack);
		
		// The OEM package gets oem_top_v30 in every UI version. Other packages get default_ff
		// under UI_V30 and default_fe otherwise.
		switch (ObveRioApplication.uiVersion) {
		case UI_V30:
			if (ObveRioApplication.getInstance().getPackageName()
					.equals("com.torvovel.activity")) {
				top.setBackgroundResource(R.drawable.oem_top_v30);
			} else {
				top.setBackgroundResource(R.color.default_ff);
			}
			break;
		default:
			if (ObveRioApplication.getInstance().getPackageName()
					.equals("com.torvovel.activity")) {
				top.setBackgroundResource(R.drawable.oem_top_v30);
			} else {
				top.setBackgroundResource(R.color.default_fe);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		
		// 以下2行代码是去掉标题栏,第一个必须写在第二个之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modifynickname);
		initView(this);

		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void updateUI() {
		
		
	}

	@Override
	protected void onStart(){
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		getObveRioApplication().setCurrentActivity(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}

	public ObveRioApplication getObveRioApplication() {
		if(mApplication == null){
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLogger.logDebug(TAG, "onResume");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}

	@Override
	protected void applicationDidEnterForeground() {
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}

	@Override
	protected void applicationDidEnterBackground() {
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}

	
	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.returnLayout:
			AppLogger.recordButtonClick(ModifyNickNameActivity.this, "ModifyNickNameActivity", "returnLayout", null);
			finish();
			break;
		case R.id.confirmButton:
			AppLogger.recordButtonClick(ModifyNickNameActivity.this, "ModifyNickNameActivity", "confirmButton", nickNameEditText.getText().toString());
			// The click log gets the raw text, but only the cleaned text is stored and sent. If
			// cleaning removes every character, the emptiness check sees what remains.
			nickName = XmlSanitizer.removeInvalidXmlChars(nickNameEditText.getText().toString());
			if(ConvertUtils.isNotEmpty(nickName)){
				// The outcome comes back through httpCmdCallBack rather than as a return value.
				httpCmd.modifyNickName(userName, userPWD, nickName);
			}
			else{
				TopLineWarningAnimation.showText(getResources().getString(R.string.nick_name_empty));
			}			
			break;
		default:break;
		}
		
	}
	
	/**
	 * Touches no views itself. It only records state and posts a message, and handler does the UI
	 * work.
	 */
	HttpCmdCallBack httpCmdCallBack = new HttpCmdCallBack(){
		@Override
		public void HttpCmdResult(boolean result, int errcode, L2Data packet) {
			AppLogger.logDebug(TAG, "HttpCmdResult: "+result+", errorCode: "+errcode);
			ErrorCode = errcode;
			if(result){
				// The local data is updated before the success message is posted, so it already
				// holds the new nickname when the dialog appears.
				getObveRioApplication().getDataAbstract().updateNickName(userName, nickName);
				handler.sendEmptyMessage(MODIFY_NICKNAME_OK);
			}
			else{
				handler.sendEmptyMessage(MODIFY_NICKNAME_FAIL);
			}
		}
	};
	
	/**
	 * Created as a field on the thread that builds the activity, so handleMessage runs there.
	 * SuppressLint silences lint's warning about a non-static inner Handler holding the activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {
			case MODIFY_NICKNAME_OK:
				// mApplication is already set here, since onStart calls getObveRioApplication()
				// before any click can start a request.
				OneBtnSmallDialog.show(mApplication.getString(R.string.nickname_changed));
				break;
			case MODIFY_NICKNAME_FAIL:
				// The message is the generic failure text, a colon, then the string that
				// ErrorMessages maps ErrorCode to, e.g. "failure text:mapped text".
				OneBtnSmallDialog.show(mApplication.getString(R.string.nickname_change_failed)+":"+mApplication.getString(ErrorMessages.getErrorMessageRes(ErrorCode)));
				break;
			default:break;
			}
		}
	};
}
