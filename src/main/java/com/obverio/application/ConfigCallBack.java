/*
 * HTTP callback for the config request. It logs whether the call succeeded, with the second
 * argument shown as the error code. On success it calls getDeviceData on the result and does not
 * keep the return value.
 */
package com.obverio.application;

import com.obverio.log.AppLogger;
import com.obverio.network.http.HttpCmdCallBack;
import com.obverio.protocol.L2Data;

class ConfigCallBack implements HttpCmdCallBack {
    private final ObveRioApplication owner;

    ConfigCallBack(ObveRioApplication owner) {
        this.owner = owner;
    }

    @Override
    public void HttpCmdResult(boolean asyncHttp, int method, L2Data data) {
        AppLogger.logDebug("ObveRioApplication", "get config data " + (asyncHttp ? "success" : "fail") + ", errorCode:" + method);
        if (asyncHttp) {
            data.getDeviceData();
        }
    }
}
