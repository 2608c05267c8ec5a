/*
 * Counts started activities across all subclasses with one static counter, firing the foreground
 * hook on the first start and the background hook when the last one stops.
 */
package com.obverio.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {

	abstract public void updateUI();
	abstract protected void applicationDidEnterBackground();
	abstract protected void applicationDidEnterForeground();

	static private long startedActivityCount = 0;

	protected void onStart() {
		super.onStart();

		startedActivityCount++;
		if (1 == startedActivityCount) {
			applicationDidEnterForeground();
		}
	}

	protected void onStop() {
		startedActivityCount--;
		if (0 == startedActivityCount) {
			applicationDidEnterBackground();
		}
		
		super.onStop();
	}
}
