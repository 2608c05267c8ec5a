/*
 * Runs the application's startup work. It installs the crash handler, creates the brand folders,
 * starts the protocol ConfigTask and hands it to NetCommunication, and records the installed
 * version. When Wi-Fi is on and connected, it also checks the remote APK version and starts
 * sendThread, which emails crash files plus log files and deletes them once sent. init must run
 * first, because every other method reads app, wm or deviceInfo, which stay null until then.
 */
package com.obverio.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.obverio.diagnostic.CrashHandler;
import com.obverio.diagnostic.DeviceInfo;
import com.obverio.log.AppLogger;
import com.obverio.mail.MailSender;
import com.obverio.protocol.ConfigTask;
import com.obverio.update.VersionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CrashReporter {
	/**
	 * Adds up across calls and is read only by the success log message.
	 */
	private int crashFileCount = 0;
	private String androidInfo = "";
	
	private ObveRioApplication app;
	private WifiManager wm;
	private DeviceInfo deviceInfo;
	private final String logTag = "EmailSendCrash";
	
	public CrashReporter(){
	}
	
	/**
	 * The root goes first: File.mkdir creates a single level, so the subfolders can only be made
	 * once their parent exists.
	 */
	private void createDirectories(){
		//create folder
		File f = new File(AppConfig.getAppRootDir(app));
		if (!f.exists()) {
			f.mkdir();
		}
		f = new File(AppConfig.getCrashDir(app));
		if (!f.exists()) {
			f.mkdir();
		}
		f = new File(AppConfig.getLocalDir(app));
		if (!f.exists()) {
			f.mkdir();
		}
		f = new File(AppConfig.getApkDir(app));
		if (!f.exists()) {
			f.mkdir();
		}
		f = new File(AppConfig.getAvatarDir(app));
		if (!f.exists()) {
			f.mkdir();
		}
	}
	
	/**
	 * Account, sender, crash recipient and SMTP host all come from string resources, the files go
	 * as attachments, and the device report is the body. Returns false when AddressException or
	 * MessagingException is thrown, and true otherwise.
	 */
	private boolean sendEmail(List<String> fileList){
		AppLogger.logDebug(logTag, "emailSender start send: " + fileList);
		//send email
		try {
			MailSender mailSender = new MailSender();
			mailSender.setAccount(app.getResources().getString(R.string.secret_recipient),
					app.getResources().getString(R.string.secret_password));
			// deviceInfo is assigned in init, before sendThread can reach this method.
			String subject = "Android "+app.getPackageName()+" V "+deviceInfo.getVersionName()+" Error Crash";
			String body = androidInfo==null?"Get Android Info Fail!":androidInfo;
			mailSender.setMessage(app.getResources().getString(R.string.secret_sender), subject, body);			
			String[] recipients = new String[]{app.getResources().getString(R.string.secret_crash_recipient)};			
			mailSender.setRecipients(recipients);
			mailSender.setAttachments(fileList);
			mailSender.send(app.getResources().getString(R.string.secret_recipient),
					app.getResources().getString(R.string.secret_sender),
					app.getResources().getString(R.string.secret_smtp_host));
			AppLogger.logDebug(logTag, "Send email !");
			return true;
		} catch (javax.mail.internet.AddressException e) {
			e.printStackTrace();
		} catch (javax.mail.MessagingException e) {
			e.printStackTrace();
		}
		AppLogger.logDebug(logTag, "Send email fail!");
		return false;
	}
	
	private boolean isWifiEnabled(){
		return wm.isWifiEnabled();
	}
	
	//when the WiFi network is connected, return true
	private boolean isNetworkConnected(){
		ConnectivityManager connManager = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected())return true;
		return false;
	}
	
	/**
	 * Created with the object, but started only from init and only when Wi-Fi is connected.
	 */
	Thread sendThread = new CrashSendThread(this);
	
	/**
	 * Any file in the crash folder whose name contains "crash" qualifies, which already covers the
	 * prefix test. Log files from app.getLogFileNames(6) are attached only when at least one crash
	 * file exists. After a successful send, every attached file is deleted, logs included. A
	 * failed send leaves them all in place for a later run.
	 */
	final void sendCrashReports() {
        AppLogger.logInfo("CrashHandler", new File(AppConfig.getCrashDir(app)).toString());
        List<String> crashFiles = new ArrayList<String>();
        File path = new File(AppConfig.getCrashDir(app));

        if(path.exists()){
	        	File fileLists[] = path.listFiles();
				for (int i = 0; i < fileLists.length; i++) {
					if (fileLists[i].getName().startsWith("ObveRio-crash-")
							|| fileLists[i].getName().contains("crash")) { //read only crash files
						crashFileCount += 1;
						crashFiles.add(path.toString()+File.separator+fileLists[i].getName());
					}
				}
        }
		if (crashFiles.size() > 0) {
			List<String> logFiles = app.getLogFileNames(6);
			for (String s : logFiles) {
				crashFiles.add(s);
			}
			if (sendEmail(crashFiles)) {
				AppLogger.logDebug(logTag, "Send " + crashFileCount
						+ " crash file success!");
				for (String s : crashFiles) {
					File f = new File(s);
					if (f.exists()) {
						f.delete();
						AppLogger.logDebug(logTag, "Delete "+s);
					}
				}
			}
		}
    }
	
	/**
	 * Order matters here. app must be set before createDirectories and every AppConfig call.
	 * configTask is started before NetCommunication receives it. deviceInfo and androidInfo must
	 * be filled before sendThread reads them in sendEmail.
	 */
	public void init(ObveRioApplication app){
		this.app = app;
		// init crash handler
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this.app);

		//create folder
		createDirectories();

		// init protocol
		ConfigTask configTask = new ConfigTask(this.app,
				AppConfig.getFirmwareId(this.app), null, null);
		configTask.start();
		this.app.getDataAbstract().setObveRioProtocol(configTask);

		wm = (WifiManager) this.app.getSystemService(Context.WIFI_SERVICE);

		NetCommunication netCommunication = new NetCommunication(configTask,
				this.app.getDataAbstract().getWifiDevInfoList());
		this.app.setNetCommunication(netCommunication);

		deviceInfo = new DeviceInfo(this.app);
		this.app.setInstalledVersion(deviceInfo.getVersionName()); // the installed version, compared below and by AppUpgrader
		androidInfo = deviceInfo.getReport();

		//check for a new app version, then send crash reports on another thread
		if(isWifiEnabled() && isNetworkConnected()){
			// The version check runs on the calling thread, and only the crash upload moves to
			// sendThread.
			AppLogger.logDebug(logTag, "Get APP version text...");
			VersionChecker versionChecker = new VersionChecker();
			boolean isok = versionChecker.loadVersionInfo(AppConfig.getApkVersionUrl(this.app));
			if (isok) {
				this.app.setUpgradeInfo(versionChecker.getVersionInfo());
				if(versionChecker.getVersionInfo().getVersion().isNewerThan(this.app.getInstalledVersion())){
					AppLogger.logWarn(logTag, "APP has new version");
					this.app.startWorker();
				}
			}else{
				AppLogger.logDebug(logTag, "Fail to get APP version text!");
			}
			
			sendThread.start();
		}
	}
}
