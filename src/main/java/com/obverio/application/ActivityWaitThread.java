/*
 * Waits for the owning application to report a current activity, checking about once a second for
 * up to 15 sleeps. It then posts message 2 to the owner's handler if both activityLoader and the
 * activity are set, and otherwise logs an error.
 */
package com.obverio.application;

import com.obverio.log.AppLogger;

class ActivityWaitThread extends Thread {
    private final ObveRioApplication owner;

    ActivityWaitThread(ObveRioApplication owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int ix = 0;
        // The activity is checked before ix is counted, so a ready activity ends the loop with no
        // sleep. ix runs from 0 to 14 through the body, which allows at most 15 sleeps of one
        // second.
        while ((owner.waitForActivity() == null) && (ix++ < 15))
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        if ((this.owner.activityLoader != null) && (this.owner.waitForActivity() != null))
            this.owner.messageHandler.sendEmptyMessage(2);
        else
            AppLogger.logError("ObveRioApplication", "Current activity is null");
    }
}
