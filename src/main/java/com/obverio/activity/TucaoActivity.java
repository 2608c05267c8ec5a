/*
 * Collects a contact and a feedback text from the user and mails them from a background thread,
 * along with a device report and log files. initView builds the views, prefills the contact from
 * the stored config record and creates both dialogs. A send click saves the contact, shows a
 * loading dialog, starts a 60-second timer and starts the worker. The worker's result and the
 * timer's expiry both reach the UI as messages to the main-thread handler, which replaces the
 * loading dialog with a one-button result dialog. sendSuccess is shared by the worker, the timer
 * and that dialog's callback.
 */
package com.obverio.activity;

import javax.mail.MessagingException;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.LoadingDialog;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.diagnostic.DeviceInfo;
import com.obverio.mail.MailSender;
import com.obverio.log.AppLogger;
import com.obverio.model.TextOption;

import java.util.List;

public class TucaoActivity extends BaseActivity implements OnClickListener {
	
	private final String TAG = "TucaoActivity";
	
	EditText ContactText;
	EditText ContentText;
	private RelativeLayout top;
	private TextView sendButton;
	private LinearLayout returnLayout;
	
	OneButtonDialog OneBtnSmallDialog;
	LoadingDialog LoadingDialog;
	private final int SEND_EMAIL_FAIL = 1;
	private final int SEND_EMAIL_SUCCESS = 2;
	private SendCountDownTimer countDownTimer = null;

	Context mContext = null;
	ObveRioApplication mApplication;
	
	private DeviceInfo AndroidInfo;
	
	private TextOption configDBInfo;
	/**
	 * Written by the worker thread in sendTucao and read on the main thread by the timer and the
	 * result dialog; it is reset to false at the start of each send.
	 */
	boolean sendSuccess = false;
	/**
	 * True only while cancelCountDown runs, so that its direct call to onFinish posts no failure
	 * message.
	 */
	boolean cancelCountDown = false;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run there; the
	 * worker and the timer post SEND_EMAIL_FAIL or SEND_EMAIL_SUCCESS here instead of touching the
	 * dialogs themselves.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_EMAIL_FAIL:
				LoadingDialog.dismiss();
				OneBtnSmallDialog.show(mContext.getString(R.string.Tuchuan_send_fail));
				break;
			case SEND_EMAIL_SUCCESS:
				LoadingDialog.dismiss();
				OneBtnSmallDialog.show(mContext.getString(R.string.Tuchuan_send_success));
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Device report captured once in initView and passed to every send.
	 */
	String androidInfo = "";
	
	private void initView(Context context) {
		top = (RelativeLayout)findViewById(R.id.top);
		returnLayout = (LinearLayout)findViewById(R.id.returnLayout);
		returnLayout.setOnClickListener(this);
		sendButton = (TextView)findViewById(R.id.sendButton);
		sendButton.setOnClickListener(this);
		ContactText = (EditText)findViewById(R.id.contactText);
		ContentText = (EditText)findViewById(R.id.contextText);

		AndroidInfo = new DeviceInfo(getObveRioApplication());
		androidInfo = AndroidInfo.getReport();
		
		// Styling depends on the app's package name: one fixed package gets its own hint and
		// drawables, a second one only a different hint, and all others the general look.
		if (getObveRioApplication().getPackageName().equals("com.torvovel.activity")) {
			ContentText.setHint(R.string.Tuchuan_enter_tucao_keey);
			ContactText.setBackgroundResource(R.drawable.bg_keey_et);
			ContentText.setBackgroundResource(R.drawable.bg_keey_et);
			sendButton.setBackgroundResource(R.drawable.selector_keey_info_btn);
		} else {
			// The getObveRioApplication() calls above have already filled mApplication, so it can
			// be read directly here.
			if (mApplication.getPackageName().equals("com.dornevan.activity")) {
				ContentText.setHint(R.string.Tuchuan_enter_tucao_dornevan);
			} else
				ContentText.setHint(R.string.Tuchuan_enter_tucao);
			
			ContactText.setBackgroundResource(R.drawable.bg_choices_et);
			ContentText.setBackgroundResource(R.drawable.bg_choices_et);
			sendButton.setBackgroundResource(R.drawable.selector_general_save_btn);
		}
		
		configDBInfo = getObveRioApplication().getDataAbstract().getConfigDBInfo();
		// The stored contact is shown only when it is non-null and non-empty; otherwise the field
		// stays blank.
		if (configDBInfo.getSecondaryText() != null && configDBInfo.getSecondaryText().length() > 0)
			ContactText.setText(configDBInfo.getSecondaryText());
		ContactText.setSelection(ContactText.getText().length());//让输入光标位于文本最后
        OneBtnSmallDialog = new OneButtonDialog(context);
        // Confirm closes the screen only after a successful send, so after a failure the user
        // stays and can retry.
        OneBtnSmallDialog.setCallback(new DialogCallback() {
			@Override
			public void Confirm() {
				if (sendSuccess) {
					finish();
				}
			}

			@Override
			public void Cancel() {
			}
        	
        });
        LoadingDialog = new LoadingDialog(context);
        
        // Only UI_V30 changes the outcome, and only for packages other than the fixed one, whose
        // header takes the v30 main color; the header is styled nowhere else.
        switch (ObveRioApplication.uiVersion) {             
        default:
    		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
    			top.setBackgroundResource(R.drawable.corner_top_bg);
    			sendButton.setBackgroundResource(R.drawable.selector_keey_info_btn);
        		ContactText.setBackgroundResource(R.drawable.bg_keey_et);
        		ContentText.setBackgroundResource(R.drawable.bg_keey_et);
    		} else {
    			top.setBackgroundResource(R.color.color_main_color);
    			sendButton.setBackgroundResource(R.drawable.selector_general_save_btn);
            	ContactText.setBackgroundResource(R.drawable.bg_choices_et);
            	ContentText.setBackgroundResource(R.drawable.bg_choices_et);
    		}
                    
            break;
        case UI_V30:
    		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
    			top.setBackgroundResource(R.drawable.corner_top_bg);
    			sendButton.setBackgroundResource(R.drawable.selector_keey_info_btn);
        		ContactText.setBackgroundResource(R.drawable.bg_keey_et);
        		ContentText.setBackgroundResource(R.drawable.bg_keey_et);
    		} else {
	            top.setBackgroundResource(R.color.color_main_color_v30);
	            sendButton.setBackgroundResource(R.drawable.selector_general_save_btn);
            	ContactText.setBackgroundResource(R.drawable.bg_choices_et);
            	ContentText.setBackgroundResource(R.drawable.bg_choices_et);
    		}
            
            break;
        }
	}	
	
	/**
	 * Runs on the worker thread and blocks while mailing. Both senders share account, subject and
	 * body; one goes to a fixed recipient and alone carries the attachments, the other to the
	 * address from AppConfig. The outcome is posted to handler, and the method returns true only
	 * if sendSuccess was set.
	 */
	final boolean sendTucao(String androidInfo, String contact, String text, List attachList) {
		MailSender sendMailToKeey,  sendMailToUser;
		sendMailToKeey = new MailSender();
		sendMailToUser = new MailSender();
		boolean result = true;
		sendSuccess = false;
		try {
			sendMailToKeey.setAccount(mApplication.getResources().getString(R.string.YOUR_EMAIL_NAME), mApplication.getResources().getString(R.string.YOUR_EMAIL_PASSWORD));
			sendMailToUser.setAccount(mApplication.getResources().getString(R.string.YOUR_EMAIL_NAME), mApplication.getResources().getString(R.string.YOUR_EMAIL_PASSWORD));
			//接收邮件人的邮件的地址
			sendMailToKeey.setRecipients(new String[]{"feedback@mail.example"});
			String feedbackEmail = AppConfig.getFeedbackEmail(mApplication);
			sendMailToUser.setRecipients(new String[]{feedbackEmail});
			//主题
			String subject =  "Android SmartHome V " + AndroidInfo.getVersionName() + " " + mApplication.getResources().getString(R.string.Learning_feedback);
			//内容
			StringBuffer content = new StringBuffer();
			// With a version name of 2.1 the subject reads "Android SmartHome V 2.1 " plus the
			// feedback label. The body is the report, then the contact label and contact, then the
			// text, each closed by CRLF and <br>; a null report becomes a fixed note.
			content.append(androidInfo == null ? "Get Android Info Fail!" : androidInfo);
			
			content.append("\r\n<br>" + mApplication.getResources().getString(R.string.Contact_information) + contact + "\r\n<br>");
			content.append(text + "\r\n<br>");
			
			sendMailToKeey.setMessage(mApplication.getResources().getString(R.string.MAIL_FROM), subject, content.toString());
			sendMailToUser.setMessage(mApplication.getResources().getString(R.string.MAIL_FROM), subject, content.toString());
				
			if (attachList != null && attachList.size() > 0) {
				sendMailToKeey.setAttachments(attachList);
			}
			//发送邮件
			if (!feedbackEmail.equals("feedback@mail.example")) {
				// The extra copy is sent only when the configured feedback address differs from
				// the fixed recipient, so that mailbox never gets the mail twice. Success is
				// marked only once the mail to the fixed recipient goes out.
				sendMailToUser.send(mApplication.getResources().getString(R.string.YOUR_EMAIL_NAME), 
						mApplication.getResources().getString(R.string.MAIL_FROM), mApplication.getResources().getString(R.string.MAIL_FROM_USER));
			}
			
			sendMailToKeey.send(mApplication.getResources().getString(R.string.YOUR_EMAIL_NAME), 
					mApplication.getResources().getString(R.string.MAIL_FROM), mApplication.getResources().getString(R.string.MAIL_FROM_USER));
			
			sendSuccess = true;
		} catch (javax.mail.internet.AddressException addressException) {
			// AddressException is a MessagingException, so any mail failure lands in one of these
			// handlers with sendSuccess still false and falls through to the failure message.
			addressException.printStackTrace();
		} catch (MessagingException emailException) {
			emailException.printStackTrace();
		}
		 
		if (sendSuccess) {
			handler.sendEmptyMessage(SEND_EMAIL_SUCCESS);
			AppLogger.logDebug(TAG, "Send email !");
		} else {
			handler.sendEmptyMessage(SEND_EMAIL_FAIL);
			AppLogger.logDebug(TAG, "Send email fail!");
			result = false;
		}
		return result;
	}
	
	@Override
	protected void applicationDidEnterBackground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		getObveRioApplication().onActivityResume();
	}
	
	/**
	 * Raises the flag so the explicit onFinish call posts nothing, then stops and drops the timer;
	 * with no timer running only the flag toggles. Called before each new timer and on destroy.
	 */
	public void cancelCountDown() {
		cancelCountDown = true;
		if (countDownTimer != null) {
			countDownTimer.onFinish();
			countDownTimer.cancel();
			countDownTimer = null;
		}
		cancelCountDown = false;
	}
	
	/**
	 * Fetches the application singleton on first use and caches it in mApplication.
	 */
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null)
			mApplication = ObveRioApplication.getInstance();
		return mApplication;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.returnLayout: 
				AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
				//保存联系人信息
				if (ContactText.getText().toString().length() > 0) {
					configDBInfo.setSecondaryText(ContactText.getText().toString());
					getObveRioApplication().getDataAbstract().updateConfigDB(configDBInfo);
				}
				finish();
				break;
			case R.id.sendButton:
				AppLogger.recordButtonClick(this, TAG, "sendButton", null);
				//保存联系人信息
				if (ContactText.getText().toString().length() > 0) {
					configDBInfo.setSecondaryText(ContactText.getText().toString());
					getObveRioApplication().getDataAbstract().updateConfigDB(configDBInfo);
				}
				startSendTucao();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tucao);
		// mContext must be set before startSendTucao or any handler message reads it.
		mContext = this;
		initView(this);
        //推送
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer so it posts no failure message after the screen is gone.
		cancelCountDown();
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
		MobclickAgent.onResume(this);
		AppLogger.logDebug(TAG, "onResume");
		mContext = this;
	}

	
	@Override
	protected void onStart() {
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// Registers this screen as the application's current activity while visible; onStop clears
		// it.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}
	
	
	public void startCountDown(long millisInFuture) {
		cancelCountDown();
		AppLogger.logDebug(TAG, "startCountDown " + millisInFuture + " ms");
		// Ticks every second, but only onFinish acts; with 60000 ms it fires once a minute after
		// the send starts unless cancelled.
		countDownTimer = new SendCountDownTimer(millisInFuture, 1000L);
		countDownTimer.start();
	}
	
	/**
	 * 负责控制超时的CountDownTimer
	 */
	class SendCountDownTimer extends CountDownTimer {

		public SendCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Skipped when the call comes from cancelCountDown; otherwise a send not yet marked
			// successful when time runs out is reported as failed.
			if (!cancelCountDown) {
				if(!sendSuccess){//如果一直没发送成功
					handler.sendEmptyMessage(SEND_EMAIL_FAIL);
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}
	
	public void startSendTucao() {
		LoadingDialog.show(mContext.getString(R.string.Tuchuan_sending));
		startCountDown(60000);
		
		new Thread(new Runnable() {
			public void run() {
				// getLogFileNames(6) supplies the attachments, and they are deleted only when
				// sendTucao reports success, so a failed send keeps them for the next attempt.
				List attachList = mApplication.getLogFileNames(6);
				if (sendTucao(androidInfo, ContactText.getText().toString(), ContentText.getText().toString(), attachList)) {
					mApplication.deleteLogFiles();
				}
			}
		}).start();
	}

	@Override
	public void updateUI() {
		
	}
}
