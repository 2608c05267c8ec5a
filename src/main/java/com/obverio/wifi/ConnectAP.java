/*
 * Connects an Android device to a Wi‑Fi access point through WifiManager, starting either from a
 * ScanResult or from an SSID, password and security type. Both connectAP overloads first look up a
 * saved configuration by quoted SSID. They build a new WifiConfiguration with
 * generateWifiConfiguration only when nothing is saved. They then run up to retryTime attempts
 * that add, update or enable the network and check the link through isWifiConnect. The attempts
 * sleep between checks, so each call blocks its caller for many seconds when connecting fails.
 */
package com.obverio.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.obverio.log.AppLogger;

import java.util.List;

public class ConnectAP {

	private final String TAG = "ConnectAP";
	
	/**
	 * Security codes that getSecurity returns and that generateWifiConfiguration switches on as
	 * Type.
	 */
	public static final int SECURITY_NONE = 0;
	public static final int SECURITY_WEP = 1;
	public static final int SECURITY_PSK = 2;
	public static final int SECURITY_EAP = 3;

	private Context mContext;
	private WifiManager mWifiManager;
	/**
	 * Attempt count: the loops test retry++ < retryTime, so they run with retry 0 to 5, which is
	 * six attempts.
	 */
	private int retryTime = 3 * 2;
	/**
	 * Seconds to wait per attempt: the ScanResult overload makes up to 8 one-second polls, and the
	 * SSID overload sleeps 8 × 1000 ms once.
	 */
	private long waitingTime = 8;
	/**
	 * Milliseconds paused after a failed attempt, before the next one starts.
	 */
	private long intevalTime = 3000;

	public ConnectAP(Context ctx) {
		mContext = ctx;
		mWifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Saved configurations store the SSID wrapped in quotes, so "Home" matches a stored
	 * "\"Home\"". Returns the first match, or null when none matches or the list is null.
	 */
	private WifiConfiguration IsExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = mWifiManager
				.getConfiguredNetworks();
		if (existingConfigs != null) {

			for (WifiConfiguration existingConfig : existingConfigs) {
				if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
					return existingConfig;
				}
			}
		}
		return null;
	}

	/**
	 * Skips -1, the value addNetwork returns on failure. enableNetwork with true disables the
	 * other saved networks before reconnect.
	 */
	private void connect(int networkId) {

		if (networkId != -1 && mWifiManager != null) {

			AppLogger.logDebug(TAG, "Connect to networkId: " + networkId);
			mWifiManager.enableNetwork(networkId, true);
			mWifiManager.reconnect();
		}
	}

	/**
	 * Checks run in order, so capabilities such as "[WPA2-PSK-CCMP][ESS]" give SECURITY_PSK, and a
	 * string with no listed keyword gives SECURITY_NONE.
	 */
	private static int getSecurity(ScanResult result) {
		if (result.capabilities.contains("WEP")) {
			return SECURITY_WEP;
		} else if (result.capabilities.contains("PSK")) {
			return SECURITY_PSK;
		} else if (result.capabilities.contains("EAP")) {
			return SECURITY_EAP;
		}
		return SECURITY_NONE;

	}

	/**
	 * Reads the state right after requesting it, so it can still report false while the radio is
	 * turning on. In that case connectAP gives up early.
	 */
	private boolean isWifiOpen() {

		boolean enable = false;
		if (mWifiManager.isWifiEnabled() == false) {

			mWifiManager.setWifiEnabled(true);
		}

		enable = mWifiManager.isWifiEnabled();
		return enable;
	}

	public void CloseWifi() {
		if (mWifiManager.isWifiEnabled() == true) {

			mWifiManager.setWifiEnabled(false);
		}
	}

	public void OpenWifi() {
		if (mWifiManager.isWifiEnabled() == false) {

			mWifiManager.setWifiEnabled(true);
		}
	}

	/**
	 * Returns true only once enableNetwork succeeds and ConnectivityManager reports Wi‑Fi
	 * connected. Otherwise it returns false after the retries run out.
	 */
	public boolean connectAP(ScanResult scanResult, String strSsidPassword) {
		boolean bConnectResult = false;
		if (isWifiOpen() == false) {
			AppLogger.logWarn(TAG, "Please open WIFI!");
			return false;
		}
		if (scanResult == null) {

			AppLogger.logWarn(TAG,
					"scanResult is null! Please open wifi and scan AP!");
			return false;
		}

		AppLogger.logDebug(TAG, "Connect to " + scanResult.SSID);
		WifiConfiguration existingConfig = IsExsits(scanResult.SSID.trim());
		int networkId = -1;
		if (null != existingConfig) {

			networkId = existingConfig.networkId;
		}
		// Comes back null when a saved configuration exists, which makes the loop below just
		// enable the saved networkId.
		WifiConfiguration configuration = generateWifiConfiguration(
				scanResult.SSID.trim(), getSecurity(scanResult), networkId,
				strSsidPassword);
		int retry = 0;
		while (retry++ < retryTime) {

			// Open networks add a new configuration on every attempt, independent of the generated
			// one.
			if (getSecurity(scanResult) == SECURITY_NONE) {

				// Open networks get a fresh configuration that is added and enabled directly
				configuration = new WifiConfiguration();
				configuration.SSID = convertToQuotedString(scanResult.SSID);
				configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				configuration.wepTxKeyIndex = 0;
				configuration.networkId = mWifiManager
						.addNetwork(configuration);
				if (configuration.networkId != -1) {

					networkId = configuration.networkId;
					mWifiManager.enableNetwork(configuration.networkId, false);
					connect(configuration.networkId);
				}

				// If no configuration was saved before, look again so networkId points at the one
				// just added.
				if (existingConfig == null) {
					existingConfig = IsExsits(scanResult.SSID.trim());
					if (null != existingConfig) {

						networkId = existingConfig.networkId;
					}
				}

				bConnectResult = mWifiManager.enableNetwork(networkId, false)
						&& isWifiConnect();
				if (bConnectResult == true) {

					break;
				}
			}

			// Three cases: null means reuse the saved id, a known id means update and persist, and
			// -1 means add the network and connect.
			if (configuration == null) {

				connect(networkId);
			} else if (configuration.networkId != -1) {

				mWifiManager.updateNetwork(configuration);
				mWifiManager.saveConfiguration();
			} else {
				// 如果Config的networkId不存在，则需要重新添加
				networkId = mWifiManager.addNetwork(configuration);
				if (networkId != -1) {

					mWifiManager.enableNetwork(networkId, false);
					configuration.networkId = networkId;
					connect(networkId);
				}

			}

			bConnectResult = mWifiManager.enableNetwork(networkId, false)
					&& isWifiConnect();

			// Polls once a second until connected or waitingTime polls pass, which is 8 seconds at
			// most.
			int time = 0;
			while (bConnectResult == false && time++ < waitingTime) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				bConnectResult = mWifiManager.enableNetwork(networkId, false)
						&& isWifiConnect();

			}

			if (bConnectResult == true) {
				break;
			}
			
			// The pause also runs after the final failed attempt, so the worst case is six times
			// (8 s + 3 s), or about 66 seconds.
			AppLogger.logWarn(TAG, "Connect to " + scanResult.SSID
					+ ", networkId: " + networkId + " fail! Retry!");
			try {
				Thread.sleep(intevalTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return bConnectResult;

	}

	/**
	 * Unlike the ScanResult overload, the SSID is used untrimmed. Each attempt sleeps the whole
	 * waitingTime before a single connection check.
	 */
	public boolean connectAP(String SSID, String Password, int Type) {
		WifiConfiguration configuration = null;

		// init the wifi configuration of the AP
		WifiConfiguration existingConfig = IsExsits(SSID);
		int networkId = -1;
		if (null != existingConfig) {

			networkId = existingConfig.networkId;
		}

		// If a configuration already exists, use its networkId.
		// Otherwise, need to generate an new wifi Configuration.
		configuration = generateWifiConfiguration(SSID, Type, networkId,
				Password);

		boolean bConnectResult = false;
		int retry = 0;
		while (retry++ < retryTime) {

			if (configuration == null) {

				connect(networkId);
			} else if (configuration.networkId != -1) {

				mWifiManager.updateNetwork(configuration);
				mWifiManager.saveConfiguration();
			} else {

				networkId = mWifiManager.addNetwork(configuration);
				if (networkId != -1) {

					mWifiManager.enableNetwork(networkId, false);
					configuration.networkId = networkId;
					connect(networkId);
				}
			}
			try {
				Thread.sleep(waitingTime * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			bConnectResult = mWifiManager.enableNetwork(networkId, false)
					&& isWifiConnect();

			if (bConnectResult) {

				break;
			}
			
			AppLogger.logWarn(TAG, "Connect to " + SSID
					+ ", networkId: " + networkId + " fail! Retry!");
			try {
				Thread.sleep(intevalTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return bConnectResult;

	}

	/**
	 * Adds the quotes that WifiConfiguration expects for text SSIDs and keys, e.g. Home becomes
	 * "Home".
	 */
	public String convertToQuotedString(String string) {
		return "\"" + string + "\"";
	}

	/**
	 * Returns null when networkId is not -1 or Type is unknown. Callers read null as "connect to
	 * the saved network".
	 */
	public WifiConfiguration generateWifiConfiguration(String ssid, int Type,
			int networkId, String athPassword) {

		WifiConfiguration config = null;

		if (networkId == -1) {

			config = new WifiConfiguration();
			if (ssid == null) {

				config.hiddenSSID = true;
			} else if (networkId == -1) {

				config.SSID = convertToQuotedString(ssid);
			} else {

				config.networkId = networkId;
			}

			// Every non-null result gets the quoted SSID here, replacing whatever the branch above
			// set.
			config.SSID = convertToQuotedString(ssid);
			switch (Type) {

			case SECURITY_NONE:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				// Open networks get the highest priority value an int can hold.
				config.priority = Integer.MAX_VALUE;
				break;

			case SECURITY_WEP:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.SHARED);

				if (athPassword != null && athPassword.length() != 0) {

					// WEP-40, WEP-104, and 256-bit WEP (WEP-232?)
					int length = athPassword.length();
					// A key of 10, 26 or 58 hex digits, such as "0123456789", is stored raw as a
					// hex key. Anything else, such as "secret", is quoted as an ASCII key.
					if ((length == 10 || length == 26 || length == 58)
							&& athPassword.matches("[0-9A-Fa-f]*")) {
						config.wepKeys[0] = athPassword;
					} else {
						config.wepKeys[0] = '"' + athPassword + '"';
					}
				}
				break;

			case SECURITY_PSK:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				if (athPassword != null && athPassword.length() != 0) {

					// Exactly 64 hex digits are stored as a raw key. Any other text, such as
					// "mypassword", is quoted as a passphrase.
					if (athPassword.matches("[0-9A-Fa-f]{64}")) {

						config.preSharedKey = athPassword;
					} else {

						config.preSharedKey = '"' + athPassword + '"';
					}
				}
				break;

			case SECURITY_EAP:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
				if (athPassword != null && athPassword.length() != 0) {

					// The EAP password is stored quoted in preSharedKey.
					config.preSharedKey = "\"" + athPassword + "\"";
				}
				break;

			default:
				// Unknown security types yield no configuration
				config = null;
				break;
			}
		}
		return config;
	}

	/**
	 * Asks ConnectivityManager for the Wi‑Fi NetworkInfo on every call, so each check reflects the
	 * current link state.
	 */
	public boolean isWifiConnect() {

		ConnectivityManager cm = (ConnectivityManager) this.mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifiNetwork.isConnected();
	}
}
