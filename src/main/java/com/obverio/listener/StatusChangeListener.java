/*
 * Seven no-argument notifications, each one signalling that a different kind of state changed,
 * such as online status or timers.
 */
package com.obverio.listener;

public interface StatusChangeListener {
    void notifyMomIDChange();

    void notifyMomOnlineStatusChange();

    void notifyOnlineStatusChange();

    void notifySWStatusChange();

    void notifySonMemberChange();

    void notifySonRSSIChange();

    void notifyTimerChange();
}
