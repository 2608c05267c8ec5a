package com.obverio.wifi;

import com.obverio.dialog.DialogCallback;

/**
 * Confirming the "change Wi-Fi in the system settings" tip opens the system settings.
 */
class ConnectSysApDialogListener implements DialogCallback {
    final WiFiConfig wifiConfig;

    ConnectSysApDialogListener(WiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void Confirm() {
        wifiConfig.startSystemSetting();
    }

    @Override
    public void Cancel() {
    }
}
