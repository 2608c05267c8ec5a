package com.obverio;

import com.obverio.application.ObveRioApplication;

/**
 * What one test's ObveRioApplication leaves behind that a new process would not have: the static
 * DataAbstract (bound to that test's database) and the start-up thread onCreate runs
 * (VersionFetchTask: crash handler, ConfigTask, NetCommunication), which may still build one.
 */
public final class AppState {
    private AppState() {
    }

    /** Call in @After: lets the start-up threads finish, then leaves no DataAbstract to the next test's Application. */
    public static void forget() throws InterruptedException {
        awaitStartUp();
        ObveRioApplication.dataAbstract = null;
    }

    /** Waits (at most 20 s) until no Application's start-up thread is running. */
    public static void awaitStartUp() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (starting() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static boolean starting() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals("com.obverio.application.VersionFetchTask")) {
                    return true;
                }
            }
        }
        return false;
    }
}
