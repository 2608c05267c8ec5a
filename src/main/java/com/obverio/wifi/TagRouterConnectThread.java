package com.obverio.wifi;

/**
 * Runs one SmartLink pass for the router ssid/pwd on its own thread; the SDK reports through
 * WiFiConfig's callback.
 */
class TagRouterConnectThread implements Runnable {
    final WiFiConfig wifiConfig;
    final String ssid;
    final String pwd;

    TagRouterConnectThread(WiFiConfig wifiConfig, String ssid, String pwd) {
        this.wifiConfig = wifiConfig;
        this.ssid = ssid;
        this.pwd = pwd;
    }

    @Override
    public void run() {
        wifiConfig.moduleList.clear();
        wifiConfig.smartLinkManipulator.setConnection(ssid, pwd);
        wifiConfig.smartLinkManipulator.Startconnection(wifiConfig.callback);
    }
}
