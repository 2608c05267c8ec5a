/*
 * Runs after a SmartLink timeout: stops the SmartLink connection, closing dialogs if auto-dismiss
 * is on, then reports failure to the listener.
 */
package com.obverio.wifi;

class SmartLinkFailTask implements Runnable {
    final WiFiConnectCallback callback;

    SmartLinkFailTask(WiFiConnectCallback connectCallback) {
        this.callback = connectCallback;
    }

    @Override
    public void run() {
        callback.wifiConfig.stopSM(false);
        callback.wifiConfig.mCallback.smartlinkFail();
    }

}
