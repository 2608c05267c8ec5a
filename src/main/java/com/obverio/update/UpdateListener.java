/*
 * Callbacks that the check and download threads invoke on their own threads.
 */
package com.obverio.update;

public interface UpdateListener {
	void downloadProgressChanged(int progress);
	void checkUpdateCompleted(Boolean updateable, VersionInfo info);
	void downloadCompleted(Boolean success, CharSequence result);
	void downloadCanceled();
}
