/*
 * Downloads the new package into the APK directory in reads of up to 512 bytes, reporting percent
 * progress, completion, failure or cancellation to the upgrader's listener. It proceeds only when
 * a fresh check found a newer version, or when the application's stored upgrade info is newer than
 * the installed version. Old files in the directory are deleted once the connection is open.
 */
package com.obverio.update;

import com.obverio.application.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {
	
	final AppUpgrader upgrader;

	DownloadThread(AppUpgrader upgrader) {
		
		this.upgrader = upgrader;
	}

	@Override
	public void run() {

		// without a fresh check, fall back to the stored upgrade info
		if (!upgrader.updateAvailable &&
			!(upgrader.app.getUpgradeInfo() != null &&
		       upgrader.app.getUpgradeInfo().getVersion().isNewerThan(upgrader.installedVersion))) return;

		// When the stored info is used, its URL and file name replace the upgrader's.
		if (!upgrader.updateAvailable &&
			upgrader.app.getUpgradeInfo() != null) {
			
			upgrader.downloadUrl = upgrader.app.getUpgradeInfo().getApkUrl();
			upgrader.fileName = upgrader.app.getUpgradeInfo().getApkFileName();
		}
		
		InputStream is = null;
		FileOutputStream fos = null;

		try {

			URL url = new URL(upgrader.downloadUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(upgrader.connectTimeout);
			con.setReadTimeout(upgrader.readTimeout);
			con.connect();
			// HttpURLConnection gives -1 here when the server sends no length.
			int total = con.getContentLength();

			is = con.getInputStream();
			byte[] buffer = new byte[512];

			upgrader.clearOldLogs();
			File newApk = new File(AppConfig.getApkDir(upgrader.context), upgrader.fileName);

			if (newApk.exists())
				newApk.delete();

			fos = new FileOutputStream(newApk);

			int newProgress = 0, currentLen = 0, length = 0;
			upgrader.downloadProgress = 0;
			// A cancel requested before this point is cleared.
			upgrader.cancelled = false;

			do {

				length = is.read(buffer);
				currentLen += length;

				// percent done; negative when the content length is unknown
				newProgress = (int) ((float) currentLen / total * 100);

				if (newProgress < 0) {

					if (upgrader.listener != null)
						upgrader.listener.downloadCompleted(false, "download process " + newProgress);

					break;

				}
				
				// Progress is reported only when the percentage changes, and once more at the end
				// of the stream, which read marks with -1.
				if (upgrader.downloadProgress != newProgress || length <= 0) {

					upgrader.downloadProgress = newProgress;

					if (upgrader.listener != null)
						upgrader.listener.downloadProgressChanged(upgrader.downloadProgress);

					if (length <= 0) {

						if (upgrader.listener != null)
							upgrader.listener.downloadCompleted(true, "OK");
						break;

					}
				}

				// Reached only with a length above 0, since the end case has already broken out.
				fos.write(buffer, 0, length);
				
				if (upgrader.cancelled) {

					break;
				}

			} while (true);
			
			// A cancelled download leaves the partial file on disk.
			if (upgrader.cancelled && upgrader.listener != null)
				upgrader.listener.downloadCanceled();
			
			fos.close();
			is.close();
			
		} catch (MalformedURLException e1) {

			e1.printStackTrace();
			
			if (upgrader.listener != null)
				upgrader.listener.downloadCompleted(false, e1.getMessage());

		} catch (IOException e) {

			e.printStackTrace();
			
			if (upgrader.listener != null)
				upgrader.listener.downloadCompleted(false, e.getMessage());

		} finally {

			// Guarded closes still release a stream left open when an exception skipped the closes
			// above.
			try { if (fos != null) fos.close(); } catch (IOException ignored) {}
			try { if (is != null) is.close(); } catch (IOException ignored) {}
		}

	}
}
