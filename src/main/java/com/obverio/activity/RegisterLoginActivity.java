/*
 * Lets the user log in, register, or ask for a password reset, all in one activity that swaps
 * between two layouts. Log-in runs Login.login on a worker thread with the SHA-512 digest of the
 * password and, on a reply, stores the account through saveUser. Registration and find-password go
 * through HttpCmd, whose callback uses httpOperation to turn the result into a message. Both paths
 * post to the handler, which shows the outcome on the UI thread; after a successful registration
 * it starts login with the saved userName and password. Fields such as afterRegister, userName,
 * password, httpOperation and ErrorCode carry state from the click, through the background reply,
 * to the handler.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.crypto.MessageCodec;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.fadetext.FadeTextController;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.model.UserInfo;
import com.obverio.network.Login;
import com.obverio.network.http.HttpCmd;
import com.obverio.network.http.HttpCmdCallBack;
import com.obverio.protocol.L2Data;
import com.obverio.protocol.ProtocolParser;
import com.obverio.statusbtn.loginSeeButton;
import com.obverio.ui.AvatarIcons;
import com.obverio.ui.ErrorMessages;

import java.util.List;

/**
 * Account screen: log in, register (then log in with the new account) and, on a second page,
 * request a forgotten password. A successful log-in stores the account through DataAbstract as
 * the main user (type 0), enabled, which is what HomeActivity.checkLogin looks for on return.
 */
public class RegisterLoginActivity extends BaseActivity implements OnClickListener {
	private final String TAG = "RegisterLoginActivity";

	private ObveRioApplication mApplication;

	// log-in / register page
	private RelativeLayout returnLayout;
	/**
	 * Shared by both pages; each page re-binds it to the warning line of its own layout.
	 */
	private TextView warningTip;
	private TextView loginTab, registerTab;
	private LinearLayout loginLayout, registerLayout;
	private EditText loginUserNameEdit, loginPasswordEdit;
	private loginSeeButton loginPasswordSee;
	private TextView loginButton, forgetPasswordText;
	private EditText registerUserNameEdit, registerNickNameEdit, registerPasswordEdit, registerPasswordConfirmEdit;
	private TextView registerButton;

	// find-password page
	private RelativeLayout findPwdReturnLayout;
	private EditText findPwdUserNameEdit;
	private TextView findPwdButton;
	/**
	 * True while the find-password layout is the content view; onBackPressed uses it to return to
	 * the log-in page instead of closing.
	 */
	private boolean findPasswordShown = false;

	private FadeTextController TopLineWarningAnimation;
	private OneButtonDialog OneBtnSmallDialog;
	private LoadingDialog loadingDialog;
	private HttpCmd httpCmd;

	// which HTTP request the callback answers
	private final int HTTP_REGISTER = 1;
	private final int HTTP_FIND_PASSWORD = 2;
	/**
	 * Stays 0 until the first register or find-password request; while it is 0, the callback sends
	 * no message.
	 */
	private int httpOperation = 0;

	/**
	 * Message codes for the handler; they only need to differ from each other.
	 */
	private final int LOGIN_OK = 1;
	private final int LOGIN_FAIL = 2;
	private final int REGISTER_OK = 3;
	private final int REGISTER_FAIL = 4;
	private final int FIND_PWD_OK = 5;
	private final int FIND_PWD_FAIL = 6;

	/**
	 * Result code of the last HTTP reply, written in the callback and turned into text by
	 * ErrorMessages in the handler.
	 */
	int ErrorCode;
	// set while the log-in follows a registration
	private boolean afterRegister = false;
	/**
	 * Kept so that REGISTER_OK can log in with the account just registered.
	 */
	private String userName, password;

	private void initView(Context context) {
		returnLayout = (RelativeLayout) findViewById(R.id.returnLayout);
		warningTip = (TextView) findViewById(R.id.top_line_warning);
		loginTab = (TextView) findViewById(R.id.loginTab);
		registerTab = (TextView) findViewById(R.id.registerTab);
		loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
		registerLayout = (LinearLayout) findViewById(R.id.registerLayout);

		loginUserNameEdit = (EditText) findViewById(R.id.loginUserNameEdit);
		loginPasswordEdit = (EditText) findViewById(R.id.loginPasswordEdit);
		loginPasswordSee = (loginSeeButton) findViewById(R.id.loginPasswordSee);
		loginButton = (TextView) findViewById(R.id.loginButton);
		forgetPasswordText = (TextView) findViewById(R.id.forgetPasswordText);

		registerUserNameEdit = (EditText) findViewById(R.id.registerUserNameEdit);
		registerNickNameEdit = (EditText) findViewById(R.id.registerNickNameEdit);
		registerPasswordEdit = (EditText) findViewById(R.id.registerPasswordEdit);
		registerPasswordConfirmEdit = (EditText) findViewById(R.id.registerPasswordConfirmEdit);
		registerButton = (TextView) findViewById(R.id.registerButton);

		returnLayout.setOnClickListener(this);
		loginTab.setOnClickListener(this);
		registerTab.setOnClickListener(this);
		loginPasswordSee.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// All password fields start hidden; only the log-in field can be toggled visible.
		loginPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		registerPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		registerPasswordConfirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// A new controller is made each time initView runs, so returning from the find page starts
		// with a fresh warning line.
		TopLineWarningAnimation = new FadeTextController();
		TopLineWarningAnimation.setTextView(warningTip);
		// The log-in tab is the default page, also after coming back from the find page.
		showLoginLayout(true);
	}

	private void initFindPasswordView() {
		findPwdReturnLayout = (RelativeLayout) findViewById(R.id.findPwdReturnLayout);
		// The find layout has its own warning view, so the shared reference moves to it.
		warningTip = (TextView) findViewById(R.id.top_line_warning);
		findPwdUserNameEdit = (EditText) findViewById(R.id.findPwdUserNameEdit);
		findPwdButton = (TextView) findViewById(R.id.findPwdButton);

		findPwdReturnLayout.setOnClickListener(this);
		findPwdButton.setOnClickListener(this);
		// Reuses the controller made in initView, so initView must have run before this page is
		// shown.
		TopLineWarningAnimation.setTextView(warningTip);
	}

	private void showLoginLayout(boolean login) {
		loginLayout.setVisibility(login ? View.VISIBLE : View.GONE);
		registerLayout.setVisibility(login ? View.GONE : View.VISIBLE);
		loginTab.setSelected(login);
		registerTab.setSelected(!login);
	}

	private void showFindPassword(boolean show) {
		findPasswordShown = show;
		if (show) {
			// Read before setContentView replaces the views, so the typed name carries over to the
			// find page.
			String name = loginUserNameEdit.getText().toString();
			setContentView(R.layout.activity_find_password);
			initFindPasswordView();
			findPwdUserNameEdit.setText(name);
		} else {
			// Rebuilding the log-in layout drops whatever was typed there.
			setContentView(R.layout.activity_register_login);
			initView(this);
		}
	}

	/**
	 * Checks the typed values; on a fault shows the warning line and returns false.
	 */
	private boolean checkInput(String name, String pwd) {
		// The e-mail check runs first, so when both values are wrong only the e-mail warning is
		// shown.
		if (!ConvertUtils.isValidEmail(name)) {
			TopLineWarningAnimation.showText(getString(R.string.invalid_email));
			return false;
		}
		if (!ConvertUtils.isValidPasswordLength(pwd)) {
			TopLineWarningAnimation.showText(getString(R.string.invalid_password));
			return false;
		}
		return true;
	}

	/**
	 * Logs in over the cloud link (Login.login waits for the reply, so it runs on its own thread),
	 * then hands the result to the handler.
	 */
	final void login(final String name, final String pwd) {
		userName = name;
		password = pwd;
		// The handler dismisses it on both LOGIN_OK and LOGIN_FAIL.
		loadingDialog.show(getString(R.string.being_login));
		// The network call runs off the UI thread; its result comes back only through the handler.
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					// the account server knows the password by its SHA-512 digest (as Register sends it)
					String pwdDigest = new MessageCodec().sha512(pwd);
					// the "net" argument: the stored note of the user, "" for a new one
					ProtocolParser protocolParser = Login.login(name, pwdDigest, "");
					// A null reply counts as failure, and so does any exception, which leaves ok
					// false.
					if (protocolParser != null) {
						// saveUser runs on this worker thread, before the handler learns of the
						// result.
						saveUser(name, pwdDigest, protocolParser);
						ok = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent in every case, so the loading dialog is always closed.
				handler.sendEmptyMessage(ok ? LOGIN_OK : LOGIN_FAIL);
			}
		}.start();
	}

	/**
	 * Stores the account as the main user (type 0) and marks it logged in, with the token, password
	 * and nickname of the log-in reply, as the automatic log-in in ObveRioApplication does.
	 */
	final void saveUser(String name, String pwdDigest, ProtocolParser protocolParser) {
		L2Data l2Data = protocolParser.getL2Packet();
		// The record is created first; the loop below then finds it by name and fills in the
		// log-in data.
		getObveRioApplication().getDataAbstract().createUser(0, name, pwdDigest, l2Data.getNickname(),
				AvatarIcons.defaultAvatar, AppConfig.getFirmwareId(getObveRioApplication()), false);
		List<UserInfo> userInfoList = getObveRioApplication().getDataAbstract().getUserDBInfoList();
		for (UserInfo userInfo : userInfoList) {
			// Matches the exact name string; the first match is updated and the loop stops.
			if (userInfo.getUserName().equals(name)) {
				userInfo.setEnabled(true);
				userInfo.setToken(l2Data.getToken());
				// The stored password becomes the one from the reply, replacing the digest given
				// to createUser.
				userInfo.setPassword(l2Data.getPassword());
				userInfo.setNickName(l2Data.getNickname());
				break;
			}
		}
	}

	HttpCmdCallBack httpCmdCallBack = new HttpCmdCallBack() {
		@Override
		public void HttpCmdResult(boolean result, int resultCode, L2Data l2Resp) {
			// Runs on whatever thread HttpCmd calls back on; it only records the code and posts a
			// message.
			AppLogger.logDebug(TAG, "HttpCmdResult: " + result + ", errorCode: " + resultCode);
			ErrorCode = resultCode;
			// httpOperation was set just before the request, so it tells which action this reply
			// answers.
			if (httpOperation == HTTP_REGISTER) {
				handler.sendEmptyMessage(result ? REGISTER_OK : REGISTER_FAIL);
			} else if (httpOperation == HTTP_FIND_PASSWORD) {
				handler.sendEmptyMessage(result ? FIND_PWD_OK : FIND_PWD_FAIL);
			}
		}
	};

	/**
	 * The handler is built in a field initializer, so it binds to the looper of the thread
	 * constructing the activity, the main thread, where view calls are allowed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOGIN_OK:
				loadingDialog.dismiss();
				// After a registration, the message reports both steps as done; the dialog's
				// Confirm then closes the screen.
				OneBtnSmallDialog.show(getString(afterRegister ? R.string.reqister_login_ok : R.string.login_ok));
				// Reset on both outcomes so a later plain log-in shows the plain messages.
				afterRegister = false;
				break;
			case LOGIN_FAIL:
				loadingDialog.dismiss();
				// On failure the screen stays open for another try.
				TopLineWarningAnimation.showText(getString(afterRegister ? R.string.reqister_ok_login_ko : R.string.login_ko));
				afterRegister = false;
				break;
			case REGISTER_OK:
				// a new account logs in at once
				afterRegister = true;
				// userName and password were saved before httpCmd.Register, so this passes the
				// password as typed at registration, and login digests it.
				login(userName, password);
				break;
			case REGISTER_FAIL:
				// The error text comes from the code the callback recorded.
				TopLineWarningAnimation.showText(getString(R.string.register_fail) + ":" + getString(ErrorMessages.getErrorMessageRes(ErrorCode)));
				break;
			case FIND_PWD_OK:
				TopLineWarningAnimation.showText(getString(R.string.find_pwd_ok));
				break;
			case FIND_PWD_FAIL:
				TopLineWarningAnimation.showText(getString(R.string.find_pwd_ko) + ":" + getString(ErrorMessages.getErrorMessageRes(ErrorCode)));
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		String name, pwd;
		switch (v.getId()) {
		case R.id.returnLayout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
		case R.id.loginTab:
			AppLogger.recordButtonClick(this, TAG, "loginTab", null);
			showLoginLayout(true);
			break;
		case R.id.registerTab:
			AppLogger.recordButtonClick(this, TAG, "registerTab", null);
			showLoginLayout(false);
			break;
		case R.id.loginPasswordSee:
			// isOn is the state before this click: checked means the text was visible
			boolean isOn = ((loginSeeButton) v).isChecked();
			AppLogger.recordButtonClick(this, TAG, "loginPasswordSee", "" + isOn);
			((loginSeeButton) v).setCheckedNotOnclick(!isOn);
			// setCheckedNotOnclick has just flipped the button; a state of on before the click
			// hides the text again, and off shows it.
			if (isOn) {
				loginPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				loginPasswordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			}
			// Puts the cursor back at the end of the text after the input type changes.
			loginPasswordEdit.setSelection(loginPasswordEdit.length());
			break;
		case R.id.loginButton:
			AppLogger.recordButtonClick(this, TAG, "loginButton", null);
			// The name is trimmed but the password is not, so spaces typed in a password are kept.
			name = loginUserNameEdit.getText().toString().trim();
			pwd = loginPasswordEdit.getText().toString();
			if (checkInput(name, pwd)) {
				// Clears any leftover flag so the plain log-in messages are used.
				afterRegister = false;
				login(name, pwd);
			}
			break;
		case R.id.registerButton:
			AppLogger.recordButtonClick(this, TAG, "registerButton", null);
			name = registerUserNameEdit.getText().toString().trim();
			pwd = registerPasswordEdit.getText().toString();
			String nickName = registerNickNameEdit.getText().toString().trim();
			// Checks run in order: e-mail, password length, a non-empty nickname, then a matching
			// confirmation. The first failure shows its warning and stops.
			if (!checkInput(name, pwd)) {
				break;
			}
			if (nickName.length() <= 0) {
				TopLineWarningAnimation.showText(getString(R.string.nickname_is_null));
				break;
			}
			// The confirmation is compared untrimmed, like the password.
			if (!pwd.equals(registerPasswordConfirmEdit.getText().toString())) {
				TopLineWarningAnimation.showText(getString(R.string.password_is_not_equal));
				break;
			}
			// Stored for the log-in that follows REGISTER_OK.
			userName = name;
			password = pwd;
			// Set before the request so the callback maps the reply to the register messages.
			httpOperation = HTTP_REGISTER;
			httpCmd.Register(name, pwd, nickName);
			break;
		case R.id.forgetPasswordText:
			AppLogger.recordButtonClick(this, TAG, "forgetPasswordText", null);
			showFindPassword(true);
			break;
		case R.id.findPwdReturnLayout:
			AppLogger.recordButtonClick(this, TAG, "findPwdReturnLayout", null);
			showFindPassword(false);
			break;
		case R.id.findPwdButton:
			AppLogger.recordButtonClick(this, TAG, "findPwdButton", null);
			name = findPwdUserNameEdit.getText().toString().trim();
			// Only the e-mail form is checked here; no password is involved.
			if (!ConvertUtils.isValidEmail(name)) {
				TopLineWarningAnimation.showText(getString(R.string.invalid_email));
				break;
			}
			httpOperation = HTTP_FIND_PASSWORD;
			httpCmd.FindPassword(name);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// On the find page, back returns to the log-in page; on the log-in page it closes the
		// activity.
		if (findPasswordShown) {
			showFindPassword(false);
		} else {
			super.onBackPressed();
		}
	}

	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}

	@Override
	public void updateUI() {
	}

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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_login);
		mApplication = ObveRioApplication.getInstance();
		initView(this);

		// Must exist before any log-in, since login shows it.
		loadingDialog = new LoadingDialog(this);
		// a finished log-in closes the screen; HomeActivity then shows the account
		OneBtnSmallDialog = new OneButtonDialog(this);
		OneBtnSmallDialog.setCallback(new DialogCallback() {
			@Override
			public void Confirm() {
				AppLogger.recordButtonClick(RegisterLoginActivity.this, TAG, "OneBtnSmallDialog", "Confirm");
				finish();
			}

			@Override
			public void Cancel() {
			}
		});
		// The callback is set here, before any request can be sent, because every reply arrives
		// through it.
		httpCmd = new HttpCmd(this, true);
		httpCmd.setHttpCmdCallBack(httpCmdCallBack);

		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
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
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// The application keeps track of the visible activity; onStop clears it again.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}
}
