/*
 * Shows the member-management screen. init binds the header, the two list views and the return and
 * add-member controls, and gives the sent-out list a UserAuthorizeAdapter. A return click finishes
 * the activity; an add-member click logs the event and opens UserAuthorizeActivity. Each lifecycle
 * method logs its step. Between onStart and onStop this activity is registered as the
 * application's current activity, pause and resume are reported to MobclickAgent, and foreground
 * and background events are passed on to the application.
 */
package com.obverio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.listview.UserAuthorizeAdapter;
import com.obverio.log.AppLogger;

public class MemberManageActivity extends BaseActivity implements android.view.View.OnClickListener{

	private final String TAG = "MemberManageActivity";

	private ObveRioApplication mApplication;
	
	private ListView recvAuthUserListView;							//接受
	
	private ListView sendOutAuthUserListView;						//授权
	
	private UserAuthorizeAdapter UserAuthorizeAdapter;

	private RelativeLayout returnLayout;							//返回按钮
	private RelativeLayout addMemberLayout;							//添加成员
	private TextView addMemberButton;								//添加成员		
	
	private RelativeLayout top;

	
	/**
	 * Must run after setContentView. Before that, findViewById returns null and the
	 * setOnClickListener calls below would throw.
	 */
	private void init() {
		
		top 									= (RelativeLayout) findViewById(R.id.top);
		returnLayout 							= (RelativeLayout) findViewById(R.id.returnLayout);
		addMemberLayout 						= (RelativeLayout) findViewById(R.id.addMemberLayout);
		addMemberButton 						= (TextView) findViewById(R.id.addMemberButton);
		sendOutAuthUserListView 				= (ListView) findViewById(R.id.userAuthorizeListView);	//授权给别人
		recvAuthUserListView 					= (ListView) findViewById(R.id.recvAuthUserListView);			//被别人授权

		returnLayout.setOnClickListener(this);
		addMemberLayout.setOnClickListener(this);
		addMemberButton.setOnClickListener(this);
		
		// The "com.torvovel.activity" package always gets the OEM header image, whatever the UI
		// version. Other packages get default_ff under UI_V30 and default_fe under every other
		// version.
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
		
		// The field has the same name as the adapter class. In expressions the name means the
		// field, but after new it still names the type.
		UserAuthorizeAdapter = new UserAuthorizeAdapter(this);
		sendOutAuthUserListView.setAdapter(UserAuthorizeAdapter);
	}

	@Override
	public void onClick(View v) {
		// addMemberLayout and addMemberButton share one branch, so both are logged under the name
		// addMemberLayout and both open the same screen.
		switch(v.getId()){		
		case R.id.returnLayout:
			AppLogger.recordButtonClick(MemberManageActivity.this, "MemberManageActivity", "returnLayout", null);
			finish();
			break;
		case R.id.addMemberLayout:
		case R.id.addMemberButton:
			AppLogger.recordButtonClick(MemberManageActivity.this, "MemberManageActivity", "addMemberLayout", null);
			// The intent carries no extras, so UserAuthorizeActivity starts with no data from this
			// screen.
			Intent intent = new Intent(MemberManageActivity.this, UserAuthorizeActivity.class);
			startActivity(intent);
			break;
		default:break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.logDebug(TAG, "onCreate");
		
		// 以下2行代码是去掉标题栏,第一个必须写在第二个之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_manage);
		init();
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public void updateUI() {
		
	}

	@Override
	protected void onStart(){
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		// onStop clears this again, so the application points at this screen only while it is
		// started.
		getObveRioApplication().setCurrentActivity(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
	}

	/**
	 * Fetches the singleton once and caches it in mApplication; later calls return the cached
	 * reference.
	 */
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

	/**
	 * Forwards only to the application's resume hook; the current-activity setting is handled
	 * separately in onStart and onStop.
	 */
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
}
