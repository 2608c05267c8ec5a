/*
 * Builds the settings screen, which lists the saved Wi-Fi devices and holds entries for help,
 * feedback, about and app upgrade. init runs once from onCreate: it binds the views, brands the
 * screen by package name and shows the installed or newer version. onResume reloads the device
 * list from the application's data store. An upgrade goes check, then confirm dialog, then
 * download, then install. AppUpgrader reports through the UpdateListener, which turns each event
 * into a message for updateHandler, and that handler drives the dialogs and the progress bar.
 */
package com.obverio.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torvovel.activity.KeeyFrequentlyQuestionActivity;
import com.dornevan.activity.DornevanQuestionActivity;
import com.sombor.activity.SomborQuestionActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.application.ObveRioApplication;
import com.obverio.dialog.DialogCallback;
import com.obverio.dialog.ListDialog2;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.listview.ListViewForScrollView;
import com.obverio.listview.TextListAdapter;
import com.obverio.log.AppLogger;
import com.obverio.model.DeviceInfo;
import com.obverio.mom.model.MomList;
import com.obverio.update.AppUpgrader;
import com.obverio.update.UpdateListener;
import com.obverio.update.VersionInfo;

public class SettingActivity extends BaseActivity implements
        View.OnClickListener {

    private ListViewForScrollView mListView;
    private TextListAdapter adapter;
    private RelativeLayout top;
    private TextView momManageTitle;
    private LinearLayout returnLayout;//返回按钮
    private TextView returnButton;//返回按钮
    private RelativeLayout aboutUsLayout;// 关于我们
    private RelativeLayout userManualLayout;// 使用说明
    private RelativeLayout questionsLayout;// 常见问题
    private RelativeLayout appUpdateLayout;// 应用升级
    private RelativeLayout tucaoLayout;// 吐槽

    private TextView aboutUsHead;
    private TextView tucaoName;
    private TextView aboutUsName;
    private TextView appUpdateNewVer;

    /**
     * Device list read from the application's data store; its tags feed the adapter and are read
     * again in onResume.
     */
    private MomList mMomInfoList;
    ObveRioApplication mApplication = null;

    String TAG = "SettingActivity";
    /**
     * Upgrade info held by the application, read once in init to pick the colour and text of the
     * version line.
     */
    private VersionInfo verDescription;

    /**
     * Built in init with the callback listener; checkUpdate, downloadUpdate, cancelDownload and
     * installApk are all called on this one instance.
     */
    AppUpgrader upgradeApp;

    ListDialog2 UpgradeContentDialog;
    OneButtonDialog OneBtnSmallDialog;


    /**
     * Message codes for updateHandler; each UpdateListener event sends exactly one of these values
     * (downloadCompleted may send two).
     */
    private final int  UPDATE_START_UPGRADE          =1;/*开始升级*/
    private final int  UPDATE_CHECKCOMPLETED          =2;/*查询完成*/
    private final int  UPDATE_DOWNLOADING      =3;/*下载升级包中*/
    private final int  UPDATE_DOWNLOAD_ERROR   =4;/*下载升级包错误*/
    private final int  UPDATE_DOWNLOAD_COMPLETED =5;/*下载升级包完成*/
    private final int  UPDATE_DOWNLOAD_CANCELED =6;/*取消下载*/

    Context mContext = null;
    /**
     * Recreated by every showProgressDialog call, so it exists only after the user has confirmed
     * an upgrade.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Last download progress, written by the listener and read when updateHandler handles
     * UPDATE_DOWNLOADING, so the bar shows the latest value, not the value at send time.
     */
    int progress = 0;
    private ScrollView scrollView;
    
    /**
     * Must run after setContentView, since every findViewById here depends on
     * R.layout.setting_main_layout. It also needs callback, which is already set because field
     * initializers run before onCreate.
     */
    private void init(Context context) {
        mApplication = ObveRioApplication.getInstance();
        mMomInfoList = mApplication.getDataAbstract().getWifiDevInfoList();
        top = (RelativeLayout) findViewById(R.id.top_layout);

        momManageTitle = (TextView) findViewById(R.id.tv_top_title_layout);
        // 返回按钮
        returnButton = (TextView) findViewById(R.id.txt_return_btn);
        returnLayout = (LinearLayout) findViewById(R.id.return_layout);
        userManualLayout = (RelativeLayout) findViewById(R.id.user_manual_layout);
        questionsLayout = (RelativeLayout) findViewById(R.id.question_layout);
        appUpdateLayout = (RelativeLayout) findViewById(R.id.app_update_layout);
        tucaoLayout = (RelativeLayout) findViewById(R.id.tu_cao_layout);
        tucaoName = (TextView) findViewById(R.id.kink_setting);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_layout);
        aboutUsName = (TextView) findViewById(R.id.about_setting);
        aboutUsHead = (TextView) findViewById(R.id.about_setting_head);
        appUpdateNewVer = (TextView) findViewById(R.id.app_update_new_version);

        returnButton.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        userManualLayout.setOnClickListener(this);
        questionsLayout.setOnClickListener(this);
        appUpdateLayout.setOnClickListener(this);
        tucaoLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);

        mListView = (ListViewForScrollView) findViewById(R.id.momListView);
        adapter = new TextListAdapter(context,
                mMomInfoList.getTags());
        // The adapter's items are the tags of mMomInfoList; selectWiFiDev casts adapter.getItem
        // back to DeviceInfo, so the items must stay DeviceInfo objects.
        mListView.setAdapter(adapter);

        // 选择当前的mom
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                AppLogger.logDebug(TAG, "Select mom item " + position);
                selectWiFiDev(position);
                AppLogger.recordButtonClick(SettingActivity.this,
                        TAG, "mListView", "Select mom item " + position);
            }
        });

        scrollView = (ScrollView)findViewById(R.id.scrollView1SettingActivity);
        // Starts the scroll view at the top, even though the embedded list view sits inside it.
        scrollView.smoothScrollTo(0, 0);
        // 当前版本的版本号
        verDescription = mApplication.getUpgradeInfo();
        // Only verDescription is null-checked, so getVersion() must not be null.
        if ((null != verDescription)&& verDescription.getVersion().isNewerThan(mApplication.getInstalledVersion())) {
            appUpdateNewVer.setTextColor(this.getBaseContext().getResources().getColor(R.color.light_skyblue));
            appUpdateNewVer.setText((new StringBuilder(context.getString(R.string.new_version_found))).append(verDescription.getVersion().toString()).append("(").append(context.getString(R.string.version)).append(mApplication.getInstalledVersion()).append(")").toString());
        } else {
            appUpdateNewVer.setTextColor(this.getBaseContext().getResources().getColor(R.color.grey));
            appUpdateNewVer.setText((new StringBuilder(context.getString(R.string.newest_version))).append(mApplication.getInstalledVersion()).toString());
        }



        upgradeApp = new AppUpgrader(context, callback);

        OneBtnSmallDialog = new OneButtonDialog(context);
            
        UpgradeContentDialog = new ListDialog2(context);
        // Confirming starts the download before the progress dialog is shown. That still works
        // because progress messages go through updateHandler and can only be handled after this
        // callback returns on the main thread, by which time mProgressDialog exists.
        UpgradeContentDialog
                .setListener(new DialogCallback() {
                    @Override
                    public void Cancel() {
                        AppLogger
                                .recordButtonClick(mContext,
                                        TAG, "Cancel",
                                        "UpgradeContentDialog");
                    }
                    @Override
                    public void Confirm() {
                        AppLogger.recordButtonClick(mContext, TAG, "Confirm", "UpgradeContentDialog");
                        upgradeApp.downloadUpdate();
                        showProgressDialog();
                    }
                });
        
        // The package name chooses the branding. The torvovel package gets its own header, texts
        // and the user manual entry. Every other package hides the manual and shows About only for
        // the four packages listed below.
        if(mApplication.getPackageName().equals("com.torvovel.activity")) {
        	
        	top.setBackgroundResource(R.drawable.keey_main_top_backgroud);
        	aboutUsLayout.setVisibility(View.VISIBLE);
        	userManualLayout.setVisibility(View.VISIBLE);
        	tucaoName.setText(R.string.contact_customer_service);
        	aboutUsName.setText(R.string.about_keey);
        	aboutUsHead.setBackgroundResource(R.drawable.keey_head);
        	momManageTitle.setText(R.string.keey_manage_title);
            } else {
            	
            	momManageTitle.setText(R.string.mom_manage_title);
            	// Only UI_V30 uses colour C25 for the header; any other UI version falls back to
            	// C15.
            	switch (ObveRioApplication.uiVersion) {
    			case UI_V30:
    				top.setBackgroundResource(R.color.C25);
    				break;

    			default:
    				top.setBackgroundResource(R.color.C15);
    				break;
    			}
    	        if(mApplication.getPackageName().equals("com.obverio.activity")||
    	        		mApplication.getPackageName().equals("com.luxcon.activity")||
    	        		mApplication.getPackageName().equals("com.dornevan.activity")||
            			mApplication.getPackageName().equals("com.sombor.activity")) {
    	        	
                	aboutUsLayout.setVisibility(View.VISIBLE);

    	        } else {
                	aboutUsLayout.setVisibility(View.GONE);

    	        }
            	
            	
            	userManualLayout.setVisibility(View.GONE);
            }

    }

    /**
     * Checks for null and showing first, because the cancel, error and completed messages can all
     * arrive when no dialog was ever created or it is already closed.
     */
    final void dismissProgressDialog() {
        if ((null != mProgressDialog) && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Has no null check, so it relies on showProgressDialog having run first; the confirm path
     * above guarantees that order.
     */
    final void changeProgress(int progress){
        mProgressDialog.setProgress(progress);
    }
    
    /**
     * Opens the device management screen for the tapped row, passing the device's fields as string
     * extras under the Key* names. If the adapter returns null for that position, nothing happens.
     */
    final void selectWiFiDev(int position) {
        DeviceInfo selectedDeviceInfo = (DeviceInfo) adapter
                .getItem(position);
        if (null != selectedDeviceInfo) {
            Intent intent = new Intent(SettingActivity.this,
                    WifiDevManageActivity.class);
            intent.putExtra("KeySN", selectedDeviceInfo.getName());
            intent.putExtra("KeyMonName",
                    selectedDeviceInfo.getMomName());
            intent.putExtra("KeyMac", selectedDeviceInfo.getSerial());
            intent.putExtra("KeySSID", selectedDeviceInfo.getSsid());
            intent.putExtra("KeyPWD",selectedDeviceInfo.getMacAddr());
            startActivity(intent);
        }
    }

    
    /**
     * Dismisses any dialog still showing so that two progress dialogs are never stacked. It then
     * builds a fresh horizontal bar, which goes from 0 to the default maximum because setMax is
     * never called.
     */
    final void showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        // 设置提示信息
        mProgressDialog.setMessage(getString(R.string.upgrade_message));
        // 设置进度条样式，这里设置为水平样式
        mProgressDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 给进度条设置取消按钮监听器
        mProgressDialog.setButton(mContext.getString(R.string.cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppLogger.recordButtonClick(
                                SettingActivity.this, TAG,
                                "mProgressDialog", null);
                        upgradeApp.cancelDownload();
                    }
                });

        // 设置进度条不可取消

        mProgressDialog.setCancelable(false);
        // 显示进度条
        mProgressDialog.show();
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

    /**
     * Gets the application singleton lazily, so the lifecycle and background hooks work even if
     * they run before init has set mApplication.
     */
    public ObveRioApplication getObveRioApplication() {
        if (null == mApplication) {
            mApplication = ObveRioApplication.getInstance();
        }
        return mApplication;
    }
    
    @Override
    public void onClick(View v) {
        // The return layout and its text button share one case, so a tap on either closes the
        // screen.
        switch (v.getId()) {
            case R.id.return_layout:
            case R.id.txt_return_btn:
                AppLogger.recordButtonClick(this, TAG, "returnButton", null);
                finish();
                break;
        case R.id.user_manual_layout:
            AppLogger.recordButtonClick(this, TAG, "userManualLayout",
                    null);
            
            startActivity(new Intent(SettingActivity.this,
                    UserManualViewPagerActivity.class));
            break;
            
        case R.id.question_layout:
            AppLogger.recordButtonClick(this, TAG, "questionsLayout",
                    null);
            
            // The FAQ screen is chosen by package name, and any package not listed gets the
            // generic QuestionActivity.
            if( mApplication.getPackageName().equals("com.torvovel.activity")) {
            	startActivity(new Intent(
                        SettingActivity.this, KeeyFrequentlyQuestionActivity.class));
            } else if( mApplication.getPackageName().equals("com.dornevan.activity")) {
           	startActivity(new Intent(
                        SettingActivity.this, DornevanQuestionActivity.class));
            } else if( mApplication.getPackageName().equals("com.sombor.activity")) {
           	startActivity(new Intent(
                        SettingActivity.this, SomborQuestionActivity.class));
           } else {
            	startActivity(new Intent(
            			SettingActivity.this, QuestionActivity.class));
            }
            break;
            
            
        case R.id.app_update_layout:
            // 应用升级
            AppLogger.recordButtonClick(this, TAG, "appUpdateLayout", null);
            // Only starts the check; the outcome comes back through callback.checkUpdateCompleted.
            upgradeApp.checkUpdate();
            break;
        case R.id.tu_cao_layout:
            // 吐槽
            AppLogger.recordButtonClick(this, TAG, "tucaoLayout", null);

            startActivity(new Intent(SettingActivity.this, TucaoActivity.class));
            break;
        case R.id.about_layout:// 关于我们
            AppLogger.recordButtonClick(this, TAG, "aboutUsLayout", null);

            startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            break;
        default:
            break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_main_layout);

        AppLogger.logDebug(TAG, "onCreate");
        
        mContext = this;
        init(mContext);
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
        MobclickAgent.onResume(this);    
        AppLogger.logDebug(TAG, "onResume");
        // Reloads the list from the data store on every resume, so changes made in
        // WifiDevManageActivity show up when the user comes back. In normal use the adapter is
        // never null here, because onCreate, and so init, runs before the first onResume.
        if (null != adapter) {
            mMomInfoList = mApplication.getDataAbstract().getWifiDevInfoList();
            adapter.setItems(mMomInfoList.getTags());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateUI() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLogger.logDebug(TAG, "onStart");
        // Registers this screen as the application's current activity while it is visible; onStop
        // clears it by setting null.
        getObveRioApplication().setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.logDebug(TAG, "onStop");
        getObveRioApplication().setCurrentActivity(null);
    }

    /**
     * Every method here only posts a message code and touches no views, so updateHandler does all
     * the UI work on the thread that owns it.
     */
    UpdateListener callback = new UpdateListener() {
        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, VersionInfo verInfo) {
            AppLogger.logDebug(TAG, "checkUpdateCompleted hasUpdate:" + hasUpdate);
            // No update leads to the newest_version notice, while an available update opens the
            // confirm dialog.
            if (hasUpdate == false) {
                updateHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
            } else {

                updateHandler.sendEmptyMessage(UPDATE_START_UPGRADE);
            }
        }
            @Override
            public void downloadCanceled() {
                AppLogger.logDebug(TAG, "downloadCanceled");
                updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_CANCELED);
            }

            @Override
            public void downloadCompleted(Boolean sucess, CharSequence error) {
                AppLogger.logDebug(TAG, "downloadCompleted");
                updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
                if (error.toString().contains("OK")) {
                    AppLogger.logInfo(TAG,"Download success!");
                    upgradeApp.installApk();  
                } else {
                    updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_ERROR);
                }
            }

            @Override
            public void downloadProgressChanged(int progress) {
                // The value is stored on the activity rather than in the message, so when several
                // messages are queued they all show the newest value.
                SettingActivity.this.progress =progress;
                AppLogger.logDebug(TAG, "downloadProgressChanged " + progress);
                updateHandler.sendEmptyMessage(UPDATE_DOWNLOADING);
            }
    };
    
    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
             switch (msg.what) {
           
             case UPDATE_START_UPGRADE:
                 // Picks the description by language: Chinese uses getDescriptions and any other
                 // language uses getDescriptionsEn. The version shown is read again from the
                 // application's upgrade info, not from the verInfo passed to the listener.
                 switch( mApplication.getLanguage() ) {
                 case CHINESE:
             UpgradeContentDialog.show(getString(R.string.upgrade_version_app), mApplication.getInstalledVersion(),
                           mApplication.getUpgradeInfo().getVersion().toString(), mApplication.getUpgradeInfo().getDescriptions());
                     break;
                 default :
                 UpgradeContentDialog.show(getString(R.string.upgrade_version_app), mApplication.getInstalledVersion(),
                         mApplication.getUpgradeInfo().getVersion().toString(), mApplication.getUpgradeInfo().getDescriptionsEn());
                     break;
                 }                     
                 break;
                
             case UPDATE_CHECKCOMPLETED:
                 OneBtnSmallDialog.show(getString(R.string.newest_version));
                 
                 break;
             case UPDATE_DOWNLOADING:
                 changeProgress(progress);
                 break;
             // Shows the error notice and then closes the bar; the earlier completed message may
             // already have closed it, in which case the dismiss does nothing.
             case UPDATE_DOWNLOAD_ERROR:
                 OneBtnSmallDialog.show( getString(R.string.dowloading_error));
                 dismissProgressDialog();
                 break;
             case UPDATE_DOWNLOAD_CANCELED:
                 dismissProgressDialog();
                 break;
             case UPDATE_DOWNLOAD_COMPLETED:
                 dismissProgressDialog();
                 break;
             default:
                 break;
             }
        }
    };

}
