// Stands in for com.umeng.a.g, the app's obfuscated name for Umeng's MobclickAgent (analytics). It
// hands each call on to com.umeng.analytics.MobclickAgent.
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class g {
	private g() {
	}

	/** onPause */
	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	/** onResume */
	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	/** onKillProcess */
	public static void c(Context context) {
		MobclickAgent.onKillProcess(context);
	}

	/** onEvent(context, eventId, label) */
	public static void a(Context context, String eventId, String label) {
		MobclickAgent.onEvent(context, eventId, label);
	}

	/** onPageStart */
	public static void a(String page) {
		MobclickAgent.onPageStart(page);
	}

	/** onPageEnd */
	public static void b(String page) {
		MobclickAgent.onPageEnd(page);
	}

	/** setCatchUncaughtExceptions: the app passes false at start, its own CrashHandler keeps crashes. */
	public static void a(boolean catchExceptions) {
		MobclickAgent.setCatchUncaughtExceptions(catchExceptions);
	}

	/** openActivityDurationTrack: HomeActivity passes false, it counts itself as a page (a(String)/b(String)). */
	public static void b(boolean track) {
		MobclickAgent.openActivityDurationTrack(track);
	}
}
