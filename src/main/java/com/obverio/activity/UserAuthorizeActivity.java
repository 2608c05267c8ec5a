/*
 * Sends a member's e-mail user name to the account server as a slave user of the signed-in
 * account. The name comes either from the text field or from QRCodeScanActivity's result, and both
 * routes go through addMember. addMember checks the e-mail form and that a signed-in, enabled
 * account exists, then calls HttpCmd.addSlaveUser with that account's name and stored password.
 * The HttpCmd callback records the result code and posts a message. On the UI thread, the handler
 * then clears the field and refreshes the list on success, or shows the error text on failure.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.fadetext.FadeTextController;
import com.obverio.listview.UserAuthorizeAdapter;
import com.obverio.log.AppLogger;
import com.obverio.log.ConvertUtils;
import com.obverio.model.UserInfo;
import com.obverio.network.http.HttpCmd;
import com.obverio.network.http.HttpCmdCallBack;
import com.obverio.protocol.L2Data;
import com.obverio.ui.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a member (slave user) to the signed-in account. The member's user name is typed, or read
 * from the QR code MyQRCodeActivity shows, through QRCodeScanActivity's "result".
 */
public class UserAuthorizeActivity extends BaseActivity implements OnClickListener {
	private final String TAG = "UserAuthorizeActivity";

	/**
	 * Request code for the scanner; only results with this code are read.
	 */
	private final int REQUEST_SCAN_QR_CODE = 1;

	/**
	 * Handler message codes; they are separate from the request code even though both use 1.
	 */
	private final int ADD_SLAVE_USER_OK = 1;
	private final int ADD_SLAVE_USER_FAIL = 2;

	private ObveRioApplication mApplication;

	private RelativeLayout returnLayout;
	private EditText memberNameEdit;
	private TextView scanButton;
	private TextView authorizeButton;
	private TextView warningTip;
	private ListView userAuthorizeListView;
	private UserAuthorizeAdapter userAuthorizeAdapter;

	private FadeTextController TopLineWarningAnimation;
	private OneButtonDialog OneBtnSmallDialog;
	private HttpCmd httpCmd;
	/**
	 * Result code of the last reply, set in the callback and read by the handler for the error
	 * text.
	 */
	int ErrorCode;

	private void initView(Context context) {
		returnLayout = (RelativeLayout) findViewById(R.id.returnLayout);
		memberNameEdit = (EditText) findViewById(R.id.memberNameEdit);
		scanButton = (TextView) findViewById(R.id.scanButton);
		authorizeButton = (TextView) findViewById(R.id.authorizeButton);
		warningTip = (TextView) findViewById(R.id.top_line_warning);
		userAuthorizeListView = (ListView) findViewById(R.id.userAuthorizeListView);

		returnLayout.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		authorizeButton.setOnClickListener(this);

		// The adapter takes only the activity; the handler redraws it after a successful add.
		userAuthorizeAdapter = new UserAuthorizeAdapter(this);
		userAuthorizeListView.setAdapter(userAuthorizeAdapter);

		TopLineWarningAnimation = new FadeTextController();
		TopLineWarningAnimation.setTextView(warningTip);
		OneBtnSmallDialog = new OneButtonDialog(context);

		// The callback is set before addMember can send anything, because every reply arrives
		// through it.
		httpCmd = new HttpCmd(context, true);
		httpCmd.setHttpCmdCallBack(httpCmdCallBack);
	}

	/**
	 * The signed-in account: the first user with state 0, as HomeActivity.checkLogin reads it.
	 */
	private UserInfo getCurrentUser() {
		List<UserInfo> userInfoList = getObveRioApplication().getDataAbstract().getUserDBInfoList();
		for (UserInfo userInfo : userInfoList) {
			if (userInfo.getState() == 0) {
				return userInfo;
			}
		}
		// With no user in state 0 this returns null, which addMember reports as not logged in.
		return null;
	}

	/**
	 * Sends the member's name to the account server as a new slave user of the signed-in account.
	 */
	final void addMember(String memberName) {
		// user names are e-mail addresses (see RegisterLoginActivity)
		if (memberName == null || !ConvertUtils.isValidEmail(memberName.trim())) {
			// Also reached for a null name, such as a scan with no "result" string.
			TopLineWarningAnimation.showText(getString(R.string.invalid_email));
			return;
		}
		UserInfo currentUser = getCurrentUser();
		// A missing account and one that is not enabled both give the not-logged-in warning, and
		// nothing is sent.
		if (currentUser == null || !currentUser.isEnabled()) {
			TopLineWarningAnimation.showText(getString(R.string.unlogin));
			return;
		}
		// The request takes a list; here it always holds a single trimmed name.
		List<String> userList = new ArrayList<String>();
		userList.add(memberName.trim());
		// Authenticates with the stored password of the signed-in account, which
		// RegisterLoginActivity.saveUser set from the log-in reply.
		httpCmd.addSlaveUser(currentUser.getUserName(), currentUser.getPassword(), userList);
	}

	HttpCmdCallBack httpCmdCallBack = new HttpCmdCallBack() {
		@Override
		public void HttpCmdResult(boolean result, int resultCode, L2Data l2Resp) {
			AppLogger.logDebug(TAG, "HttpCmdResult: " + result + ", errorCode: " + resultCode);
			// Runs on whatever thread HttpCmd calls back on; UI work is left to the handler.
			ErrorCode = resultCode;
			handler.sendEmptyMessage(result ? ADD_SLAVE_USER_OK : ADD_SLAVE_USER_FAIL);
		}
	};

	/**
	 * Bound to the looper of the thread constructing the activity, the main thread, so its cases
	 * may touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADD_SLAVE_USER_OK:
				// The field is cleared only on success, so a name that failed stays there for
				// correction.
				memberNameEdit.setText("");
				userAuthorizeAdapter.notifyDataSetChanged();
				OneBtnSmallDialog.show(getString(R.string.add_slave_user_ok));
				break;
			case ADD_SLAVE_USER_FAIL:
				// Failure uses the same one-button dialog, with the mapped error text after the
				// message.
				OneBtnSmallDialog.show(getString(R.string.add_slave_user_ko) + ":" + getString(ErrorMessages.getErrorMessageRes(ErrorCode)));
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnLayout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
		case R.id.scanButton:
			AppLogger.recordButtonClick(this, TAG, "scanButton", null);
			// The scanner's answer comes back in onActivityResult.
			startActivityForResult(new Intent(this, QRCodeScanActivity.class), REQUEST_SCAN_QR_CODE);
			break;
		case R.id.authorizeButton:
			AppLogger.recordButtonClick(this, TAG, "authorizeButton", null);
			addMember(memberNameEdit.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * A scanned code holds the member's user name (MyQRCodeActivity encodes it); it is shown in the
	 * field and sent at once.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled scan or a missing Bundle is ignored, leaving the field as it was.
		if (requestCode == REQUEST_SCAN_QR_CODE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			String memberName = data.getExtras().getString("result");
			memberNameEdit.setText(memberName);
			// Sent at once, without pressing the authorize button; the same checks apply.
			addMember(memberName);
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
		setContentView(R.layout.activity_user_authorize);
		mApplication = ObveRioApplication.getInstance();
		// initView creates HttpCmd and the dialogs, so it runs before any click can reach them.
		initView(this);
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
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}
}
