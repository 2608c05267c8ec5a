package com.obverio.wifi;

import android.os.CountDownTimer;

/**
 * Ends a scan that brought no broadcast in time: takes whatever results WifiManager holds, closes
 * the scanning dialog and hands the list on (HANDLER_RETURN_SCAN).
 */
class ScanCountDownTimer extends CountDownTimer {
    final WiFiConfig wifiConfig;

    ScanCountDownTimer(WiFiConfig wifiConfig, int millisInFuture, int countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        wifiConfig.wifiList = wifiConfig.mainWifi.getScanResults();
        wifiConfig.dismissScanningDialog();
        wifiConfig.handler.sendEmptyMessage(10); // HANDLER_RETURN_SCAN
    }
}
