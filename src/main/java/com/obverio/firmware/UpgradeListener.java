package com.obverio.firmware;

public interface UpgradeListener {
	/*
	 * Get firmware version
	 */
	public String getFwVersion(boolean refresh);

	/*
	 * Upgrade the firmware
	 */
	public boolean fwUpgrade(String version);
	
	/*
	 * Notify the completion
	 */
	public void downloadCompleted(int v, FirmwareInfo info);

	public void checkUpdateCompleted(Boolean hasNewVersion, String version,
			FirmwareInfo info);
}
