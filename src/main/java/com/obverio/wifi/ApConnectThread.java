package com.obverio.wifi;

/**
 * AP-mode setup on its own thread: needs a module AP among the scan results, then hands the chosen
 * router and its password to WiFiConfig.APConfig.
 */
class ApConnectThread implements Runnable {
    final WiFiConfig wifiConfig;
    final String pwd;

    ApConnectThread(WiFiConfig wifiConfig, String pwd) {
        this.wifiConfig = wifiConfig;
        this.pwd = pwd;
    }

    @Override
    public void run() {
        if (!wifiConfig.checkWIFIModuleAP()) {
            wifiConfig.handler.sendEmptyMessage(9); // HANDLER_NOT_FOUND_DEV_AP
            return;
        }
        wifiConfig.APConfig(wifiConfig.curScanResult, pwd);
    }
}
