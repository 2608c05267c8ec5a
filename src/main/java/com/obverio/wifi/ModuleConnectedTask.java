package com.obverio.wifi;

import com.example.smartlinklib.ModuleInfo;

/**
 * A module answered during SmartLink: a module not yet in the list is added, and the list so far
 * goes to the listener. When the module is the one being reconfigured, SmartLink stops there.
 */
class ModuleConnectedTask implements Runnable {
    final WiFiConnectCallback callback;
    final ModuleInfo moduleInfo;

    ModuleConnectedTask(WiFiConnectCallback connectCallback, ModuleInfo moduleInfo) {
        this.callback = connectCallback;
        this.moduleInfo = moduleInfo;
    }

    @Override
    public void run() {
        WiFiConfig wifiConfig = callback.wifiConfig;
        if (wifiConfig.isContainModuleInfo(moduleInfo))
            return;
        wifiConfig.addModuleInfo(moduleInfo);
        wifiConfig.mCallback.smartlinkAPResult(wifiConfig.moduleList);
        if (wifiConfig.reconfiguteWiFiDev && wifiConfig.reconfiguteTagMAC.equals(moduleInfo.getMac()))
            wifiConfig.stopSM(false);
    }

}
