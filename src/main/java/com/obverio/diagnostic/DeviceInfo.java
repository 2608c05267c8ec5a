/*
 * Gathers facts about the installed app and the phone into short text for crash and feedback
 * reports. Package data comes from the PackageManager, and phone data comes from Build. When the
 * lookup of the app's own package fails, the version is returned empty or left out of the report.
 */
package com.obverio.diagnostic;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.obverio.application.ObveRioApplication;

/**
 * Phone and app facts for crash and feedback mails (not the Wi-Fi device model
 * com.obverio.model.DeviceInfo).
 */
public class DeviceInfo {
	private final ObveRioApplication app;

	public DeviceInfo(ObveRioApplication app) {
		this.app = app;
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		// An empty string rather than null, so callers can join it into text.
		return info == null ? "" : info.versionName;
	}

	public String getReport() {
		PackageInfo info = getPackageInfo();
		StringBuilder sb = new StringBuilder();
		// Each line ends in CRLF and <br>, so the report reads both as plain text and as HTML.
		sb.append("Package: ").append(app.getPackageName()).append("\r\n<br>");
		if (info != null) {
			sb.append("App version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\r\n<br>");
		}
		sb.append("Brand: ").append(Build.BRAND).append("\r\n<br>");
		sb.append("Model: ").append(Build.MODEL).append("\r\n<br>");
		sb.append("Android: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\r\n<br>");
		return sb.toString();
	}

	private PackageInfo getPackageInfo() {
		try {
			// Flags 0 asks for basic fields only, which include versionName and versionCode.
			return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
