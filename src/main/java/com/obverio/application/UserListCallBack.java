/*
 * Handles the user-list HTTP result and logs the second argument as the error code. On success it
 * syncs the user info into the owner's data abstract and sets loginState to GET_CONFIG_OK. On
 * failure it sets loginState to GET_CONFIG_KO.
 */
package com.obverio.application;

import com.obverio.log.AppLogger;
import com.obverio.network.http.HttpCmdCallBack;
import com.obverio.protocol.L2Data;

class UserListCallBack implements HttpCmdCallBack {
    private final ObveRioApplication owner;

    UserListCallBack(ObveRioApplication owner) {
        this.owner = owner;
    }

    @Override
    public void HttpCmdResult(boolean asyncHttp, int method, L2Data data) {
        AppLogger.logDebug("ObveRioApplication", "get user list " + (asyncHttp ? "success" : "fail") + ", errorCode:" + method);
        if (asyncHttp) {
            this.owner.getDataAbstract().syncUserInfo(data);
            this.owner.loginState = ConfigState.GET_CONFIG_OK;
        } else {
            this.owner.loginState = ConfigState.GET_CONFIG_KO;
        }
    }
}
