/*
 * Shows the signed-in account's avatar, nickname and registered email, and routes row taps to
 * screens for editing the nickname, showing a QR code and changing the password, or to signing
 * out. onCreate looks up the views and sends every row's click to onClick. onResume calls
 * initData, which re-reads the stored user list, so edits made in a child screen show up on
 * return. onClick builds each child intent from the fields initData captured. onStart and onStop
 * register and clear this activity as the application's current one.
 */
package com.obverio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.model.UserInfo;
import com.obverio.ui.AvatarIcons;

import java.util.List;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Used as the tag for log lines and as the screen name for recorded button clicks.
	 */
	private final String TAG = "PersonalInfoActivity";
	
	/**
	 * Filled lazily by getObveRioApplication on first use.
	 */
	private ObveRioApplication mApplication = null;
	private RelativeLayout top, returnLayout, avatarsLayout, nickNameLayout, QRCodeLayout, pwdModifyLayout, exitAccountLayout;
	private TextView avatarsHead, nickNameText, registerEmailText;
	private String avatarsPath;
	/**
	 * If no user entry has state 0, these stay as they were: null on a first resume, or the values
	 * from an earlier resume. onClick then forwards those values as they stand.
	 */
	private String nickName, userName, userPWD;
	
	@Override
	public void updateUI() {}

	private void initData()
	{
		// Re-read on every onResume rather than cached, so changes stored by another screen are
		// picked up.
		List<UserInfo> userInfoList = ObveRioApplication.getInstance().getDataAbstract().getUserDBInfoList();
		
		// Only the first entry with state 0 is shown
		for (UserInfo mUserInfo : userInfoList)
		{
			if (mUserInfo.getState() == 0)
			{
				// The fields are filled from their getters, and onClick forwards them unchanged
				// as intent extras.
				avatarsPath = mUserInfo.getAvatarsPath();
				nickName = mUserInfo.getNickName();
				userName = mUserInfo.getUserName();
				userPWD = mUserInfo.getPassword();
				
				// The drawable id comes from AvatarIcons.getAvatarIcon, which is given the stored
				// avatar path.
				avatarsHead.setBackgroundResource(AvatarIcons.getAvatarIcon(avatarsPath));
				nickNameText.setText(nickName);
				registerEmailText.setText(userName);
				// Stops at the first match, so later state-0 entries never reach the screen.
				break;
			}
		}
	}
	
	private void initView(Context context)
	{
		top = (RelativeLayout)findViewById(R.id.top_layout);
		returnLayout = (RelativeLayout)findViewById(R.id.return_layout);
		avatarsLayout = (RelativeLayout)findViewById(R.id.personal_info_avatars_layout);
		avatarsHead = (TextView)findViewById(R.id.personal_info_avatars_text);
		nickNameLayout = (RelativeLayout)findViewById(R.id.personal_info_nickname_layout);
		nickNameText = (TextView)findViewById(R.id.personal_info_nickname_content_text);
		registerEmailText = (TextView)findViewById(R.id.personal_info_register_email_content_text);
		QRCodeLayout = (RelativeLayout)findViewById(R.id.personal_info_qr_code_layout);
		pwdModifyLayout = (RelativeLayout)findViewById(R.id.personal_info_password_modify_layout);
		exitAccountLayout = (RelativeLayout)findViewById(R.id.personal_info_exit_account_layout);
		
		returnLayout.setOnClickListener(this);
		avatarsLayout.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		QRCodeLayout.setOnClickListener(this);
		pwdModifyLayout.setOnClickListener(this);
		exitAccountLayout.setOnClickListener(this);
		
		// Title bar background depends on the UI version and the package variant
		switch (ObveRioApplication.uiVersion)
		{
			case UI_V30:
				// The "com.torvovel.activity" package gets the same drawable under every UI version;
				// only other packages switch colour by version.
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
					this.top.setBackgroundResource(R.drawable.keey_top_background_v30);
				else
					this.top.setBackgroundResource(R.color.bg_V30_UI109);	
				break;
			// Every UI version other than UI_V30 lands here, and non-matching packages get the V20
			// colour.
			default:
				if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
					this.top.setBackgroundResource(R.drawable.keey_top_background_v30);
				else
					this.top.setBackgroundResource(R.color.bg_V20_U1);	
				break;
		}
	}
	
	@Override
	protected void applicationDidEnterBackground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		// Both background and foreground transitions are passed straight to the application
		// object.
		this.getObveRioApplication().onActivityPause();
	}
	
	@Override
	protected void applicationDidEnterForeground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		this.getObveRioApplication().onActivityResume();
	}
	
	public ObveRioApplication getObveRioApplication()
	{
		if (mApplication == null)
		{
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.return_layout:
			AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
			finish();
			break;
			
		// Only records the click; no screen is opened for the avatar row.
		case R.id.personal_info_avatars_layout:
			AppLogger.recordButtonClick(this, TAG, "avatarsLayout", null);
			break;
			
		case R.id.personal_info_nickname_layout:
			{
				AppLogger.recordButtonClick(this, TAG, "nickNameLayout", null);
				Intent modifyNickNameIntent = new Intent(this, ModifyNickNameActivity.class);
				// The nickname editor gets the username and password but not the current nickname.
				modifyNickNameIntent.putExtra("QRCODE_USERNAME_KEY", userName);
				modifyNickNameIntent.putExtra("QRCODE_USER_PWD_KEY", userPWD);
				this.startActivity(modifyNickNameIntent);
			}
			break;
			
		case R.id.personal_info_qr_code_layout:
			{
				AppLogger.recordButtonClick(this, TAG, "QRCodeLayout", null);
				Intent qrCodeIntent = new Intent(this, MyQRCodeActivity.class);
				qrCodeIntent.putExtra("QRCODE_NICKNAKE_KEY", nickName);
				qrCodeIntent.putExtra("QRCODE_USERNAME_KEY", userName);
				qrCodeIntent.putExtra("AVATARS_NAME", avatarsPath);
				this.startActivity(qrCodeIntent);
			}
			break;
			
		case R.id.personal_info_password_modify_layout:
			{
				AppLogger.recordButtonClick(this, TAG, "pwdModifyLayout", null);
				Intent modifyPWDIntent = new Intent(this, ModifyPWDActivity.class);
				modifyPWDIntent.putExtra("QRCODE_USERNAME_KEY", userName);
				this.startActivity(modifyPWDIntent);
			}
			break;
			
		case R.id.personal_info_exit_account_layout:
			{
				// Sign-out disconnects first, then marks every state-0 entry disabled, not just
				// the first one as initData does, and then closes the screen.
				this.getObveRioApplication().getDataAbstract().getObveRioProtocol().disconnectClound();

				List<UserInfo> userInfoList = ObveRioApplication.getInstance().getDataAbstract().getUserDBInfoList();
				
				for (UserInfo mUserInfo : userInfoList)
				{
					if (mUserInfo.getState() == 0)
					{
						mUserInfo.setEnabled(false);
					}
				}
				
				AppLogger.recordButtonClick(this, TAG, "exitAccountLayout", null);
				finish();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_personal_information);
		// Views must exist before initData writes to them; onResume always runs after onCreate,
		// which keeps that order.
		initView(this);
		
		PushAgent.getInstance(this).onAppStart();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		
		// Paired with MobclickAgent.onResume in onResume so the analytics library can track time
		// spent on this screen.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		AppLogger.logDebug(TAG, "onResume");
		
		MobclickAgent.onResume(this);
		
		initData();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		this.getObveRioApplication().setCurrentActivity(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		// Cleared on stop, so the application holds no current activity while this screen is
		// hidden.
		this.getObveRioApplication().setCurrentActivity(null);
	}
}
