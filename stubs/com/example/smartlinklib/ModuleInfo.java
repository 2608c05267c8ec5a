// Stands in for the SmartLink SDK's ModuleInfo (Wi-Fi module setup SDK, not on Maven Central): one
// module that answered during a SmartLink run.
package com.example.smartlinklib;

public class ModuleInfo {
	private final String mac;
	private final String moduleIP;

	public ModuleInfo(String mac, String moduleIP) {
		this.mac = mac;
		this.moduleIP = moduleIP;
	}

	public String getMac() {
		return mac;
	}

	public String getModuleIP() {
		return moduleIP;
	}
}
