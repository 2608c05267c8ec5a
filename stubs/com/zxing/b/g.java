// Stands in for the zxing Android scanner's InactivityTimer (obfuscated as com.zxing.b.g in the app):
// finishes the scan screen after five minutes without a scan.
package com.zxing.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class g {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher;

	public g(final Activity activity) {
		finisher = new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		};
		a();
	}

	/** onActivity: starts the five minutes again. */
	public void a() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	/** shutdown */
	public void b() {
		handler.removeCallbacks(finisher);
	}
}
