/*
 * Sends account and configuration requests to an HTTP server and reports each outcome through a
 * single callback. Each request method clears the result flag and starts a worker thread. That
 * thread Base64-encodes the current Unix time in seconds, encrypts every field with it, posts or
 * gets the fields, and decodes the JSON reply into an L2Data whose error code decides success.
 * When the loading mode is on, the calling thread also shows a dialog and starts a five-second
 * countdown. The countdown and the worker race to call returnResult, and only the first of them
 * reaches the callback. ErrorCode, ObveRioProtocolL2Data and the result flag are fields shared by
 * every request made on one instance.
 */
package com.obverio.network.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import com.obverio.R;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.dialog.LoadingDialog;
import com.obverio.protocol.L2Data;
import com.obverio.crypto.Base64Util;
import com.obverio.crypto.MessageCodec;
import com.obverio.ui.AvatarIcons;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类专门封装与Http相关的操作
 */
public class HttpCmd
{
	private final String TAG = "HttpCmd";
	/**
	 * Receives every outcome; returnResult dereferences it without a null check, so it must be set
	 * before any request method is called.
	 */
	private HttpCmdCallBack httpCmdCallBack = null;
	HttpClient httpClient = null;
	LoadingDialog loadingDialog = null;

	/** 倒计时超时的时间 */
	private final long COUNTDOWN_TIME = 5000;
	/** 设置连接超时时间 */
	private final int CONNECT_TIMEOUT_MILLIS = 4000;
	/** 设置读取超时时间 */
	private final int READ_TIMEOUT_MILLIS = 4000;
	// http请求成功的handler消息类型
	private final int HANDLER_TYPE_HTTP_OK = 1;
	// http请求失败的handler消息类型
	private final int HANDLER_TYPE_HTTP_KO = 2;
	/**
	 * Holds the most recently decoded reply; worker threads overwrite it on every request that
	 * parses a response.
	 */
	L2Data ObveRioProtocolL2Data = null;

	/**
	 * Non-null only while a countdown is running; startCountDownTimer and cancelCountDownTimer
	 * both replace it or reset it to null.
	 */
	HttpCountDownTimer httpCountDownTimer = null;
	/**
	 * True while a countdown is live; onFinish reports a timeout only while this is still set,
	 * which lets cancelCountDownTimer reuse onFinish without triggering a timeout.
	 */
	boolean isCountDowning = false;
	// 本次请求的结果是否已经回调
	private boolean isResultReturned = false;

	// 错误码
	int ErrorCode = 0;
	private Context mContext = null;

	/**
	 * Created only in loading mode and bound to the looper of the thread that builds this object,
	 * so its messages run on that thread.
	 */
	private Handler mHandler = null;

	private boolean isShowLoading = true; // 是否显示“加载中”的对话框布局
	
	/**
	 * Provides the request URLs through getHttpClient().
	 */
	ObveRioApplication mApplication = null;

	@SuppressLint("HandlerLeak")
	public HttpCmd(Context context, boolean isShowLoading)
	{

		mApplication = ObveRioApplication.getInstance();
		mContext = context;
		httpClient = new HttpClient(context);
		this.isShowLoading = isShowLoading;

		// Without loading mode there is no dialog, handler or countdown, and results go straight
		// from the worker thread to the callback.
		if (this.isShowLoading) { // 显示“加载中”的对话框布局
			loadingDialog = new LoadingDialog(context);
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					// Stops the countdown and dismisses the dialog once a worker has reported,
					// whichever message type arrives.
					cancelCountDownTimer();

					switch (msg.what) {
					case HANDLER_TYPE_HTTP_OK:

						break;

					case HANDLER_TYPE_HTTP_KO:

						break;
					default:
						break;
					}
				}
			};
		}
	}

	// 倒计数方法,判断该逻辑是否超时
	class HttpCountDownTimer extends CountDownTimer
	{
		public HttpCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Runs both when the countdown expires and when cancelCountDownTimer calls it directly;
		 * the dialog is dismissed in both cases.
		 */
		@Override
		public void onFinish() {

			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// Set only on a real expiry, so the request is reported as failed with error code 0.
			// Any later worker result is then dropped by markResultReturned.
			if (isCountDowning) {
				isCountDowning = false;
				returnResult(false, 0, null);
				httpCountDownTimer = null;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 每隔指定时间会进来一次
		}
	}

	/** 开始倒计时 */
	public void startCountDownTimer(long tickTime) {
		if (httpCountDownTimer != null) {
			cancelCountDownTimer();
		}
		// Must be set before start, because onFinish reads it to tell an expiry from a
		// cancellation.
		isCountDowning = true;
		httpCountDownTimer = new HttpCountDownTimer(tickTime, 1000);
		httpCountDownTimer.start();
	}

	/** 取消倒计时 */
	public void cancelCountDownTimer() {
		if (httpCountDownTimer != null) {
			isCountDowning = false;
			httpCountDownTimer.cancel();
			httpCountDownTimer.onFinish();
			httpCountDownTimer = null;
		}
	}

	public void setHttpCmdCallBack(HttpCmdCallBack httpCmdCallBack) {
		this.httpCmdCallBack = httpCmdCallBack;
	}

	/**
	 * Synchronized test-and-set so that only one of the countdown and the worker thread wins. It
	 * returns true to the first caller after a request resets isResultReturned, and false to every
	 * later caller.
	 */
	private synchronized boolean markResultReturned() {
		if (isResultReturned) {
			return false;
		}
		isResultReturned = true;
		return true;
	}

	/**
	 * Runs on the worker thread, or on the countdown's looper thread for a timeout. In loading
	 * mode a duplicate result is dropped and the handler is told to stop the countdown; the
	 * callback runs on whichever thread called this method.
	 */
	final void returnResult(boolean result, int errorCode, L2Data l2Data) {

		if (isShowLoading) {
			if (!markResultReturned()) {
				return;
			}
			if (mHandler != null) {
				mHandler.sendEmptyMessage((result) ? HANDLER_TYPE_HTTP_OK
						: HANDLER_TYPE_HTTP_KO);
			}
		}
		httpCmdCallBack.HttpCmdResult(result, errorCode, l2Data);
	}

	enum USER_OPERATION_TYPE {
		// 添加从用户
		ADD_SLAVE_USER,
		// 删除从用户
		DEL_SLAVE_USER,
		// 删除主用户
		DEL_MASTER_USER
	}

	// 注册
	public void Register(final String userName, final String password,
			final String nickName) {
		// Resets the once-only guard so this request can report again; the reset must happen
		// before the worker starts.
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {
				MessageCodec messageCodec = new MessageCodec();
				// Whole seconds. For example, 1234567 ms gives 1234, whose decimal text "1234"
				// Base64-encodes to "MTIzNA==". The encoded text is sent as the timestamp field
				// and is also passed to every aesEncrypt call.
				long timestamp = System.currentTimeMillis() / 1000;
				AppLogger.logDebug(TAG, "timestamp:" + timestamp);
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());
				String userNameEncr, passwordEncr, nickNameEncr, avatarsPathEncr;

				String passwordDigest = "";

				try {
					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
					// The password is SHA-512 digested before encryption, so the server receives
					// the encrypted digest and never the plain text.
					passwordDigest = messageCodec.sha512(password);

					passwordEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							passwordDigest, timestampBase64Encr);
					nickNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							nickName, timestampBase64Encr);

					avatarsPathEncr = messageCodec.aesEncrypt(
							"YOUR_AES_KEY_16B", AvatarIcons.defaultAvatar,
							timestampBase64Encr);

				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Register encryption fail!");
					returnResult(false, -1, null);
					return;
				}

				AppLogger.logDebug(TAG, "userName:" + userName
						+ " || nickName:" + nickName);
				AppLogger.logDebug(TAG, "timestampBase64:"
						+ timestampBase64Encr + " || userNameEncr:"
						+ userNameEncr
						+ " || nickNameEncr:" + nickNameEncr);

				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("userName", userNameEncr);
				parmas.put("userPwd", passwordEncr);
				parmas.put("nickName", nickNameEncr);
				parmas.put("avatarsPath", avatarsPathEncr);
				parmas.put("timestamp", timestampBase64Encr);

				String myResponse = httpClient
						.HttpPost(mApplication.getHttpClient().registerUrl,
								parmas, CONNECT_TIMEOUT_MILLIS,
								READ_TIMEOUT_MILLIS);
				// A missing reply or one of seven characters or fewer is reported as -2. A longer
				// reply that does not decode leaves ErrorCode at the 0 set just below, and it is
				// still reported as a failure.
				if (myResponse != null && myResponse.length() > 7) {
					ErrorCode = 0;
					Integer ret = getErrorCode(myResponse);
					if (ret != null) {
						ErrorCode = ret;
						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, null);
							return;
						}
					}
				} else {
					ErrorCode = -2;
				}
				returnResult(false, ErrorCode, null);
			}
		}.start();

		// Runs on the calling thread right after the worker starts, so the dialog and countdown
		// begin while the request is already in flight.
		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.Register_Waiting));
			}
			// Connect and read timeouts are 4000 ms each, so one request can outlast this
			// five-second countdown; the timeout then wins and the late reply is discarded in
			// loading mode.
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	// 下载配置数据
	public void confDownload(final String userName, final String userPWD) {
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {
				MessageCodec messageCodec = new MessageCodec();
				long timestamp = System.currentTimeMillis() / 1000;
				AppLogger.logDebug(TAG, "timestamp:" + timestamp);
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());

				String userNameEncr, userPWDEncr;
				try {
					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
					userPWDEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userPWD, timestampBase64Encr);
				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Get User list encryption fail!");
					returnResult(false, -1, null);
					return;
				}

				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("userName", userNameEncr);
				parmas.put("userPwd", userPWDEncr);
				parmas.put("timestamp", timestampBase64Encr);

				String myResponse = httpClient.HttpGet(
						mApplication.getHttpClient().confDownloadUrl,
						parmas, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);
				if (myResponse != null && myResponse.length() > 7) {

					// A decoded reply with error code 0 is passed to the callback. Any other
					// outcome passes null as the data.
					ObveRioProtocolL2Data = getwiLinkProtocolData(myResponse);
					if (ObveRioProtocolL2Data != null) {
						ErrorCode = ObveRioProtocolL2Data.getErrorCode();
						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, ObveRioProtocolL2Data);
							return;
						}
					}

				} else {
					ErrorCode = -2;
				}
				returnResult(false, ErrorCode, null);
			}
		}.start();

		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.logout_Waiting));
			}
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	/**
	 * Uploads the l2Data string encrypted in the same way as the credentials. The password is
	 * encrypted as passed, without the SHA-512 step used by Register.
	 */
	public void confUpload(final String userName, final String userPwd,
			final String l2Data) {
		AppLogger.logDebug(TAG, "confUpload userName:" + userName
				+ ", l2Data:" + l2Data);
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {
				MessageCodec messageCodec = new MessageCodec();
				long timestamp = System.currentTimeMillis() / 1000;
				AppLogger.logDebug(TAG, "timestamp:" + timestamp);
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());

				String userNameEncr, userPWDEncr, l2DataEncr;
				try {

					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
					userPWDEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userPwd, timestampBase64Encr);
					l2DataEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							l2Data, timestampBase64Encr);
				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Get User list encryption fail!");
					returnResult(false, -1, null);
					return;
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("l2Data", l2DataEncr);
				parmas.put("userName", userNameEncr);
				parmas.put("userPwd", userPWDEncr);
				parmas.put("timestamp", timestampBase64Encr);

				String myResponse = httpClient.HttpPost(
						mApplication.getHttpClient().confUploadUrl,
						parmas, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);
				if (myResponse != null && myResponse.length() > 7) {
					ObveRioProtocolL2Data = getwiLinkProtocolData(myResponse);
					if (ObveRioProtocolL2Data != null) {

						ErrorCode = ObveRioProtocolL2Data.getErrorCode();
						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, ObveRioProtocolL2Data);
							return;
						}
					}

				} else {
					ErrorCode = -2;
				}
				returnResult(false, ErrorCode, null);
			}
		}.start();

		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.logout_Waiting));
			}
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	/**
	 * Handles add-slave, delete-slave and delete-master for one shared flow. operationType selects
	 * both the URL and the JSON key that wraps the user list.
	 */
	private void userOperation(final USER_OPERATION_TYPE operationType,
			final String userName, final String userPWD, final List userList) {
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {

				AppLogger.logDebug(TAG, "userName:" + userName
						+ ", userList:" + userList);

				String url = "";
				String operate = "";
				// Each enum value sets both url and operate, and the chosen key becomes the single
				// property of the l2Data JSON.
				switch (operationType) {
				case ADD_SLAVE_USER:

					url = mApplication.getHttpClient().addSlaveUserUrl;
					operate = "addSlaveUser";
					break;
				case DEL_SLAVE_USER:

					url = mApplication.getHttpClient().delSlaveUserUrl;
					operate = "delSlaveUser";
					break;
				case DEL_MASTER_USER:

					url = mApplication.getHttpClient().delMasterUserUrl;
					operate = "delMasterUser";
					break;
				default:
					break;
				}

				MessageCodec messageCodec = new MessageCodec();
				long timestamp = System.currentTimeMillis() / 1000;
				AppLogger.logDebug(TAG, "timestamp:" + timestamp);
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());

				String userNameEncr, userPWDEncr, l2DataEncr;
				try {

					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
					userPWDEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userPWD, timestampBase64Encr);

					// JSON源数据
					// eg: {"delSlaveUser":["administrator1","test2"]}
					JSONArray jsonArray = new JSONArray();
					// Each element is cast to String; a non-String element throws
					// ClassCastException, which the catch below reports as -1. An empty list
					// produces a key with an empty array.
					for (String user : (List<String>) userList) {
						jsonArray.put(user);

					}
					JSONObject jsonObject = new JSONObject();
					jsonObject.put(operate, jsonArray);

					l2DataEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							jsonObject.toString(), timestampBase64Encr);
				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Modify Modify nickname encryption fail!");
					returnResult(false, -1, null);
					return;
				}
				AppLogger.logDebug(TAG, "timestampBase64: " + timestampBase64Encr
						+ " , userNameEncr: " + userNameEncr
						+ " , l2DataEncr: "
						+ l2DataEncr);

				// 组包
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("l2Data", l2DataEncr);
				parmas.put("userName", userNameEncr);
				parmas.put("userPwd", userPWDEncr);
				parmas.put("timestamp", timestampBase64Encr);

				// Posts to the URL chosen by the switch above instead of a fixed one.
				String myResponse = httpClient.HttpPost(url, parmas,
						CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);
				if (myResponse != null && myResponse.length() > 7) {

					ObveRioProtocolL2Data = getwiLinkProtocolData(myResponse);

					if (ObveRioProtocolL2Data != null) {
						ErrorCode = ObveRioProtocolL2Data.getErrorCode();
						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, ObveRioProtocolL2Data);
							return;
						}
					}

				} else {
					ErrorCode = -2;
				}
				returnResult(false, ErrorCode, null);
			}
		}.start();

		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.logout_Waiting));
			}
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	// 添加从用盘请求
	public void addSlaveUser(final String userName, final String userPWD,
			final List userList) {
		userOperation(USER_OPERATION_TYPE.ADD_SLAVE_USER, userName, userPWD,
				userList);
	}

	// 删除从用盘请求
	public void delSlaveUser(final String userName, final String userPWD,
			final List userList) {
		userOperation(USER_OPERATION_TYPE.DEL_SLAVE_USER, userName, userPWD,
				userList);
	}

	// 删除主用盘请求
	public void delMasterUser(final String userName, final String userPWD,
			final List userList) {
		userOperation(USER_OPERATION_TYPE.DEL_MASTER_USER, userName, userPWD,
				userList);
	}

	// 获取用户列表
	public void getUserList(final String userName, final String userPWD) {
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {

				MessageCodec messageCodec = new MessageCodec();
				long timestamp = System.currentTimeMillis() / 1000;
				AppLogger.logDebug(TAG, "timestamp:" + timestamp);
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());

				String userNameEncr, userPWDEncr;
				try {
					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
					userPWDEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userPWD, timestampBase64Encr);
				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Get User list encryption fail!");
					returnResult(false, -1, null);
					return;
				}

				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("userName", userNameEncr);
				parmas.put("userPwd", userPWDEncr);
				parmas.put("timestamp", timestampBase64Encr);

				String myResponse = httpClient.HttpGet(
						mApplication.getHttpClient().userListUrl,
						parmas, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);

				if (myResponse != null && myResponse.length() > 7) {

					ObveRioProtocolL2Data = getwiLinkProtocolData(myResponse);

					if (ObveRioProtocolL2Data != null) {
						ErrorCode = ObveRioProtocolL2Data.getErrorCode();

						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, ObveRioProtocolL2Data);
							return;
						}
					}

				} else {
					ErrorCode = -2;
				}
				returnResult(false, ErrorCode, null);
			}
		}.start();

		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.logout_Waiting));
			}
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	// 修改昵称
	public void modifyNickName(final String userName, final String userPWD,
			final String NewNickName) {
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {
				MessageCodec messageCodec = new MessageCodec();
				long timestamp = System.currentTimeMillis() / 1000;
				AppLogger.logDebug(TAG, "timestamp:" + timestamp);
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());

				String userNameEncr, userPWDEncr, nickNameEncr;
				try {
					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
					userPWDEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userPWD, timestampBase64Encr);
					nickNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							NewNickName, timestampBase64Encr);
				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Modify Modify nickname encryption fail!");
					returnResult(false, -1, null);
					return;
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("timestamp", timestampBase64Encr);
				parmas.put("newNickName", nickNameEncr);
				parmas.put("userPwd", userPWDEncr);
				parmas.put("userName", userNameEncr);

				String myResponse = httpClient.HttpPost(
						mApplication.getHttpClient().modifyNickNameUrl,
						parmas, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);
				if (myResponse != null && myResponse.length() > 7) {

					ErrorCode = 0;
					Integer ret = getErrorCode(myResponse);
					if (ret != null) {
						ErrorCode = ret;
						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, null);
							return;
						}
					}
				} else {
					ErrorCode = -2;
				}
				returnResult(false, ErrorCode, null);
			}
		}.start();

		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.logout_Waiting));
			}
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	// 找回密码
	public void FindPassword(final String userName) {
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {

				MessageCodec messageCodec = new MessageCodec();
				// 获取时间戳
				long timestamp = System.currentTimeMillis() / 1000;
				// 利用BASE64对时间戳进行编码
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());

				String userNameEncr;
				try {
					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Register encryption fail!");
					returnResult(false, -1, null);
					return;
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("userName", userNameEncr);
				parmas.put("timestamp", timestampBase64Encr);

				String myResponse = httpClient.HttpGet(
						mApplication.getHttpClient().findPasswordUrl,
						parmas, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);
				if (myResponse != null && myResponse.length() > 7) {
					ErrorCode = 0;
					Integer ret = getErrorCode(myResponse);
					if (ret != null) {
						ErrorCode = ret;
						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, null);
							return;
						}
					}
				} else {
					ErrorCode = -2;
				}
				returnResult(false, ErrorCode, null);
			}
		}.start();

		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.logout_Waiting));
			}
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	// 修改密码
	public void ModifyPassword(final String userName, final String OldUserPWD,
			final String NewUserPwd) {
		isResultReturned = false;
		new Thread() {
			@Override
			public void run() {
				MessageCodec messageCodec = new MessageCodec();
				long timestamp = System.currentTimeMillis() / 1000;
				AppLogger.logDebug(TAG, "timestamp:" + timestamp);
				String timestampBase64Encr = Base64Util
						.encode(String.valueOf(timestamp).getBytes());

				String userNameEncr, userPWDEncr, newUserPwdEncr;
				try {
					userNameEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							userName, timestampBase64Encr);
					// Both the old and new passwords are SHA-512 digested before encryption, the
					// same way as in Register.
					userPWDEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							messageCodec.sha512(OldUserPWD),
							timestampBase64Encr);
					newUserPwdEncr = messageCodec.aesEncrypt("YOUR_AES_KEY_16B",
							messageCodec.sha512(NewUserPwd),
							timestampBase64Encr);
				} catch (Exception e2) {
					e2.printStackTrace();
					AppLogger.logError(TAG, "Modify Password encryption fail!");
					returnResult(false, -1, null);
					return;
				}
				Map<String, String> parmas = new HashMap<String, String>();
				parmas.put("userName", userNameEncr);
				parmas.put("userPwd", userPWDEncr);
				parmas.put("newPwd", newUserPwdEncr);
				// The same encrypted digest fills both newPwd and newPwdConfirm, so the two always
				// match.
				parmas.put("newPwdConfirm", newUserPwdEncr);
				parmas.put("timestamp", timestampBase64Encr);

				String myResponse = httpClient.HttpPost(
						mApplication.getHttpClient().modifyPasswordUrl,
						parmas, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS);
				if (myResponse != null && myResponse.length() > 7) {
					ErrorCode = 0;
					Integer ret = getErrorCode(myResponse);
					if (ret != null) {
						ErrorCode = ret;
						if (ErrorCode == 0) {
							returnResult(true, ErrorCode, null);
							return;
						}

					}
				} else {
					ErrorCode = -2;
				}

				returnResult(false, ErrorCode, null);

			}
		}.start();

		if (isShowLoading) {
			if (loadingDialog != null) {
				loadingDialog.show(mContext.getResources().getString(
						R.string.logout_Waiting));
			}
			startCountDownTimer(COUNTDOWN_TIME);
		}
	}

	/**
	 * Returns null when the reply cannot be decoded; callers treat null as failure and keep
	 * whatever ErrorCode they set before calling.
	 */
	public Integer getErrorCode(String response) {

		L2Data l2Data = null;
		l2Data = getwiLinkProtocolData(response);
		Integer ret = null;
		if (l2Data != null) {
			ret = l2Data.getErrorCode();
		}
		return ret;
	}

	/**
	 * Expects a JSON object with string fields timestamp and l2Data, and hands both to
	 * L2Data.decryptWithCredentials. Invalid JSON, a missing field (getString throws) or a
	 * decryption exception all return null.
	 */
	public L2Data getwiLinkProtocolData(String content) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(content);

			String timestamp = jsonObject.getString("timestamp");
			String l2Data_Data = jsonObject.getString("l2Data");

			L2Data l2Data = new L2Data();
			l2Data.decryptWithCredentials(timestamp, l2Data_Data);
			return l2Data;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
