/*
 * Shows the user's own QR code. init reads the user name, nickname and avatar name from the
 * launching intent, sets the avatar and header background, and encodes the user name into a 400 by
 * 400 bitmap shown in QRCodeImage. The only interaction is the return control, which finishes the
 * activity. The lifecycle methods log each transition, feed Umeng analytics and register this as
 * the application's current activity between onStart and onStop.
 */
package com.obverio.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.ui.AvatarIcons;
import com.zxing.encoding.QRCodeEncoder;

public class MyQRCodeActivity extends BaseActivity implements OnClickListener{
	private final String TAG="MyQRCodeActivity";
	private RelativeLayout top,returnLayout;
	
	
	private ObveRioApplication mApplication;
	
	private TextView myAvatar;
	private TextView emailText;
	private TextView nickNameText;
	private ImageView QRCodeImage;
	
	/**
	 * Initial values, overwritten in init by the intent extras QRCODE_USERNAME_KEY,
	 * QRCODE_NICKNAKE_KEY and AVATARS_NAME.
	 */
	private String userName="user@mail.example";
	private String nickName="user@mail.example";
	private String avatarsName="icon_default_user_avatars_1.png";
	
	private void init(Context context) {
		Bundle data = getIntent().getExtras();
		userName = data.getString("QRCODE_USERNAME_KEY");
		nickName = data.getString("QRCODE_NICKNAKE_KEY");
		avatarsName = data.getString("AVATARS_NAME");
		
		
		top = (RelativeLayout)findViewById(R.id.top_layout);
		returnLayout = (RelativeLayout)findViewById(R.id.top_return_layout);
		
		myAvatar = (TextView) findViewById(R.id.my_avatars);
		
		emailText =(TextView) findViewById(R.id.qrcode_my_email);
		nickNameText =(TextView) findViewById(R.id.qrcode_my_nickname);
		QRCodeImage =(ImageView) findViewById(R.id.qrcode_my_image);
		
		// Only the return layout gets this listener, so onClick handles that id alone.
		returnLayout.setOnClickListener(this);
		// AvatarIcons maps the avatar name from the intent to a drawable resource used as the
		// avatar background.
		myAvatar.setBackgroundResource(AvatarIcons.getAvatarIcon(avatarsName));
		
		// Same header choice as the password screen: one package name always gets the purple 720
		// background, and other packages depend on the UI version.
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
		
		nickNameText.setText(nickName);
		
		try {
			// An empty user name shows a toast and logs an error instead, leaving the QR image and
			// e-mail text unset.
			if (!userName.equals("")) {
				emailText.setText(userName);
				
				/** 指定二维码位图的大小 **/ 
				int widthAndHeight = 400; 
				// The user name is the encoded payload, rendered as a square of widthAndHeight
				// pixels on each side, here 400 by 400.
				Bitmap qrCodeBitmap = QRCodeEncoder.createQRCode(userName, widthAndHeight); 
				QRCodeImage.setImageBitmap(qrCodeBitmap); 
			}
			else {
				Toast.makeText(this, "Text can not be empty", Toast.LENGTH_SHORT).show();
				AppLogger.logError(TAG, "E-mail is empty!");
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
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
	
	
	public ObveRioApplication getObveRioApplication() {
		if (mApplication == null) {
			mApplication = ObveRioApplication.getInstance();
		}
		return mApplication;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_return_layout:
			AppLogger.recordButtonClick(MyQRCodeActivity.this, TAG, "returnLayout", null);
			MyQRCodeActivity.this.finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		// requestWindowFeature must precede setContentView, and init must follow it to find its
		// views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mine_qrcode_layout);
		init(this);
		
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
		// Registered as the application's current activity only while started; onStop clears it.
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}
	
	
}
