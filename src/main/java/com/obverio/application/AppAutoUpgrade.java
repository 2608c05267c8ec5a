/*
 * Runs the in-app upgrade flow. onActivityReady takes an activity context, builds the AppUpgrader
 * with UpgradeCallback as its listener, creates the prompt and notice dialogs, and posts code 1 so
 * the prompt appears. AppUpgrader events reach UpgradeCallback, which posts codes to
 * UpgradeHandler. The handler drives the progress dialog kept here, reading this object's
 * package-private fields.
 */
package com.obverio.application;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.obverio.dialog.ListDialog2;
import com.obverio.dialog.OneButtonDialog;
import com.obverio.update.AppUpgrader;
import com.obverio.update.UpdateListener;

public class AppAutoUpgrade {
	final private String tagName = "AppAutoUpgrade";
	/**
	 * UpgradeCallback and UpgradeHandler use these codes as bare literals, so a change here must
	 * be made there too.
	 */
	final private int msgCheckDone = 1;
	final private int msgCheckFailed = 2;
	final private int msgDownloading = 3;
	final private int msgDownloadDone = 4;
	final private int msgDownloadFailed = 5;
	final private int msgCanceled = 6;
	ObveRioApplication application = null;
	Context context = null;

	AppUpgrader downloader;
	OneButtonDialog apkInstaller;
	ListDialog2 upgradeDialog;
	private ProgressDialog progressDialog= null;
	int downloadProgress= 0;

	public AppAutoUpgrade(ObveRioApplication application) {
		this.application = application;
	}

	/**
	 * Dismisses any dialog still showing, so only one is on screen; needs the context set by
	 * onActivityReady.
	 */
	final void showProgressDialog() {
		if(progressDialog !=null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		progressDialog = new ProgressDialog(context);
		progressDialog
				.setMessage(context
						.getString(2131296721));
		// 设置水平进度条
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setButton(context.getString(2131296314),
				new ProgressCancelListener(this));
		// false点击物理返回按钮，进度条不消失;true点击物理返回按钮，进度条会消失
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	void updateProgress(int progress) {
		progressDialog.setProgress(progress);
	}
	final void dismissProgressDialog() {
		if(progressDialog !=null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}
	public void onActivityReady(Context context) {
		this.context = context;
		downloader = new AppUpgrader(this.context, upgradeListener);
		// The message is handled later on the handler's looper, so when this runs on that thread
		// the dialogs created below exist before it is handled.
		uiHandler.sendEmptyMessage(msgCheckDone);
		apkInstaller = new OneButtonDialog(this.context);
		upgradeDialog = new ListDialog2(this.context);
		upgradeDialog.setListener(new UpgradeDialogListener(this));
	}
	// -------------------------LISTENER--------------------------------//
	UpdateListener upgradeListener = new UpgradeCallback(this);
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new UpgradeHandler(this);
}
