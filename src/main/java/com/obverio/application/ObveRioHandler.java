/*
 * Handles messages on the handler's thread. Code 1 calls startCountdown(10) on the owner. Code 2,
 * posted by ActivityWaitThread, passes the current activity to activityLoader when one is set.
 * Other codes are ignored.
 */
package com.obverio.application;

import android.os.Handler;
import android.os.Message;

class ObveRioHandler extends Handler {
    private final ObveRioApplication owner;

    ObveRioHandler(ObveRioApplication owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.startCountdown(10);
                break;
            case 2:
                if (owner.currentActivity != null)
                    owner.activityLoader.onActivityReady(owner.currentActivity);
        }
    }
}
