/*
 * Installs itself once as the process-wide handler for uncaught exceptions, and must be given the
 * application through init before any crash, because saveCrashFile uses app for both the crash
 * folder and the device report. The handler that was set before is kept and called after the file
 * is written, so the usual crash handling still runs.
 */
package com.obverio.diagnostic;

import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches an uncaught exception, writes its stack trace with the phone/app report to
 * <brand folder>/crash/ObveRio-crash-<time>.log (CrashReporter mails these files at the next
 * start), then hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static final CrashHandler instance = new CrashHandler();
	private ObveRioApplication app;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(ObveRioApplication app) {
		this.app = app;
		// Without this check a second init would store this object as defaultHandler, and
		// uncaughtException would then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashFile(ex);
		// With no earlier handler, only the file is written.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashFile(Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		// The name is precise to the second, and Locale.US keeps the digits ASCII; two crashes in
		// the same second share one name, and the later write replaces the earlier file.
		String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
		File dir = new File(AppConfig.getCrashDir(app));
		dir.mkdirs();
		File file = new File(dir, "ObveRio-crash-" + time + ".log");
		try {
			FileWriter writer = new FileWriter(file);
			writer.write(new DeviceInfo(app).getReport());
			writer.write("\n");
			writer.write(trace.toString());
			writer.close();
		} catch (Exception e) {
			AppLogger.logError(TAG, "Cannot write " + file + ": " + e);
		}
	}
}
