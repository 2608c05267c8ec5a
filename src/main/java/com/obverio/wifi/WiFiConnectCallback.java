/*
 * Adapts SmartLink library callbacks to WiFiConfig by posting one task per event to its handler,
 * so module-found, success and timeout handling run on the handler's thread, not on the thread
 * that invoked the callback.
 */
package com.obverio.wifi;

import com.example.smartlinklib.ModuleInfo;
import com.example.smartlinklib.SmartLinkManipulator;

class WiFiConnectCallback implements SmartLinkManipulator.ConnectCallBack {

    final WiFiConfig wifiConfig;

    WiFiConnectCallback(WiFiConfig wifiConfig) {
        super();
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void onConnect(ModuleInfo moduleInfo) {
        wifiConfig.handler.post(new ModuleConnectedTask(this, moduleInfo));
    }

    @Override
    public void onConnectOk() {
        wifiConfig.handler.post(new ConnectOkTask(this));
    }

    @Override
    public void onConnectTimeOut() {
        wifiConfig.handler.post(new SmartLinkFailTask(this));
    }


}
