package com.obverio;

import com.obverio.application.ObveRioApplication;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.protocol.ConfigTask;

import java.util.Map;

/**
 * What one test's ObveRioApplication leaves behind that a new process would not have: the static
 * DataAbstract (bound to that test's database), the start-up thread onCreate runs (VersionFetchTask:
 * crash handler, ConfigTask, NetCommunication) and the ConfigTask loop, which keeps calling
 * getDataAbstract() on its own Application and so builds a stale one whenever the static is empty.
 */
public final class AppState {
    private AppState() {
    }

    /**
     * Call in @After: lets the start-up threads finish, sends the network to the background as the
     * app does when it leaves the foreground (onActivityPause), ends the ConfigTask loop as the end
     * of the process would, and leaves no DataAbstract to the next test's Application.
     */
    public static void forget() throws InterruptedException {
        awaitStartUp();
        DataAbstract data = ObveRioApplication.dataAbstract;
        ConfigTask network = data == null ? null : data.getObveRioProtocol();
        if (network != null) {
            network.enableDiscoverLANMom(false);
            network.removeAllLanTCPThread();
            network.setCloundConnectionUnderBackground(true);
            network.stopThread();
            network.interrupt();
            network.join(5000);
        }
        ObveRioApplication.dataAbstract = null;
    }

    /**
     * Waits (at most 20 s) until no Application's start-up thread is running and no other thread is
     * building a DataAbstract (an earlier test's thread that found the static empty): after that the
     * static is this test's to set.
     */
    public static void awaitStartUp() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (starting() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static boolean starting() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals("com.obverio.application.VersionFetchTask")
                        || frame.getClassName().equals(DataAbstract.class.getName()) && frame.getMethodName().equals("<init>")) {
                    return true;
                }
            }
        }
        return false;
    }
}
