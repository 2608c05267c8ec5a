// Stands in for the SmartLink SDK's ModuleInfo (Wi-Fi module setup SDK, not on Maven Central): one
// module that answered during a SmartLink run.
package com.example.smartlinklib;

public class ModuleInfo {
	private final String mac;
	private final String moduleIP;
	private final String mid;

	public ModuleInfo(String mac, String moduleIP, String mid) {
		this.mac = mac;
		this.moduleIP = moduleIP;
		this.mid = mid;
	}

	public String getMac() {
		return mac;
	}

	public String getModuleIP() {
		return moduleIP;
	}

	public String getMid() {
		return mid;
	}
}
