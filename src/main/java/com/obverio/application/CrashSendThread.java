/*
 * Calls CrashReporter.sendCrashReports on its own thread so the mail work stays off the caller.
 */
package com.obverio.application;

class CrashSendThread extends Thread {
	final CrashReporter crashHandler;
	CrashSendThread(CrashReporter crashHandler){
		this.crashHandler = crashHandler;
	}
	@Override
	public void run() {
		crashHandler.sendCrashReports();
	}
}
