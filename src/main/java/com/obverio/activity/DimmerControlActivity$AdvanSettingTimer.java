/*
 * Counts down the advanced-settings wait for the dimmer screen. On expiry it closes the settings
 * dialog. Unless isCancle is already set, it then sets that flag and sends message 1 to the
 * activity's handler.
 */
package com.obverio.activity;

import android.os.CountDownTimer;

class DimmerControlActivity$AdvanSettingTimer extends CountDownTimer {
	private final DimmerControlActivity activity;
    
    public DimmerControlActivity$AdvanSettingTimer (DimmerControlActivity activity, long millisInFuture, long countDownInterval) {  
        super(millisInFuture, countDownInterval); 
        this.activity = activity;
    }   
    @Override  
    public void onFinish() { 
    	activity.dismissAdvancedFeaturesDialog();
		if (activity.isCancle==false){
			activity.isCancle=true;	// 先标记为已取消
			activity.mHandler.sendEmptyMessage(1);// 发送因超时，通知更新UI，弹出超时TIPS框
		}
    }   
    @Override  
    public void onTick(long millisUntilFinished) {  
    }   
};
