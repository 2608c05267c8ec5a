package com.obverio.wifi;

/**
 * SmartLink ended with modules found: SmartLink is stopped, then the listener gets every module.
 */
class ConnectOkTask implements Runnable {
    final WiFiConnectCallback callback;

    ConnectOkTask(WiFiConnectCallback connectCallback) {
        this.callback = connectCallback;
    }

    @Override
    public void run() {
        callback.wifiConfig.stopSM(false);
        callback.wifiConfig.mCallback.smartlinkAllResult(callback.wifiConfig.moduleList);
    }

}
