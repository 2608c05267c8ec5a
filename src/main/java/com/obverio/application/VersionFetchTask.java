package com.obverio.application;

import com.obverio.log.AppLogger;
import com.obverio.update.VersionChecker;

class VersionFetchTask implements Runnable {
    private final ObveRioApplication owner;

    VersionFetchTask(ObveRioApplication owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The crash reporter is installed before the version fetch. The upgrade info is set only
        // when loadVersionInfo succeeds.
        new CrashReporter().init(ObveRioApplication.instance);
        VersionChecker updater = new VersionChecker();
        if (updater.loadVersionInfo(AppConfig.getApkVersionUrl(ObveRioApplication.instance)))
            this.owner.setUpgradeInfo(updater.getVersionInfo());
        else
            AppLogger.logDebug("ObveRioApplication", "Fail to get APP version text!");
    }
}
