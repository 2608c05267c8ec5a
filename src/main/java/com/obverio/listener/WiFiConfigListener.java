/*
 * Callback set reporting AP success or failure with two strings and two ints, smartlink results or
 * failure as raw Lists, and refreshed AP lists.
 */
package com.obverio.listener;

import java.util.List;

public interface WiFiConfigListener {
    void APConnectRouterFail(String str, String str2, int i, int i2);

    void APFail(int i);

    void APSuccess(String str, String str2, int i, int i2);

    void smartlinkAPResult(List list);

    void smartlinkAllResult(List list);

    void smartlinkFail();

    void updateWiFiAPList(List list);
}
