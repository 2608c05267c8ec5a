// Stands in for Umeng's push SDK PushAgent (com.umeng.message, not on Maven Central). The push
// service is outside; this stand-in registers nowhere.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	/** Marks an app start for push statistics: nothing to record without the service. */
	public void onAppStart() {
	}
}
