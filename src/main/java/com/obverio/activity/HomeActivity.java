/*
 * Runs the app's main screen. It is a three-page pager with matching bottom tabs: a home list of
 * device groups and their channels, a device-group configuration list and a scene list. A sliding
 * left menu lists MOM devices and, in the v20 and v30 UI, shows account controls. initData picks
 * up the shared application, the data layer and the current MOM, and attaches a ConfigTask;
 * initSlidView then builds the views and adapters from that state, so the two must run in that
 * order. Status callbacks and the handler given to ConfigTask both end in mHandler, which re-reads
 * the current MOM before refreshing the matching adapter.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.obverio.application.AppConfig;
import com.obverio.application.OnlineState;
import com.obverio.application.UiVersion;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Scene;
import com.obverio.model.UserInfo;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.mom.model.MomInfo;
import com.obverio.mom.model.MomList;
import com.obverio.mom.model.Rule;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.dialog.SceneNameDialog;
import com.obverio.listener.SceneListener;
import com.obverio.listener.StatusChangeListener;
import com.obverio.listview.CustomViewPager;
import com.obverio.listview.DeviceListAdapter;
import com.obverio.listview.HomeListAdapter;
import com.obverio.listview.HomeListView;
import com.obverio.listview.JackListAdapter;
import com.obverio.listview.SceneListAdapter;
import com.obverio.listview.SlidingMenuView;
import com.obverio.listview.ViewPagerAdapter;
import com.obverio.protocol.ConfigTask;
import com.obverio.protocol.DeviceTypes;
import com.obverio.ui.AvatarIcons;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener
{        
	/**
	 * Held as a field so that anonymous listeners and adapters can use the activity as their
	 * Context without writing HomeActivity.this.
	 */
	private Context         mContext  = this;
	private boolean         isActivityStart = true;
	/**
	 * Window in milliseconds for the double back press in onKeyDown: a second press within 3000 ms
	 * of the first one exits, and a later press only shows the toast again.
	 */
	private long            twiceKeyDownInteval = 3 * 1000; //3S in same KeyDown will enter quit Activity
	/**
	 * Time of the last back press that showed the exit toast. It starts at 0, so the first press
	 * is always far outside the window.
	 */
	private long            mKeyTime;
	String                  TAG = "HomeActivity";
	ObveRioApplication       mApplication = null;
	MomList                 mMomInfoList = null;
	MomInfo                 currentMomInfo = null;
	/**
	 * The device group last opened for configuration or dimming. It is also stored in the data
	 * layer, and onResume reloads it from there.
	 */
	DeviceGroup          curDevJackInfo = null;
	/**
	 * Decides whether onResume re-runs LAN discovery and a full sync. It starts true, so the first
	 * resume skips them; onRestart and applicationDidEnterBackground set it false, and
	 * applicationDidEnterForeground sets it back to true.
	 */
	private boolean         startFromBackGround = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The v20 and v30 UIs share one layout and every other UI version uses the older one. The
		// view ids looked up later must exist in whichever layout is inflated here.
		switch(ObveRioApplication.uiVersion){
		case UI_V20:
	    case UI_V30:
	        setContentView(R.layout.activity_home_v20);
	        break;
		default:
			setContentView(R.layout.activity_home);
			break;		
		}
		// Turns off automatic activity duration tracking, so this screen is counted only through
		// the onPageStart and onPageEnd calls in onResume and onPause.
		com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
		isActivityStart = true;
		// initData must come first, because initSlidView's list and menu setup reads
		// currentMomInfo and mMomInfoList, which initData fills.
		initData();
		initSlidView();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
	}	

	/**
	 * Created as a field initializer, so it exists before onCreate runs and initData can hand it
	 * to ConfigTask. The no-argument Handler binds to the looper of the thread that builds the
	 * activity, so each case below runs where views may be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{			
			// Re-reads the selected MOM from the data layer before every message, so each case
			// compares against the current selection rather than a stale one.
			updateCurrentMomInfo();
			
			switch(msg.what)
			{
			   // Codes 23 to 26 and 66 are the ones posted by the reflash methods further down.
			   // Each one only rebuilds a single adapter.
			   case 23:
				     updateLeftListAdapter();
				     break;
				     
			   case 24:
				   updateJackListAdapter();
			       break;
			   	
			   case 25:
				   updateJackConfigListAdapter();
				   break;
				   
			   case 26:
				    updateSceneListAdapter();
				    break;
				    
			   // Code 52 sets every MOM that is WAN_ONLINE to OUTLINE. LAN-online MOMs keep their
			   // state. If the current MOM was WAN-online, the home list switches to offline
			   // display before the loop changes its state.
			   case 52:
				    if (null != currentMomInfo && currentMomInfo.getDeviceInfo().getConnectionState() == OnlineState.WAN_ONLINE)
				    {
				    	jackListAdapter.setDisplayMode(OnlineState.OUTLINE, true);
				    	jackListAdapter.notifyDataSetChanged();
				    }
				    // Unlike cases 63 to 65, this case feeds the left menu a list built from the
				    // MOM infos instead of mMomInfoList.getTags().
				    List<DeviceInfo> momSettingsList = new ArrayList<DeviceInfo>();
				    for(MomInfo momInfo : mMomInfoList.getMomInfos()) 
				    {
				    	if (momInfo.getDeviceInfo().getConnectionState() == OnlineState.WAN_ONLINE)
				    	{
				    		momInfo.getDeviceInfo().setConnectionState(OnlineState.OUTLINE);
				    		homeJackConfigListAdapter.setEntryState(momInfo.getDeviceInfo().getName(), OnlineState.OUTLINE);
				    	}
				    	momSettingsList.add(momInfo.getDeviceInfo());
				    }
				    leftMenuListAdapter.setItems(momSettingsList);
				    leftMenuListAdapter.notifyDataSetChanged();
				    AppLogger.logDebug(TAG, "Miss connect with Cloud");
				    break;
				     
			   // Code 63 marks the MOM whose name equals the "KeySN" extra as LAN-online. A
			   // missing extra matches nothing, because equals(null) is false, but the left menu
			   // is still rebuilt.
			   case 63:
					String connectSN = msg.getData().getString("KeySN");					
					for(MomInfo momInfo : mMomInfoList.getMomInfos()) 
					{
						if (momInfo.getDeviceInfo().getName().equals(connectSN))
						{
							momInfo.getDeviceInfo().setConnectionState(OnlineState.LAN_ONLINE);
							// Throughout this class a MOM's enabled flag is the inverse of being
							// online: cases 63 and 64 clear it, and case 65 and the offline
							// branches elsewhere set it.
							momInfo.setEnabled(false);
							homeJackConfigListAdapter.setEntryState(connectSN, OnlineState.LAN_ONLINE);
						}
					}
					// The adapter is set on the list again and not only notified, which makes the
					// ListView rebuild all of its rows.
					leftMenuListAdapter.setItems(mMomInfoList.getTags());
					leftMenuListView.setAdapter(leftMenuListAdapter);
					leftMenuListAdapter.notifyDataSetChanged();
					
					// The home list, the add-device button and the scene list are touched only
					// when the message concerns the MOM currently shown. While it is online,
					// adding devices is enabled and the scene adapter is disabled.
					if (null != currentMomInfo && currentMomInfo.getDeviceInfo().getName().equals(connectSN))
					{
						jackListAdapter.setDisplayMode(OnlineState.LAN_ONLINE, false);
						jackListAdapter.notifyDataSetChanged();

						addSonButton.setEnabled(true);
						addSonLayout.setEnabled(true);
						addSonButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.tabtext_textcolor));
						
						sceneListAdapter.setEnabled(false);
						sceneListAdapter.notifyDataSetChanged();
					}
					AppLogger.logDebug(TAG, "LAN Connect with MOM " + connectSN);
					break;
					
			   // Code 64 does the same as 63 but records WAN_ONLINE and tells the home list it is
			   // in WAN mode.
			   case 64:
					String wanConnectSN = msg.getData().getString("KeySN");
					for(MomInfo momInfo : mMomInfoList.getMomInfos()) 
					{
						if (momInfo.getDeviceInfo().getName().equals(wanConnectSN))
						{
							momInfo.getDeviceInfo().setConnectionState(OnlineState.WAN_ONLINE);
							momInfo.setEnabled(false);
							homeJackConfigListAdapter.setEntryState(wanConnectSN, OnlineState.WAN_ONLINE);
						}
					}
					leftMenuListAdapter.setItems(mMomInfoList.getTags());
					leftMenuListView.setAdapter(leftMenuListAdapter);
					leftMenuListAdapter.notifyDataSetChanged();
					
					if (null != currentMomInfo && currentMomInfo.getDeviceInfo().getName().equals(wanConnectSN))
					{
						jackListAdapter.setDisplayMode(OnlineState.WAN_ONLINE, false);
						jackListAdapter.notifyDataSetChanged();
						
						addSonButton.setEnabled(true);
						addSonLayout.setEnabled(true);
						addSonButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.tabtext_textcolor));
						
						sceneListAdapter.setEnabled(false);
						sceneListAdapter.notifyDataSetChanged();
					}
					AppLogger.logDebug(TAG, "WAN Connect with MOM " + wanConnectSN);
					break;
					
			   // Code 65 takes the named MOM offline. It reverses 63 and 64: the MOM is enabled,
			   // adding devices is disabled for the shown MOM, and its scene adapter is enabled
			   // again.
			   case 65:
					String offlineSN = msg.getData().getString("KeySN");
					
					for(MomInfo momInfo : mMomInfoList.getMomInfos()) 
					{
						if (momInfo.getDeviceInfo().getName().equals(offlineSN))
						{
							momInfo.getDeviceInfo().setConnectionState(OnlineState.OUTLINE);
							momInfo.setEnabled(true);
							homeJackConfigListAdapter.setEntryState(offlineSN, OnlineState.OUTLINE);
							homeJackConfigListAdapter.notifyDataSetChanged();
						}
					}
					leftMenuListAdapter.setItems(mMomInfoList.getTags());
					leftMenuListView.setAdapter(leftMenuListAdapter);
					leftMenuListAdapter.notifyDataSetChanged();
					
					if (null != currentMomInfo && currentMomInfo.getDeviceInfo().getName().equals(offlineSN))
					{
						jackListAdapter.setDisplayMode(OnlineState.OUTLINE, true);
						jackListAdapter.notifyDataSetChanged();
						
						addSonButton.setEnabled(false);
						addSonLayout.setEnabled(false);
						addSonButton.setTextColor(getResources().getColor(R.color.tabtext_disabletextcolor));
						
						sceneListAdapter.setEnabled(true);
						sceneListAdapter.notifyDataSetChanged();
					}
					AppLogger.logDebug(TAG, "Miss LAN connect with MOM " + offlineSN);
					break;
					
			   // Code 66 refreshes only the production-id-dependent filter and mode, without
			   // replacing any list data.
			   case 66:
				    updateMomProductionID();
				    break;			
				    
			   default:
				    break;
			}			    
		}
	};
	
	/**
	 * Receives actions from the home and scene list adapters. Scene edits go straight to the data
	 * layer; jack actions resolve the adapter position through the configuration adapter before
	 * opening another screen.
	 */
	private SceneListener homeCallBack = new SceneListener()
	{
		@Override
		public void updateSceneName(Scene deviceScheduleSittings, String sceneName) 
		{
			mApplication.getDataAbstract().updateSceneName(deviceScheduleSittings, sceneName);
		}
		
		@Override
		public void delScene(Scene deviceScheduleSittings)
		{
			mApplication.getDataAbstract().delScene(deviceScheduleSittings);
			// Only deletion refreshes the scene list here; a rename is written to the data layer
			// and shows up on the next scene refresh.
			updateSceneListAdapter();
		}
		
		// Stores the rule being edited in the data layer for the screens that configure it.
		public void configScene(Rule sceneInfo)
		{
			mApplication.getDataAbstract().setConfiguringSceneInfo(sceneInfo);
		}
		
		@Override
		public void configJack(int position) 
		{
			// indexOfJack converts the home-list position into a position in the configuration
			// adapter. selectJackConfig does nothing when that result is negative.
			selectJackConfig(homeJackConfigListAdapter.indexOfJack(position));
		}

		@Override
		public void enterLEDControlActivity() 
		{
			Intent ledControlIntent = new Intent(HomeActivity.this, LEDControlActivity.class);
			startActivity(ledControlIntent);
		}

		@Override
		public void enterDimmerControlActivity(int position) 
		{
			// The chosen group is written both to the field and to the data layer before
			// DimmerControlActivity starts, so it is in place when that screen opens.
			curDevJackInfo = (DeviceGroup)homeJackConfigListAdapter.getItem(homeJackConfigListAdapter.indexOfJack(position));
			mApplication.getDataAbstract().setCurDevJackInfo(curDevJackInfo);
			
			Intent intent = new Intent(HomeActivity.this, DimmerControlActivity.class);
			startActivity(intent);
		}

		@Override
		public void editTimer(Channel jackInfo)
		{
			showClock(jackInfo);
		}
		
	};
		
	/**
	 * Every method here only posts a refresh message, so callers on any thread never touch views
	 * directly. One status change can fan out into up to three adapter refreshes.
	 */
	StatusChangeListener viewCallBack = new StatusChangeListener()
	{

		@Override
		public void notifySWStatusChange() 
		{
			reflashHomeJackUI();
		}
		
		@Override
		public void notifyMomIDChange()
		{
			reflashMomID();
		}

		@Override
		public void notifyOnlineStatusChange() 
		{			
			// An online-status change can alter the configuration list, the MOM list and which
			// scenes are editable, so all three are refreshed.
			reflashHomeJackConfigUI();
			reflashLeftMenuMomUI();
			reflashHomeSceneUI();
		}

		@Override
		public void notifyMomOnlineStatusChange() 
		{	
			reflashHomeJackUI();
		}

		@Override
		public void notifyTimerChange() 
		{
			reflashHomeJackUI();
		}
		
		@Override
		public void notifySonMemberChange() 
		{
			reflashHomeJackUI();
			reflashHomeJackConfigUI();
		}

		@Override
		public void notifySonRSSIChange() 
		{
			reflashHomeJackConfigUI();
		}
	};	
	
	/**
	 * Builds a new Rule around a Scene tied to the MOM's serial and the chosen name, stores it as
	 * the rule being configured, and then opens the app-selection step. The userName argument is
	 * not used.
	 */
	final void createScene(String userName, String momName, String sceneName)
	{
		Intent addSceneIntent = new Intent(this, SceneAppSelectActivity.class);		
		Rule sceneInfo = new Rule();
		Scene deviceScheduleSitting = new Scene();
		deviceScheduleSitting.setSn(momName);
		deviceScheduleSitting.setSceneName(sceneName); 

		sceneInfo.setScene(deviceScheduleSitting);
		mApplication.getDataAbstract().setConfiguringSceneInfo(sceneInfo);
		startActivity(addSceneIntent);
	}	
	
	/**
	 * Binds this activity to the application. It registers itself as the home activity and status
	 * listener, caches the MOM list, and connects to the protocol task.
	 */
	private void initData() 
	{	
		AppLogger.logDebug(TAG, "Start initData");
		mApplication = ObveRioApplication.getInstance();
		mApplication.setHomeActivity(this);
		mMomInfoList = mApplication.getDataAbstract().getWifiDevInfoList();
		mApplication.setSwStatusListener(viewCallBack);		
		// Must run before initSlidView, which builds every adapter from currentMomInfo.
		updateCurrentMomInfo();
		obverioProtocol = mApplication.getDataAbstract().getObveRioProtocol();
		// The ConfigTask lives in the data layer and can outlive this activity. A new one is
		// created and started only when none exists; otherwise the existing one is redirected to
		// this instance's handler and callback, so its events reach the live views.
		if (obverioProtocol == null)
		{
			obverioProtocol = new ConfigTask(mApplication, AppConfig.getFirmwareId(mApplication), mHandler, viewCallBack);
			obverioProtocol.start();
		}
		else 
		{
			obverioProtocol.setHandler(mHandler);
			obverioProtocol.setCallBack(viewCallBack);
		}
		AppLogger.logDebug(TAG, "End initData");
	}	

	/**
	 * View and adapter fields for the three pager pages. They stay null until initSlidView runs,
	 * and the refresh methods assume it already has.
	 */
	private HomeListView jackListView = null;
	HomeListAdapter jackListAdapter = null;
	private RelativeLayout homeCtlEmptyLayout = null;
	private TextView homeCtlConfirmButton = null;
	private TextView homeCtlEmptyViewStr = null;

	private ListView homeJackConfigListView = null;
	JackListAdapter homeJackConfigListAdapter = null;
	TextView addSonButton = null;
	RelativeLayout addSonLayout = null;

	private ListView sceneListView = null;
	SceneListAdapter sceneListAdapter = null;
	private RelativeLayout homeSceneEmptyLayout = null;

	private ImageButton homeTabButton = null;
	private ImageButton jackConfigTabButton = null;
	private ImageButton sceneTabButton = null;
	
	private LinearLayout homeTabLayout = null;
	private LinearLayout jackConfigTabLayout = null;
	private LinearLayout sceneTabLayout = null;
	
	private TextView homeTabView = null;
	private TextView jackConfigTabView = null;
	private TextView sceneTabView = null;

	/**
	 * Index of the pager page last selected (0 home, 1 configuration, 2 scenes).
	 * MyOnPagerChangerListener updates it.
	 */
	int currentView = 0;

	TextView settingButton;
	private LinearLayout changeAccountLayout;
	private TextView changeAccountButton;
	private TextView changeAccountName;
	private View leftMenuView;
	private TextView leftMenuLogo;
	private TextView leftMenuAvatarsHead;
	private TextView leftMenuAvatarsText;
	private RelativeLayout leftMenu;
	private TextView nickName;
	private TextView userName;
	private TextView QRCodeHead;
	private TextView addMomButton;
	private TextView addMomButtonName;
	public CustomViewPager lPager;
	private SlidingMenuView slidingMenu;
	/**
	 * Used only by MyOnPagerChangerListener to compute its tab positions.
	 */
	int viewOffset;
	int screenWidth;
	/**
	 * The three page views in pager order. The index of each page must match the numbers used by
	 * seletcButtomTab and setCurrentItem.
	 */
	public List views; 
	private LinearLayout authorizeManagementLayout;
	private TextView authorizeManagementName;
	private TextView authorizeManagementButton;
	private LinearLayout settingLayout;
	private RelativeLayout loginedTextLayout;

	/**
	 * Builds the whole UI: the scene-name dialog, the tab bar, the three pager pages, the sliding
	 * left menu and the colour scheme for the UI version and package.
	 */
	private void initSlidView()
	{
		AppLogger.logDebug(TAG, "Start initSlidView");
		
		// Both dialogs are created once and reused for every add-scene request.
		OneBtnSmallDialog = new OneButtonDialog(this);
		sceneNameInputDialog = new SceneNameDialog(this);
		sceneNameInputDialog.setCallback(new DialogCallback()
		{

			@Override
			public void Confirm()
			{
				String sceneName = sceneNameInputDialog.getSceneName();
				// An empty or null name falls back to the application default name, and that path
				// skips the duplicate check below.
				if (sceneName == null || sceneName.length() == 0)
				{
					sceneName = ObveRioApplication.defaultSceneName;
				}
				else
				{		
					   //检查场景名和MOM中的全部 场景名进行比较，如果有相同的则提示失败
					   if(mApplication.getDataAbstract().checkIfContainScene(currentMomInfo.getDeviceInfo().getName(), sceneName))
					   {
							// 弹出对话框
							OneBtnSmallDialog.show(getString(R.string.repeat_scene_name));
							// Returning keeps the name dialog's result from creating a scene, so
							// duplicate names never reach createScene.
							return;
						}
				}
				// currentMomInfo is not checked here. The add-scene controls are enabled only when
				// a MOM is current, as updateSceneListAdapter shows.
				createScene(currentMomInfo.getDeviceInfo().getUserName(), currentMomInfo.getDeviceInfo().getName(), sceneName); 
			}

			@Override
			public void Cancel()
			{
			}
		});
		
		homeTitleName = (TextView)findViewById(2131230815);
		homeButtomTab = (LinearLayout)findViewById(R.id.HomeButtomTab);
		homeTop = (RelativeLayout)findViewById(R.id.rl_top);
		homeTabButton = (ImageButton)findViewById(R.id.tabbutton_home);
		jackConfigTabButton = (ImageButton)findViewById(R.id.tabbutton_jackConfig);
		sceneTabButton = (ImageButton)findViewById(R.id.tabbutton_scene);
		
		homeTabView = (TextView)findViewById(R.id.tabtext_home);
		jackConfigTabView = (TextView)findViewById(R.id.tabtext_jackConfig);
		sceneTabView = (TextView)findViewById(R.id.tabtext_scene);
		
		homeTabLayout = (LinearLayout)findViewById(R.id.tablayout_home);
		jackConfigTabLayout = (LinearLayout)findViewById(R.id.tablayout_jackConfig);
		sceneTabLayout = (LinearLayout)findViewById(R.id.tablayout_scene);

		homeTabButton.setOnClickListener(imageButtonListener);
		jackConfigTabButton.setOnClickListener(imageButtonListener);
		sceneTabButton.setOnClickListener(imageButtonListener);
		
		homeTabView.setOnClickListener(imageButtonListener);
		jackConfigTabView.setOnClickListener(imageButtonListener);
		sceneTabView.setOnClickListener(imageButtonListener);

		addSonButton = (TextView)findViewById(R.id.addSonButton);
		addSonButton.setOnClickListener(imageButtonListener);
		addSonLayout = (RelativeLayout)findViewById(R.id.addSonLayout);
		addSonLayout.setOnClickListener(imageButtonListener);
		
		findViewById(R.id.rl_main_openLeftButton).setOnClickListener(this);
		findViewById(R.id.openLeftButton).setOnClickListener(this);
		
		// The pages are inflated with no parent and handed to ViewPagerAdapter, so the pager owns
		// their layout.
		views = new ArrayList(); 
		LayoutInflater inflater = getLayoutInflater(); 
		leftMenuView = inflater.inflate(R.layout.slidingmenu_leftmenulayout, null);
		homeView = inflater.inflate(R.layout.home_home_layout, null);
		homeJackConfigView = inflater.inflate(R.layout.home_jackconfig_layout, null); 
		sceneView = inflater.inflate(R.layout.home_scene_layout, null); 
		views.add(homeView); 
		views.add(homeJackConfigView); 
		views.add(sceneView);

		lPager = (CustomViewPager) findViewById(R.id.vPager); 
		lPager.setAdapter(new ViewPagerAdapter(views));
		lPager.setCurrentItem(0); 
		lPager.setOnPageChangeListener(new MyOnPagerChangerListener(this)); 
		slidingMenu = (SlidingMenuView)findViewById(R.id.slidingmenuview);
		// The sliding menu is given the pager, so both are set up together.
		slidingMenu.setViewPager(lPager);
		
		// The home list must be built before the left menu, because choosing a MOM in the menu
		// calls reflashMomSelect, which uses jackListAdapter and jackListView.
		initHomeListView(mContext, inflater, homeView);
		initHomeJackConfigList(mContext, inflater, homeJackConfigView);
		initSceneView(mContext, inflater, sceneView);
		
		initLeftMenuView(mContext, inflater, slidingMenu);

		// In Java the default label may sit before a later case: UI_V20 sets its icons and falls
		// into default, UI_V30 jumps to its own case, and any other version runs only default.
		switch(ObveRioApplication.uiVersion){
		case UI_V20:
			homeTabButton.setImageResource(R.drawable.tabbutton_home_selected);
			jackConfigTabButton.setImageResource(R.drawable.tabbutton_jackconfig_normal);
			sceneTabButton.setImageResource(R.drawable.tabbutton_scene_normal);
			// falls through to the default styling
		default:	
			homeTabView.setTextColor(Color.argb(255, 255, 255, 255));
			if (mApplication.getPackageName().equals("com.vendorone.activity"))
			{
				homeTop.setBackgroundResource(R.drawable.bg_green);
				homeButtomTab.setBackgroundResource(R.drawable.bg_green);
				homeTabButton.setImageResource(R.drawable.tabbutton_home_selected);
			}
			else
			{
				homeTop.setBackgroundResource(R.color.topbg_blue);
				homeButtomTab.setBackgroundResource(R.color.topbg_blue);
				homeTabButton.setImageResource(R.drawable.tabbutton_home_selected);
			}
			break;		
		// For one particular package name the v30 UI keeps the styling from its layout.
		case UI_V30:
			if (!mApplication.getPackageName().equals("com.vendorone.activity"))
			{
			    homeTabButton.setImageResource(R.drawable.tabbutton_home_v30_h);
			    homeTop.setBackgroundResource(R.color.topbg_uiv30);
			    homeButtomTab.setBackgroundResource(R.color.bottombg_uiv30);
			}
	        break;		
		}
		AppLogger.logDebug(TAG, "End initSlidView");
	}	
	
	/**
	 * Builds the configuration list. With no current MOM the adapter gets null groups and a fixed
	 * production id, the same value updateJackConfigListAdapter uses in that case.
	 */
	private void initHomeJackConfigList(Context context, LayoutInflater inflater, View view) 
	{
		homeJackConfigListView = (ListView) view.findViewById(R.id.jackconfiglistview);
		if (null != currentMomInfo) {
		    homeJackConfigListAdapter = new JackListAdapter(context,currentMomInfo.getDeviceGroups(), currentMomInfo.getDeviceInfo().getProductionId());
		} else {
			homeJackConfigListAdapter = new JackListAdapter(context, null, 135808);
		}
		homeJackConfigListView.setAdapter(homeJackConfigListAdapter);
		homeJackConfigListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				AppLogger.recordButtonClick(HomeActivity.this, TAG, "homeJackConfigListView itemClick", "Position:" + position);
				selectJackConfig(position);
			}
		});
		// Returning true consumes the long press, so it is only logged and does not also fire an
		// item click.
		homeJackConfigListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				AppLogger.recordButtonClick(HomeActivity.this, TAG, "homeJackConfigListView ItemLong", "Position:" + position);
				return true;
			}});
	}

	/**
	 * Opens the configuration screen for the group at the given configuration-adapter position.
	 * The group is stored in the data layer before the screen starts. A negative position, for
	 * example from indexOfJack, is ignored.
	 */
	final void selectJackConfig(int Position)
	{
		if (Position < 0)
		{
			return;
		}
		curDevJackInfo = (DeviceGroup)homeJackConfigListAdapter.getItem(Position);
		mApplication.getDataAbstract().setCurDevJackInfo(curDevJackInfo);
		Intent intent = new Intent(mContext, DevConfigActivity.class);
		intent.putExtra("KeyComeFrom", 21);
		startActivity(intent);
	}
	
	/**
	 * Builds the expandable home list. With a current MOM the first group starts expanded and
	 * checked; without one the adapter holds nulls and is not attached to the list until
	 * reflashMomSelect sets it.
	 */
	private void initHomeListView(Context context, LayoutInflater inflater, View view) 
	{		
		jackListView = (HomeListView)view.findViewById(R.id.jacklistview);
		jackListView.setGroupIndicator(null);
		jackListView.setHeaderView(inflater.inflate(R.layout.home_listview_gap, jackListView, false));
		if (null != currentMomInfo)
		{
			jackListAdapter = new HomeListAdapter(context, homeCallBack, currentMomInfo.getDevices(), currentMomInfo.getDeviceGroups());
			jackListAdapter.setFilter(currentMomInfo.getDeviceInfo().getFactoryId(), currentMomInfo.getDeviceInfo().getProductionId());
			jackListView.setAdapter(jackListAdapter);

			// Group 0 is expanded and checked together, so the adapter's checked state matches
			// what the list shows.
			jackListView.expandGroup(0);
			jackListAdapter.setChecked(0, true);
		}
		else 
		{	
			jackListAdapter = new HomeListAdapter(context, homeCallBack, null, null);
		}
		
		//query first channel status
		DeviceGroup devJackInfo = (DeviceGroup)jackListAdapter.getListItem(0);
		// For each channel whose status is unknown, the jack is set to state 2, and a status query
		// goes out only when (jackIndex - 1) is a multiple of the jacks-per-device count. For
		// example, with 4 jacks per device, indexes 1 and 5 are queried and 2, 3 and 4 are not.
		// The modulus needs a nonzero count.
		if (devJackInfo != null) {
			for (Channel jackInfo : devJackInfo.getChannels()) {
				if (!jackInfo.getJack().isStatusKnown()) {
					jackInfo.getJack().setState(2);
					
				    int wdIndex = jackInfo.getJack().getJackIndex();
					int devType = jackInfo.getJack().getDevType();
					int jackPerDev = DeviceTypes.getJacksPerDevice(devType);
					if ((wdIndex - 1) % jackPerDev == 0) {
						getObveRioApplication().getTaskCallback().queryJackStatus(jackInfo.getJack().getSn(), jackInfo.getJack().getDevType(), jackInfo.getJack().getJackIndex());
					}
				}	
			}
		}
		
		jackListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
				AppLogger.recordButtonClick(HomeActivity.this, TAG, "jackListView ChildClick", 
						"groupPosition:" + groupPosition + ",childPosition:" + childPosition);
			   // Returning false leaves the normal child click handling of the ExpandableListView
			   // in place.
			   jackListAdapter.setSelectedChild(childPosition, groupPosition);
			   jackListAdapter.notifyDataSetChanged();
			   return false;
			}
		});
		
		jackListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Read before the list toggles the group: true here means the click is about to
				// collapse it, so the checked flag is set to the opposite value.
				boolean isSelected = parent.isGroupExpanded(groupPosition);
				AppLogger.recordButtonClick(HomeActivity.this, TAG, "jackListView GroupClick", 
						"groupPosition:" + groupPosition + ", isGroupExpanded:" + isSelected);
				jackListAdapter.setChecked(groupPosition, !isSelected);
				
				//query channel status of the group being expanded
				if (!isSelected) {
				    // The same sampled status query as at start-up, run only when the group is
				    // being expanded.
				    DeviceGroup devJackInfo = (DeviceGroup)jackListAdapter.getListItem(groupPosition);
				    if (devJackInfo != null) {
					    for (Channel jackInfo : devJackInfo.getChannels()) {
						    if (!jackInfo.getJack().isStatusKnown()) {
							    jackInfo.getJack().setState(2);
                                
                                int wdIndex = jackInfo.getJack().getJackIndex();
							    int devType = jackInfo.getJack().getDevType();
							    int jackPerDev = DeviceTypes.getJacksPerDevice(devType);
							    if ((wdIndex - 1) % jackPerDev == 0) {
							        getObveRioApplication().getTaskCallback().queryJackStatus(jackInfo.getJack().getSn(), jackInfo.getJack().getDevType(), jackInfo.getJack().getJackIndex());
							    }
						    }
					    }
						    
				    }
				}
				
				// clear the child selection when its group is clicked
				if (jackListAdapter.getSelectedGroup() == groupPosition) {
					jackListAdapter.setSelectedChild(-1, -1);
					jackListAdapter.notifyDataSetChanged();
				}
				
				// Returning false lets the ExpandableListView carry out the expand or collapse
				// itself.
				return false;
			}
		});								
		
		homeCtlEmptyLayout = (RelativeLayout)(view.findViewById(R.id.Home_EmptyListTip));
		homeCtlConfirmButton = (TextView)(homeCtlEmptyLayout.findViewById(R.id.jackListEmptyButton));
		homeCtlEmptyViewStr = (TextView)(homeCtlEmptyLayout.findViewById(R.id.homeCtlEmptyViewText));
		homeCtlConfirmButton.setOnClickListener(imageButtonListener);
		emptyHomeCtrlBG = (TextView)(homeCtlEmptyLayout.findViewById(R.id.homeCtrlBG));
		// The empty-list tip and divider are styled per package name; one package gets the green
		// set, and the other packages share the deep-blue set.
		if (mApplication.getPackageName().equals("com.vendorone.activity"))
		{
			emptyHomeCtrlBG.setBackgroundResource(R.drawable.homectrl_guide_green);
			homeCtlEmptyViewStr.setText(2131296921);
			homeCtlConfirmButton.setBackgroundResource(R.drawable.homectrl_add_green);
			jackListView.setChildDivider(getResources().getDrawable(R.drawable.grey_line_green));
		}
		else
		{		
			if (mApplication.getPackageName().equals("com.vendortwo.activity"))
			{
				homeCtlEmptyViewStr.setText(2131296967);
			}
			else
			{
			    homeCtlEmptyViewStr.setText(R.string.home_v20_emptyview1_original);
			}
			emptyHomeCtrlBG.setBackgroundResource(R.drawable.homectrl_guide_deepblue);
			homeCtlConfirmButton.setBackgroundResource(R.drawable.homectrl_add_deepblue);
			jackListView.setChildDivider(getResources().getDrawable(R.drawable.grey_line_deepblue));
		}
	}
	
	/**
	 * Builds the scene page. The add-scene controls are looked up on the activity and not on the
	 * page view.
	 */
	private void initSceneView(Context context, LayoutInflater inflater, View view) 
	{
		sceneListView = (ListView)view.findViewById(R.id.sceneListView);
		if (null != currentMomInfo) 
		{
			sceneListAdapter = new SceneListAdapter(context, homeCallBack, currentMomInfo.getRules());
		}
		else 
		{
			sceneListAdapter = new SceneListAdapter(context, homeCallBack, null);
		}
		sceneListView.setAdapter(sceneListAdapter);
		
		addSceneButton = (TextView)findViewById(R.id.addSceneButton);
		addSceneButton.setOnClickListener(imageButtonListener);
		addSceneLayout = (RelativeLayout)findViewById(R.id.addSceneLayout);
		addSceneLayout.setOnClickListener(imageButtonListener);
		homeSceneEmptyLayout = (RelativeLayout)(view.findViewById(R.id.Home_EmptySceneTip));
		
		sceneListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				AppLogger.recordButtonClick(HomeActivity.this, TAG, "sceneListView", "Position:" + position);
				// Toggles which scene row is selected; updateSceneListAdapter resets it by passing
				// -1.
				sceneListAdapter.toggleSelection(position);
				sceneListAdapter.notifyDataSetChanged();
			}
		});
	}
	
	private RelativeLayout homeTop;
	private TextView emptyHomeCtrlBG;
	private TextView homeTitleName;
	private LinearLayout homeButtomTab;
	private View homeView;
	private View homeJackConfigView;
	private View sceneView;
	private TextView addSceneButton;
	private RelativeLayout addSceneLayout;
	OneButtonDialog OneBtnSmallDialog;
	SceneNameDialog sceneNameInputDialog;	
	ConfigTask obverioProtocol;
	
	public void enterWifiDevConfigActivity() 
	{
		Intent intent = null;
		intent = new Intent(this, WifiDevConfigActivity.class);
        startActivity(intent);
	}
	
	/**
	 * Opens the timer list for one channel, identified by the jack's serial, device type and
	 * index. It is started for result with request code 0.
	 */
	final void showClock(Channel devJackInfo)
	{	
		Intent intent = new Intent(mContext,TimerListActivity.class);
		intent.putExtra("KeySN", devJackInfo.getJack().getSn());
		intent.putExtra("DevType", devJackInfo.getJack().getDevType());
		intent.putExtra("KeyDevIndex", devJackInfo.getJack().getJackIndex());
		startActivityForResult(intent, 0);
	}
	
	final void updateCurrentMomInfo() 
	{
		// Only the field changes here; adapters keep their old data until one of the update
		// methods runs.
		currentMomInfo = mApplication.getDataAbstract().getCurWifiDevInfo();
	}
	
	/**
	 * Points the configuration list at the current MOM's groups, connection state and production
	 * id. Without a MOM it clears the groups and uses the fixed production id.
	 */
	final void updateJackConfigListAdapter() 
	{
		if (currentMomInfo != null) 
		{
			homeJackConfigListAdapter.setJackGroups(currentMomInfo.getDeviceGroups());
			homeJackConfigListAdapter.setEntryState(currentMomInfo.getDeviceInfo().getName(), currentMomInfo.getDeviceInfo().getConnectionState());
			homeJackConfigListAdapter.setMode(currentMomInfo.getDeviceInfo().getProductionId());
		}
		else
		{
			homeJackConfigListAdapter.setJackGroups((List)null);
			homeJackConfigListAdapter.setMode(135808);
		}
		homeJackConfigListAdapter.notifyDataSetChanged();		
	}
	
	/**
	 * Reloads the home list for the current MOM and sets the add-device controls: they are
	 * disabled when the MOM is OUTLINE and enabled otherwise. With no MOM it empties the list and
	 * shows the empty-list tip, which offers to add a MOM.
	 */
	final void updateJackListAdapter() 
	{
		if (currentMomInfo != null) 
		{
			jackListAdapter.setFilter(currentMomInfo.getDeviceInfo().getFactoryId(), currentMomInfo.getDeviceInfo().getProductionId());
			jackListAdapter.setData(currentMomInfo.getDevices(), currentMomInfo.getDeviceGroups());
			// OUTLINE gives the adapter a display flag of true and enables the MOM, matching the
			// rule that enabled means offline.
			if(currentMomInfo.getDeviceInfo().getConnectionState() == OnlineState.OUTLINE)
			{
				currentMomInfo.setEnabled(true);
				jackListAdapter.setDisplayMode(currentMomInfo.getDeviceInfo().getConnectionState(), true);
				
				addSonButton.setEnabled(false);
				addSonButton.setTextColor(getResources().getColor(R.color.tabtext_disabletextcolor));
				addSonLayout.setEnabled(false);
			}
			else
			{
				currentMomInfo.setEnabled(false);
				jackListAdapter.setDisplayMode(currentMomInfo.getDeviceInfo().getConnectionState(), false);
				addSonButton.setEnabled(true);
				addSonButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.tabtext_textcolor));
				addSonLayout.setEnabled(true);
			}
			jackListAdapter.notifyDataSetChanged();
			// The empty tip is hidden here, but the else branch below never hides jackListView.
			homeCtlEmptyLayout.setVisibility(View.INVISIBLE);
			jackListView.setVisibility(View.VISIBLE);
			jackListView.setFocusable(true);
			jackListView.setFocusableInTouchMode(true);
		}
		else 
		{
			jackListAdapter.setData(null, null);
			jackListAdapter.notifyDataSetChanged();
			homeCtlEmptyLayout.setVisibility(View.VISIBLE);
			homeCtlEmptyLayout.setFocusable(true);
			homeCtlEmptyLayout.setFocusableInTouchMode(true);
		}
	}
	
	/**
	 * Rebuilds the left menu from the MOM list's tags.
	 */
	final void updateLeftListAdapter()
	{
		leftMenuListAdapter.setItems(mMomInfoList.getTags());
		leftMenuListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Updates only what depends on the production id, so the handler can react to an id change
	 * without reloading data.
	 */
	final void updateMomProductionID()
	{
		if (null != currentMomInfo)
		{
		    jackListAdapter.setFilter(currentMomInfo.getDeviceInfo().getFactoryId(), currentMomInfo.getDeviceInfo().getProductionId());
		    homeJackConfigListAdapter.setMode(currentMomInfo.getDeviceInfo().getProductionId());
		}
		
	}
	
	/**
	 * Reloads the scene list for the current MOM. Scenes are editable only while the MOM is
	 * OUTLINE, and the add-scene controls follow whether any MOM is current.
	 */
	final void updateSceneListAdapter()
	{
		if (currentMomInfo != null) 
		{
			if(currentMomInfo.getDeviceInfo().getConnectionState() == OnlineState.OUTLINE)
			{
				sceneListAdapter.setEnabled(true);				
			}
			else
			{
				sceneListAdapter.setEnabled(false);
			}
			sceneListAdapter.setItems(currentMomInfo.getRules());
			// -1 clears any row selection left from before the reload.
			sceneListAdapter.toggleSelection(-1);
			sceneListAdapter.notifyDataSetChanged();
			addSceneButton.setEnabled(true);
			addSceneButton.setBackgroundResource(R.drawable.ruietc_add);
			addSceneLayout.setEnabled(true);
		}
		else 
		{
			sceneListAdapter.setItems((List)null);
			sceneListAdapter.notifyDataSetChanged();
			addSceneButton.setEnabled(false);
			addSceneButton.setBackgroundResource(R.drawable.ruietc_add_disable);
			addSceneLayout.setEnabled(false);
		}
		// The empty-scene tip depends on the adapter's count after the reload, so it also appears
		// for a current MOM that has no rules.
		if (sceneListAdapter.getCount() > 0)
		{
			homeSceneEmptyLayout.setVisibility(View.INVISIBLE);
			sceneListView.setFocusable(true);
			sceneListView.setFocusableInTouchMode(true); 
		}
		else
		{
			homeSceneEmptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Marks the next onResume as one that must rediscover LAN MOMs and sync, and pauses the
	 * application.
	 */
	@Override
	protected void applicationDidEnterBackground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterBackground");
		startFromBackGround = false;
		getObveRioApplication().onActivityPause();
	}

	@Override
	protected void applicationDidEnterForeground()
	{
		AppLogger.logInfo(TAG, "applicationDidEnterForeground");
		startFromBackGround = true;
		getObveRioApplication().onActivityResume();
	}

	/**
	 * Fills the login area of the left menu. It runs only for v20 and v30, the only versions whose
	 * menu views initLeftMenuView binds. With no state-0 user the menu is left as it is; an
	 * enabled user shows their avatar and names and unlocks the account controls, and a disabled
	 * one shows the guest state.
	 */
	public void checkLogin()
	{
		if (ObveRioApplication.uiVersion == UiVersion.UI_V20 || ObveRioApplication.uiVersion == UiVersion.UI_V30)
		{
			// the first user with state 0 is the current account
			UserInfo currentUser = null;
			// The first user with state 0 wins; any later users with state 0 are ignored.
			List<UserInfo> userInfoList = ObveRioApplication.getInstance().getDataAbstract().getUserDBInfoList();
			for (UserInfo userInfo : userInfoList)
			{
				if (userInfo.getState() == 0)
				{
					currentUser = userInfo;
					break;
				}
			}
			if (currentUser == null)
			{
				return;
			}
			if (currentUser.isEnabled())
			{
				leftMenuAvatarsHead.setBackgroundResource(AvatarIcons.getAvatarIcon(currentUser.getAvatarsPath()));
				leftMenuAvatarsText.setVisibility(View.INVISIBLE);
				loginedTextLayout.setVisibility(View.VISIBLE);
				nickName.setText(currentUser.getNickName());
				userName.setText(currentUser.getUserName());
				authorizeManagementButton.setEnabled(true);
				authorizeManagementName.setEnabled(true);
				changeAccountButton.setEnabled(true);
				changeAccountName.setEnabled(true);
				QRCodeHead.setEnabled(true);
				// The numeric background values are resource ids used as they stand.
				authorizeManagementButton.setBackgroundResource(2130837658);
				changeAccountButton.setBackgroundResource(2130837659);
				return;
			}
			leftMenuAvatarsHead.setBackgroundResource(AvatarIcons.getAvatarIcon(null));
			leftMenuAvatarsText.setVisibility(View.VISIBLE);
			loginedTextLayout.setVisibility(View.INVISIBLE);
			authorizeManagementButton.setEnabled(false);
			authorizeManagementName.setEnabled(false);
			changeAccountButton.setEnabled(false);
			changeAccountName.setEnabled(false);
			QRCodeHead.setEnabled(false);
			authorizeManagementButton.setBackgroundResource(2130838335);
			changeAccountButton.setBackgroundResource(2130838337);
		}
	}

	@Override
	public void updateUI()
	{	
		
	}

	/**
	 * Handles the clicks registered with this activity as listener: the two open-menu controls
	 * toggle the sliding menu, and the other ids are only logged.
	 */
	@Override
	public void onClick(View view)
	{	
		switch(view.getId()){
		case R.id.titleName:
			AppLogger.recordButtonClick(this, TAG, "titleName", null);
			break;
		case R.id.rl_main_openLeftButton:
		case R.id.openLeftButton:
			AppLogger.recordButtonClick(this, TAG, "openLeftButton", null);
			if(slidingMenu.isOpen())
			{
				slidingMenu.close();
			}
			else
			{
				slidingMenu.open();
			}
			break;
		case R.id.settingButton:
			AppLogger.recordButtonClick(this, TAG, "settingButton", null);
			break;
		case R.id.addMomButton:
			AppLogger.recordButtonClick(this, TAG, "addMomButton", null);
			break;
		default:
			break;
		}
	}

	 /**
	  * Fills mApplication on first use, so callers reached before initData still get the
	  * application.
	  */
	 public ObveRioApplication getObveRioApplication()
	{
		if(mApplication == null)
			mApplication =  ObveRioApplication.getInstance();
		return mApplication;
	}
	 
	/**
	 * Handles the tab bar, the add buttons, the empty-list button and the left-menu controls. Tab
	 * clicks set the tab style and the pager page to the same index, keeping both in step.
	 */
	View.OnClickListener imageButtonListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0) 
		{	
			switch(arg0.getId())
			{
			   case R.id.titleName:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "titleName", null);
					break;

			   case R.id.tabbutton_jackConfig:
			   case R.id.tabtext_jackConfig:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "jackConfigTabButton", null);
					// The pager listener also calls seletcButtomTab when the page changes, so the
					// tab style is applied again then.
					seletcButtomTab(1);
					lPager.setCurrentItem(1);
					break;
					
			   case R.id.tabbutton_scene:
			   case R.id.tabtext_scene:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "sceneTabButton", null);
					seletcButtomTab(2);
					lPager.setCurrentItem(2);
					break;

			   case R.id.tabbutton_home:
			   case R.id.tabtext_home:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "homeTabButton", null);
					seletcButtomTab(0);
					lPager.setCurrentItem(0);
					break;
								
			   case R.id.addSonButton:
			   case R.id.addSonLayout:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "addSonButton", null);
					// With no current MOM there is no serial to pass, so the click does nothing.
					if(currentMomInfo != null)
					{		
						Intent intent = null;
						intent = new Intent(HomeActivity.this, AddSonActivity.class);
						intent.putExtra("KeySN", currentMomInfo.getDeviceInfo().getName());
						startActivity(intent);
					}
					break;
					
			   case R.id.addSceneButton:
			   case R.id.addSceneLayout:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "addScene", null);
					// Scene creation carries on in the dialog's Confirm callback set in
					// initSlidView.
					sceneNameInputDialog.show((String) null);
					break;
					
			   case R.id.settingButton:
			   case R.id.settingLayout:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "settingButton", null);
					settingButton.setMaxHeight(0);
					Intent settingIntent = new Intent(HomeActivity.this, SettingActivity.class);
					startActivity(settingIntent);
					break;
					
			   case R.id.addMomButton:
		       case R.id.addMomButton_layout:
		       case R.id.jackListEmptyButton:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "addMomButton", null);
					// LAN discovery is turned off while the add-MOM screen is open; onResume turns
					// it back on when startFromBackGround is false.
					obverioProtocol.enableDiscoverLANMom(false);
					enterWifiDevConfigActivity();
					break;
					
			   case R.id.changeAccountButton:
			   case R.id.changeAccountName:
					AppLogger.recordButtonClick(HomeActivity.this, TAG, "changeAccountButton", null);
					break;
					
			   case R.id.QRCODE:
				   AppLogger.recordButtonClick(HomeActivity.this, TAG, "QRCodeHead", null);
				   // The break inside the loop only ends the loop, so the QR screen opens for the
				   // first state-0 user and for no one else.
				   List<UserInfo> userInfoList = ObveRioApplication.getInstance().getDataAbstract().getUserDBInfoList();
				   for(UserInfo userInfo : userInfoList){
					   if(userInfo.getState() == 0){
							Intent myQRCodeIntent = new Intent(HomeActivity.this, MyQRCodeActivity.class);
							myQRCodeIntent.putExtra("QRCODE_USERNAME_KEY", userInfo.getUserName());
							myQRCodeIntent.putExtra("QRCODE_NICKNAKE_KEY", userInfo.getNickName());
							myQRCodeIntent.putExtra("AVATARS_NAME", userInfo.getAvatarsPath());
							startActivity(myQRCodeIntent);
							break;
						}
					}
				   break;
				   
			   case R.id.leftMenuAvatarsHead:
			   	   AppLogger.recordButtonClick(HomeActivity.this, TAG, "leftMenuAvatarsHead", null);
				   // The profile screen opens only in v20 or v30 when the first state-0 user is
				   // enabled; every other case, including no such user, goes to the login screen.
				   boolean isLogin = false;
				   if(ObveRioApplication.uiVersion == UiVersion.UI_V20 || ObveRioApplication.uiVersion == UiVersion.UI_V30){
					   List<UserInfo> userInfoList2 = ObveRioApplication.getInstance().getDataAbstract().getUserDBInfoList();
					   for(UserInfo userInfo : userInfoList2){
						   if(userInfo.getState() == 0){
							   isLogin = userInfo.isEnabled();
							   break;
						   }
					   }
				   }
				   if(isLogin){
					   Intent personalInfoIntent = new Intent(HomeActivity.this, PersonalInfoActivity.class);
					   startActivity(personalInfoIntent);
				   }else{
					   Intent loginIntent = new Intent(HomeActivity.this, RegisterLoginActivity.class);
				       startActivity(loginIntent);					   
				   }
				   break;
				   
			   case R.id.leftMenuAvatarsText:
				   AppLogger.recordButtonClick(HomeActivity.this, TAG, "leftMenuAvatarsText", null);
				   Intent registerIntent = new Intent(HomeActivity.this, RegisterLoginActivity.class);
				   startActivity(registerIntent);
				   break;
				   
			   case R.id.authorizeManagementButton:
			   case R.id.authorizeManagementName:
			       AppLogger.recordButtonClick(HomeActivity.this, TAG, "authorizeManagementButton", null);
			       Intent memberIntent = new Intent(HomeActivity.this, MemberManageActivity.class);
			       startActivity(memberIntent);	
			       break;
			       
			   case R.id.nickName:
			   case R.id.userName:
			       AppLogger.recordButtonClick(HomeActivity.this, TAG, "loginedTextLayout", null);
			       Intent personalinfo = new Intent(HomeActivity.this, PersonalInfoActivity.class);
			       startActivity(personalinfo);	
				   break;			
			   default:
					break;
			}
		}
	};
	
	/**
	 * Listens for page changes. The constructor computes the tab-bar x positions of the second and
	 * third tabs from the screen width and view offset; onPageSelected styles the new tab and
	 * records the page.
	 */
	private class MyOnPagerChangerListener implements ViewPager.OnPageChangeListener
	{
		final HomeActivity activity;
		int one;
		int two;
		
		MyOnPagerChangerListener(HomeActivity activity)
		{
			super();
			this.activity = activity;
			// Example: a screenWidth of 1080 and a viewOffset of 0 give one = 360 and two = 720.
			one = (this.activity.screenWidth / 3) + this.activity.viewOffset;
			two = (this.activity.screenWidth / 3 * 2) + this.activity.viewOffset;
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) 
		{	
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) 
		{	
		}

		@Override
		public void onPageSelected(int arg0) 
		{
			TranslateAnimation animation = null;
			switch(arg0)
			{
			   case 0:
				    if (activity.currentView == 1)
				    {
				    	animation = new TranslateAnimation(one, 0, 0, 0);						
					}
				    else if (activity.currentView == 2)
				    {
				    	animation = new TranslateAnimation(two, 0, 0, 0);
					}				    		    
					break;
					
			   case 1:
				    if (activity.currentView == 0)
				    {
						animation = new TranslateAnimation(activity.viewOffset, one, 0, 0);
					}
					else if (activity.currentView == 2)
					{
						animation = new TranslateAnimation(two, one, 0, 0);
					}
					break;
			   
			   case 2:
				    if (activity.currentView == 1)
					{
						animation = new TranslateAnimation(one, two, 0, 0);
					}
				    else if (activity.currentView == 0)
					{
				    	animation = new TranslateAnimation(activity.viewOffset, two, 0, 0);
					}
					break;
					
			   default:
				    break;
			}
			activity.seletcButtomTab(arg0);
			// Must be set after the switch, which reads currentView as the page being left.
			activity.currentView = arg0;
		}		
	}

	/**
	 * Styles the bottom tabs and title for the selected page and shows only the add control that
	 * page uses. Any index other than 0, 1 or 2 changes nothing.
	 */
	final void seletcButtomTab(int buttonSequence)
	{
		switch (buttonSequence)
		{
		case 0:
			homeTitleName.setText(getResources().getString(R.string.home_title_button));
			switch(ObveRioApplication.uiVersion){
			case UI_V30:
				homeTabButton.setImageResource(R.drawable.tabbutton_home_v30_h);
				jackConfigTabButton.setImageResource(R.drawable.tabbutton_jackconfig_v30);
				sceneTabButton.setImageResource(R.drawable.tabbutton_scene_v30);
				
				homeTabView.setTextColor(getResources().getColor(R.color.tab_sel_text_color));
				jackConfigTabView.setTextColor(getResources().getColor(R.color.tab_disable_text_color));
				sceneTabView.setTextColor(getResources().getColor(R.color.tab_disable_text_color));
				break;
			default:
				homeTabButton.setImageResource(R.drawable.tabbutton_home_selected);
				jackConfigTabButton.setImageResource(R.drawable.tabbutton_jackconfig_normal);
				sceneTabButton.setImageResource(R.drawable.tabbutton_scene_normal);
				if(mApplication.getPackageName().equals("com.vendorone.activity"))
				{
				    homeTabLayout.setBackgroundResource(R.drawable.tab_button_background_green);
				}
				else
				{
				    homeTabLayout.setBackgroundResource(R.drawable.tab_button_background);
				}
				jackConfigTabLayout.setBackgroundResource(R.drawable.tab_blue);
				sceneTabLayout.setBackgroundResource(R.drawable.tab_blue);	
				homeTabView.setTextColor(Color.argb(255, 255, 255, 255));
				jackConfigTabView.setTextColor(Color.argb(125, 255, 255, 255));
				sceneTabView.setTextColor(Color.argb(125, 255, 255, 255));
				break;		
		   
		    }
			// On the home page the add controls are INVISIBLE, so they keep their space, while
			// pages 1 and 2 use GONE for the controls they hide.
			addSonButton.setVisibility(View.INVISIBLE);
			addSonLayout.setVisibility(View.INVISIBLE);
			
			addSceneButton.setVisibility(View.INVISIBLE);
			addSceneLayout.setVisibility(View.INVISIBLE);
			break;
			
		case 1:
			homeTitleName.setText(getResources().getString(R.string.devConfig_title));
			switch(ObveRioApplication.uiVersion){
			case UI_V30:
				homeTabButton.setImageResource(R.drawable.tabbutton_home_v30);
				jackConfigTabButton.setImageResource(R.drawable.tabbutton_jackconfig_selected_v30);
				sceneTabButton.setImageResource(R.drawable.tabbutton_scene_v30);
				
				homeTabView.setTextColor(getResources().getColor(R.color.tab_disable_text_color));
				jackConfigTabView.setTextColor(getResources().getColor(R.color.tab_sel_text_color));
				sceneTabView.setTextColor(getResources().getColor(R.color.tab_disable_text_color));
				break;
			default:
				homeTabButton.setImageResource(R.drawable.tabbutton_home_normal);
				jackConfigTabButton.setImageResource(R.drawable.tabbutton_jackconfig_selected);
				sceneTabButton.setImageResource(R.drawable.tabbutton_scene_normal);
				homeTabLayout.setBackgroundResource(R.drawable.tab_blue);
				if(mApplication.getPackageName().equals("com.vendorone.activity"))
				{
				    jackConfigTabLayout.setBackgroundResource(R.drawable.tab_button_background_green);
				}
				else
				{
				    jackConfigTabLayout.setBackgroundResource(R.drawable.tab_button_background);
				}
				sceneTabLayout.setBackgroundResource(R.drawable.tab_blue);
				homeTabView.setTextColor(Color.argb(125, 255, 255, 255));
				jackConfigTabView.setTextColor(Color.argb(255, 255, 255, 255));
				sceneTabView.setTextColor(Color.argb(125, 255, 255, 255));
				break;		
		    	  
		    }
			if(null != currentMomInfo)
			{
			    // The add-device control shows only if the local store lists at least one device
			    // type for this MOM's production id.
			    if (mApplication.getLocalStore().getSonTypes(currentMomInfo.getDeviceInfo().getProductionId()).length > 0)
			    {
				    addSonButton.setVisibility(View.VISIBLE);
				    addSonLayout.setVisibility(View.VISIBLE);
			    }
			    else 
			    {
				    addSonButton.setVisibility(View.GONE);
				    addSonLayout.setVisibility(View.GONE);
			    }			
			}
			else
			{
				addSonButton.setVisibility(View.GONE);
				addSonLayout.setVisibility(View.GONE);
			}			
			addSceneButton.setVisibility(View.GONE);
			addSceneLayout.setVisibility(View.GONE);
			break;
			
		case 2:
			homeTitleName.setText(getResources().getString(R.string.devlist_button_scene));
			switch(ObveRioApplication.uiVersion){
			case UI_V30:
				homeTabButton.setImageResource(R.drawable.tabbutton_home_v30);
				jackConfigTabButton.setImageResource(R.drawable.tabbutton_jackconfig_v30);
				sceneTabButton.setImageResource(R.drawable.tabbutton_scene_selected_v30);
				
				homeTabView.setTextColor(getResources().getColor(R.color.tab_disable_text_color));
				jackConfigTabView.setTextColor(getResources().getColor(R.color.tab_disable_text_color));
				sceneTabView.setTextColor(getResources().getColor(R.color.tab_sel_text_color));
				break;
			default:
				homeTabButton.setImageResource(R.drawable.tabbutton_home_normal);
				jackConfigTabButton.setImageResource(R.drawable.tabbutton_jackconfig_normal);
				sceneTabButton.setImageResource(R.drawable.tabbutton_scene_selected);
				homeTabLayout.setBackgroundResource(R.drawable.tab_blue);
				jackConfigTabLayout.setBackgroundResource(R.drawable.tab_blue);
				if(mApplication.getPackageName().equals("com.vendorone.activity"))
				{
				    sceneTabLayout.setBackgroundResource(R.drawable.tab_button_background_green);
				}
				else
				{
				    sceneTabLayout.setBackgroundResource(R.drawable.tab_button_background);
				}
				homeTabView.setTextColor(Color.argb(125, 255, 255, 255));
				jackConfigTabView.setTextColor(Color.argb(125, 255, 255, 255));
				sceneTabView.setTextColor(Color.argb(255, 255, 255, 255));
				break;		
		    	   
		    }
			addSonButton.setVisibility(View.GONE);
			addSonLayout.setVisibility(View.GONE);
			
			addSceneButton.setVisibility(View.VISIBLE);
			addSceneLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * resultCode 0 is Activity.RESULT_CANCELED. The request code is not checked, so a cancelled
	 * timer list started by showClock also logs this message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		switch(resultCode)
		{
		   case 0:
			    AppLogger.logWarn(TAG, "Cancel add Mom");
			    break;
			    
		   default:
			    break;
		}
	}

	@Override
	public void onDestroy()
	{
		// Calls the data layer's onDestroy whenever this activity is destroyed, so that cleanup is
		// tied to this screen.
		super.onDestroy();
		AppLogger.logDebug(TAG, "onDestroy");
		if (mApplication != null)
		{
			mApplication.getDataAbstract().onDestroy();
		}
	}

	/**
	 * Back needs two presses within twiceKeyDownInteval. The first press shows the toast and
	 * stamps mKeyTime; a second press in time flushes analytics, finishes and exits the process.
	 * Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AppLogger.recordButtonClick(this, TAG, "KeyEvent.KEYCODE_BACK", null);
			if (System.currentTimeMillis() - mKeyTime > twiceKeyDownInteval)
			{
				mKeyTime = System.currentTimeMillis();
				Toast.makeText(mContext, mContext.getString(2131296307), Toast.LENGTH_LONG).show();
			}
			else
			{
				// Sends the pending analytics data before the process exits.
				com.umeng.analytics.MobclickAgent.onKillProcess(this);
				finish();
				System.exit(0);
				handled = super.onKeyDown(keyCode, event);
			}
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Ends the page timing begun in onResume, pairing with the manual tracking chosen in onCreate.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.logDebug(TAG, "onPause");
		com.umeng.analytics.MobclickAgent.onPageEnd("HomeActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		AppLogger.logDebug(TAG, "onRestart");
		// A restart from a stopped state makes the following onResume run LAN discovery and a full
		// sync.
		startFromBackGround = false;
	}

	/**
	 * Re-syncs everything each time the screen comes back. It reloads the current MOM and group
	 * from the data layer, refreshes each adapter that exists, reselects the MOM in the left menu,
	 * closes the menu, reclaims the protocol callback, restores expanded groups and refreshes the
	 * login area.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("HomeActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
		AppLogger.logDebug(TAG, "onResume. isActivityStart: " + isActivityStart);
		// Skipped on the first resume after onCreate, because startFromBackGround starts true.
		if (!startFromBackGround && obverioProtocol != null)
		{
			obverioProtocol.enableDiscoverLANMom(true);
			obverioProtocol.startDiscoverNewLANMom();
			obverioProtocol.syncAllMom();
		}
		// Read directly because another screen may have changed the current MOM in the data layer.
		currentMomInfo = mApplication.getDataAbstract().getCurWifiDevInfo();
		curDevJackInfo = mApplication.getDataAbstract().getCurDevJackInfo();
		if (jackListAdapter != null)
		{
			updateJackListAdapter();
		}
		if (leftMenuListAdapter != null)
		{
			updateLeftListAdapter();
		}
		if (homeJackConfigListAdapter != null)
		{
			updateJackConfigListAdapter();
		}
		if (sceneListAdapter != null)
		{
			updateSceneListAdapter();
		}
		// Reselecting by name rebinds all three lists, which also restyles them for the MOM's
		// online state.
		if (currentMomInfo != null && currentMomInfo.getDeviceInfo() != null)
		{
			reflashMomSelect(currentMomInfo.getDeviceInfo().getName());
		}
		if (slidingMenu.isOpen())
		{
			slidingMenu.close();
		}
		if (obverioProtocol != null)
		{
			// Another screen may have installed its own callback on the shared task, so this one
			// is set again.
			obverioProtocol.setCallBack(viewCallBack);
		}
		isActivityStart = false;
		// restore the groups that were expanded before
		List expandedStates = jackListAdapter.getExpandedStates();
		// getExpandedStates is assumed to hold one Boolean per group, in group order.
		for (int i = 0; i < expandedStates.size(); i++)
		{
			if ((Boolean) expandedStates.get(i))
			{
				jackListView.expandGroup(i);
			}
		}
		checkLogin();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AppLogger.logDebug(TAG, "onStart");
		getObveRioApplication().setCurrentActivity(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AppLogger.logDebug(TAG, "onStop");
		getObveRioApplication().setCurrentActivity(null);
	}

	/**
	 * The reflash methods can be called from any thread; each posts the code that mHandler maps to
	 * one adapter refresh.
	 */
	public void reflashHomeJackConfigUI()
	{
		mHandler.sendEmptyMessage(25);
	}

	public void reflashHomeJackUI()
	{
		mHandler.sendEmptyMessage(24);
	}

	public void reflashHomeSceneUI()
	{
		mHandler.sendEmptyMessage(26);
	}

	public void reflashLeftMenuMomUI()
	{
		mHandler.sendEmptyMessage(23);
	}

	public void reflashMomID()
	{
		mHandler.sendEmptyMessage(66);
	}

	/**
	 * Finds the left-menu position of the MOM with this name and selects it; an unknown name
	 * changes nothing.
	 */
	private void reflashMomSelect(String sn)
	{
		for (int i = 0; i < leftMenuListAdapter.getCount(); i++)
		{
			if (((DeviceInfo) leftMenuListAdapter.getItem(i)).getName().equals(sn))
			{
				reflashMomSelect(i);
				break;
			}
		}
	}

	/**
	 * Makes the MOM at this left-menu position the current one. It stores it in the data layer,
	 * sets the add-device controls and the enabled flag from its state, rebinds the home list,
	 * queries the first group's unknown channels, and refreshes the configuration and scene lists.
	 */
	public void reflashMomSelect(int position)
	{
		// An empty menu means there is nothing to select, and getItem is not called.
		if (leftMenuListAdapter.getCount() == 0)
		{
			return;
		}
		DeviceInfo item = (DeviceInfo) leftMenuListAdapter.getItem(position);
		if (item == null)
		{
			return;
		}
		if (slidingMenu.isOpen())
		{
			slidingMenu.close();
		}
		leftMenuListAdapter.setSelectedIndex(position);
		leftMenuListAdapter.notifyDataSetChanged();
		for (MomInfo momInfo : mMomInfoList.getMomInfos())
		{
			// Menu entries are matched to MOM infos by name, so the current MOM is always the
			// instance held in mMomInfoList.
			if (momInfo.getDeviceInfo().getName().equals(item.getName()))
			{
				currentMomInfo = momInfo;
				mApplication.getDataAbstract().setCurWifiDevInfo(currentMomInfo);
				if (currentMomInfo.getDeviceInfo().getConnectionState() == OnlineState.OUTLINE)
				{
					currentMomInfo.setEnabled(true);
					jackListAdapter.setDisplayMode(currentMomInfo.getDeviceInfo().getConnectionState(), true);
					addSonButton.setEnabled(false);
					addSonButton.setTextColor(getResources().getColor(R.color.tabtext_disabletextcolor));
					addSonLayout.setEnabled(false);
				}
				else
				{
					currentMomInfo.setEnabled(false);
					jackListAdapter.setDisplayMode(currentMomInfo.getDeviceInfo().getConnectionState(), false);
					addSonButton.setEnabled(true);
					addSonButton.setTextColor(getBaseContext().getResources().getColorStateList(R.color.tabtext_textcolor));
					addSonLayout.setEnabled(true);
				}
				jackListAdapter.setData(currentMomInfo.getDevices(), currentMomInfo.getDeviceGroups());
				// Setting the adapter again makes the ExpandableListView drop its old groups,
				// which matters when the new MOM has different groups.
				jackListView.setAdapter(jackListAdapter);
				jackListAdapter.setFilter(currentMomInfo.getDeviceInfo().getFactoryId(), currentMomInfo.getDeviceInfo().getProductionId());
				
				//query first channel status
				DeviceGroup devJackInfo = (DeviceGroup)jackListAdapter.getListItem(0);
				// Same sampled status query as in initHomeListView: for unknown channels, state is
				// set to 2 and only indexes where (jackIndex - 1) divides by the jacks-per-device
				// count are queried.
				if (devJackInfo != null) {
					for (Channel jackInfo : devJackInfo.getChannels()) {
						if (!jackInfo.getJack().isStatusKnown()) {
							jackInfo.getJack().setState(2);
							
							int wdIndex = jackInfo.getJack().getJackIndex();
							int devType = jackInfo.getJack().getDevType();
							int jackPerDev = DeviceTypes.getJacksPerDevice(devType);
							if ((wdIndex - 1) % jackPerDev == 0) {
								getObveRioApplication().getTaskCallback().queryJackStatus(jackInfo.getJack().getSn(), jackInfo.getJack().getDevType(), jackInfo.getJack().getJackIndex());
							}
						}
					}
				}
				jackListAdapter.notifyDataSetChanged();
				// These run after currentMomInfo is set, because both read it.
				updateJackConfigListAdapter();
				updateSceneListAdapter();
			}
		}
	}

	/**
	 * The left-menu list of MOMs. Its items are DeviceInfo objects, which reflashMomSelect casts
	 * when reading them.
	 */
	ListView leftMenuListView = null;
	DeviceListAdapter leftMenuListAdapter = null;

	/**
	 * Binds the left menu. The MOM list, settings and add-MOM controls are shared by all UI
	 * versions; account controls exist only for v20 and v30, and the other versions show a logo
	 * chosen by package name.
	 */
	private void initLeftMenuView(Context context, LayoutInflater inflater, View view) 
	{			
		leftMenu = (RelativeLayout)view.findViewById(R.id.leftMenu);
		addMomButtonName = (TextView)view.findViewById(R.id.addMomButtonName);
		leftMenuListView = (ListView) view.findViewById(R.id.leftmenulistview);
		// Built from mMomInfoList, so initData must already have run.
		leftMenuListAdapter = new DeviceListAdapter(context,mMomInfoList.getTags());
		leftMenuListView.setAdapter(leftMenuListAdapter);
		settingButton = (TextView)view.findViewById(R.id.settingButton);
		settingLayout = (LinearLayout)view.findViewById(R.id.settingLayout);
		addMomButton = (TextView)view.findViewById(R.id.addMomButton);
		
		settingButton.setOnClickListener(imageButtonListener);
		settingLayout.setOnClickListener(imageButtonListener);
		addMomButton.setOnClickListener(imageButtonListener);
		
		leftMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				AppLogger.recordButtonClick(HomeActivity.this, TAG, "leftMenuListView itemClick", "Position:" + arg2);
				// Choosing a MOM also jumps to the home page, which shows that MOM's groups.
				reflashMomSelect(arg2);
				lPager.setCurrentItem(0);
			}
		});
		switch(ObveRioApplication.uiVersion){
		case UI_V20:
		case UI_V30:
		    leftMenuAvatarsHead = (TextView)view.findViewById(R.id.leftMenuAvatarsHead);
		    leftMenuAvatarsText = (TextView)view.findViewById(R.id.leftMenuAvatarsText);
		    loginedTextLayout = (RelativeLayout)view.findViewById(R.id.loginTextLayout);
		    nickName = (TextView)view.findViewById(R.id.nickName);
		    userName = (TextView)view.findViewById(R.id.userName);
		    QRCodeHead = (TextView)view.findViewById(R.id.QRCODE);
		    authorizeManagementLayout = (LinearLayout)view.findViewById(R.id.authorizeManagementLayout);
		    authorizeManagementButton = (TextView)view.findViewById(R.id.authorizeManagementButton);
		    authorizeManagementName = (TextView)view.findViewById(R.id.authorizeManagementName);
		    changeAccountLayout = (LinearLayout)view.findViewById(R.id.changeAccountLayout);
		    changeAccountButton = (TextView)view.findViewById(R.id.changeAccountButton);
		    changeAccountName = (TextView)view.findViewById(R.id.changeAccountName);
		    
		    leftMenuAvatarsHead.setOnClickListener(imageButtonListener);
		    leftMenuAvatarsText.setOnClickListener(imageButtonListener);
		    QRCodeHead.setOnClickListener(imageButtonListener);
		    authorizeManagementLayout.setOnClickListener(imageButtonListener);
		    authorizeManagementButton.setOnClickListener(imageButtonListener);
		    authorizeManagementName.setOnClickListener(imageButtonListener);
		    changeAccountLayout.setOnClickListener(imageButtonListener);
		    changeAccountButton.setOnClickListener(imageButtonListener);
		    changeAccountName.setOnClickListener(imageButtonListener);
		    nickName.setOnClickListener(imageButtonListener);
		    userName.setOnClickListener(imageButtonListener);
			break;
		// Numeric arguments in this branch are resource ids used as they stand; the choice depends
		// only on the package name and, for one package, on the application language.
		default:
		    leftMenuLogo = (TextView)view.findViewById(R.id.leftMenuLogo);
		    if (mApplication.getPackageName().equals("com.vendorone.activity")) 
		    {
			    leftMenuLogo.setBackgroundResource(2130838099);
			    addMomButtonName.setText(2131296611);
			    leftMenu.setBackgroundResource(2130838069);
		    }
		    else 
		    {
	    	    addMomButtonName.setText(R.string.add_mom_text);
			    leftMenu.setBackgroundResource(2130838300);
			    if (mApplication.getPackageName().equals("com.vendormain.activity")) 
			    {
				    leftMenuLogo.setBackgroundResource(2130838340);
			    }
		    	else if (mApplication.getPackageName().equals("com.vendorthree.activity")) 
		    	{
				    switch (getObveRioApplication().getLanguage()) 
				    {
				    case CHINESE:
				    	leftMenuLogo.setBackgroundResource(2130838162);
				    	break;
					default:
					    leftMenuLogo.setBackgroundResource(2130838161);
					}
				}
				else if (mApplication.getPackageName().equals("com.vendortwo.activity")) 
				{
				    leftMenuLogo.setBackgroundResource(2130838174);
			    }
		    	else if (mApplication.getPackageName().equals("com.vendorfour.activity")) 
			    {
				    leftMenuLogo.setBackgroundResource(2130838244);
			    }  
				else 
				{
		            // The default logo is also given the shared click listener, which has no case
		            // for its id, so a click on it does nothing there.
		            leftMenuLogo.setBackgroundResource(R.drawable.home_v20_defaultlogo);
		            leftMenuLogo.setOnClickListener(imageButtonListener);					
			    }    	   
			}
			break;
		}	
	}   	    
}
