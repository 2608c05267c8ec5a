package com.obverio.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Scan results are in: they are kept in wifiList, the scan timer and dialog end, and the list goes
 * to the listener through the handler (HANDLER_RETURN_SCAN).
 */
class WifiReceiver extends BroadcastReceiver {
    final WiFiConfig wifiConfig;

    WifiReceiver(WiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wifiConfig.wifiList = wifiConfig.mainWifi.getScanResults();
        if (wifiConfig.scanTimer != null)
            wifiConfig.scanTimer.cancel();
        wifiConfig.dismissScanningDialog();
        wifiConfig.handler.sendEmptyMessage(10); // HANDLER_RETURN_SCAN
    }
}
