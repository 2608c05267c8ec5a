package com.obverio.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.obverio.application.AppConfig;
import com.obverio.log.AppLogger;
import com.obverio.network.IP_MAC_SN;
import com.obverio.network.ObveRioUDPDiscoverThread;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.List;

/**
 * AP-mode setup of a Wi-Fi module: joins the module's own AP (an SSID that starts with the brand
 * folder name), finds the module there by UDP discovery on port 48899 and hands it the target
 * router with the module's AT commands over the same port (each answered "+ok"), then restarts it.
 */
public class APSetting {
	private final String TAG = "APSetting";
	private final int port = 48899;
	private final int readTimeout = 3000;

	private Context mContext;
	private WifiManager mWifiManager;

	public APSetting(Context context, int factID) {
		mContext = context;
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * routerAP/routerPWD: the router the module should join. Fills apName with the module AP's
	 * SSID and rName with the module's MAC; rPWD (its SN) stays empty, the caller asks the device.
	 * Returns false when no module AP, no module or no "+ok" was found.
	 */
	public boolean startAP2(ScanResult routerAP, String routerPWD, StringBuffer apName, StringBuffer rName,
			StringBuffer rPWD, Integer ownerID, Integer moduleGroupID) {
		ScanResult moduleAP = null;
		List<ScanResult> results = mWifiManager.getScanResults();
		if (results != null) {
			for (ScanResult sr : results) {
				if (sr.SSID.startsWith(AppConfig.getFolderName(mContext))) {
					moduleAP = sr;
					break;
				}
			}
		}
		if (moduleAP == null) {
			AppLogger.logError(TAG, "No module AP found");
			return false;
		}
		apName.append(moduleAP.SSID);
		if (!new ConnectAP(mContext).connectAP(moduleAP, "")) {
			AppLogger.logError(TAG, "Can not connect module AP " + moduleAP.SSID);
			return false;
		}

		ObveRioUDPDiscoverThread ud = new ObveRioUDPDiscoverThread(null, null);
		ud.execute(intToIp(mWifiManager.getConnectionInfo().getIpAddress()), String.valueOf(port));
		List modules = ud.getMomIPMACList();
		ud.clear();
		ud.cancel(true);
		if (modules == null || modules.size() == 0) {
			AppLogger.logError(TAG, "No module answered on " + moduleAP.SSID);
			new ConnectAP(mContext).connectAP(routerAP, routerPWD);
			return false;
		}
		IP_MAC_SN module = (IP_MAC_SN) modules.get(0);
		rName.append(module.MAC);

		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setSoTimeout(readTimeout);
			InetAddress moduleAddr = InetAddress.getByName(module.IP);
			send(socket, moduleAddr, "+ok");
			if (!command(socket, moduleAddr, "AT+WSSSID=" + routerAP.SSID)
					|| !command(socket, moduleAddr, "AT+WSKEY=" + security(routerAP) + "," + routerPWD)
					|| !command(socket, moduleAddr, "AT+WMODE=STA")) {
				new ConnectAP(mContext).connectAP(routerAP, routerPWD);
				return false;
			}
			send(socket, moduleAddr, "AT+Z\r");
			AppLogger.logDebug(TAG, "Module " + module.MAC + " set to join " + routerAP.SSID);
			return true;
		} catch (IOException e) {
			AppLogger.logError(TAG, "AP setting fail: " + e);
			new ConnectAP(mContext).connectAP(routerAP, routerPWD);
			return false;
		} finally {
			if (socket != null)
				socket.close();
		}
	}

	private void send(DatagramSocket socket, InetAddress addr, String text) throws IOException {
		byte[] data = text.getBytes("US-ASCII");
		socket.send(new DatagramPacket(data, data.length, addr, port));
	}

	/** Sends one AT command; true when the module answers "+ok". */
	private boolean command(DatagramSocket socket, InetAddress addr, String at) throws IOException {
		send(socket, addr, at + "\r");
		byte[] buf = new byte[512];
		DatagramPacket reply = new DatagramPacket(buf, buf.length);
		socket.receive(reply);
		String text = new String(buf, 0, reply.getLength(), "US-ASCII").trim();
		if (!text.startsWith("+ok")) {
			AppLogger.logError(TAG, at + " answered: " + text);
			return false;
		}
		return true;
	}

	/** The module's "auth,encryption" for the router's capabilities. */
	private String security(ScanResult sr) {
		String caps = sr.capabilities;
		String encry = caps.contains("CCMP") ? "AES" : "TKIP";
		if (caps.contains("WPA2"))
			return "WPA2PSK," + encry;
		if (caps.contains("WPA"))
			return "WPAPSK," + encry;
		if (caps.contains("WEP"))
			return "SHARED,WEP";
		return "OPEN,NONE";
	}

	private String intToIp(int ip) {
		return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
	}
}
