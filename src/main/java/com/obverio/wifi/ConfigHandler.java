/*
 * Turns message codes sent by WiFiConfig into UI work: showing the prompt dialog, toasting AP
 * results, dismissing the waiting dialogs and handing scan results to the listener. It reads and
 * drives the owning WiFiConfig's shared fields (context, dialogs, listener, scan list), so each
 * action runs on the thread whose Looper the handler was bound to.
 */
package com.obverio.wifi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obverio.R;

/**
 * WiFi配置处理器
 */
class ConfigHandler extends Handler {
    final WiFiConfig wifiConfig;

    ConfigHandler(WiFiConfig wifiConfig) {
        super();
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes match WiFiConfig's HANDLER_ constants; with no default case, any other code,
        // including 1 and 2, does nothing.
        switch (msg.what) {
            case 0: { // HANDLER_START_SCAN
                wifiConfig.scanWifiWithoutDialog();
            }
            break;
            case 8: // HANDLER_CONFIG_SYSTEM_ROUTER_WIFI_TIPS
                wifiConfig.connectSysAPDialog.show(
                        wifiConfig.mContext.getString(R.string.router_modify_promot));
                break;
            case 7: // HANDLER_CONFIG_SYSTEM_OBVERIO_WIFI_TIPS
                wifiConfig.connectSysAPDialog.show(
                        wifiConfig.mContext.getString(R.string.obverio_wifi_modify_promot));
                break;
            case 4: { // HANDLER_AP_SUCCESS
                Toast.makeText(wifiConfig.mContext, wifiConfig.mContext.getString(R.string.ap_smart_config), Toast.LENGTH_SHORT)
                        .show();
                // Success leaves the dialogs showing when autoDismissDialog is false, whereas the
                // failure cases below dismiss them regardless.
                if (wifiConfig.autoDismissDialog)
                    wifiConfig.dismissDialog();
            }
            break;
            case 5: { // HANDLER_AP_FAIL
                Toast.makeText(wifiConfig.mContext, wifiConfig.mContext.getString(R.string.ap_obverio_config_fail), Toast.LENGTH_SHORT)
                        .show();
                wifiConfig.dismissDialog();
            }
            break;

            case 6: // HANDLER_CONNECT_WIFI_FAIL
                wifiConfig.dismissDialog();
                break;

            case 9: // HANDLER_NOT_FOUND_DEV_AP
                wifiConfig.mCallback.APFail(WiFiConfig.AP_FAIL_NOT_FOUND_AP_DEV);
                wifiConfig.dismissDialog();
                break;

            case 10: // HANDLER_RETURN_SCAN
                // Hands the listener the shared list reference itself.
                wifiConfig.mCallback.updateWiFiAPList(wifiConfig.wifiList);
                break;
        }
    }
}
