package com.obverio.activity;

import com.obverio.AppState;
import com.obverio.application.ObveRioApplication;
import com.obverio.protocol.ConfigTask;

/** Test set-up shared by the screen tests that read or write the app's tables. */
final class OwnData {
    private OwnData() {
    }

    /**
     * This test's Application with its data layer loaded from this test's own database, as a new
     * process has it: the static one may be an earlier test's, rebuilt by that test's threads. The
     * link the start-up thread made (ConfigTask) is kept.
     */
    static ObveRioApplication app() throws InterruptedException {
        AppState.awaitStartUp();
        ObveRioApplication app = ObveRioApplication.getInstance();
        ConfigTask protocol = app.getDataAbstract().getObveRioProtocol();
        ObveRioApplication.dataAbstract = null;
        app.getDataAbstract().setObveRioProtocol(protocol);
        return app;
    }
}
