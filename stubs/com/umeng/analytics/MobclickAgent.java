// Stands in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), an outside analytics
// service. The served jar (com.umeng.sdk:analytics) needs Umeng's common SDK, whose bytecode this
// JVM refuses, so this plain stand-in takes the calls the app makes and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void setCatchUncaughtExceptions(boolean catchExceptions) {
	}

	public static void openActivityDurationTrack(boolean track) {
	}
}
