// Stands in for the SmartLink SDK's SmartLinkManipulator (Wi-Fi module setup SDK, not on Maven
// Central). The real SDK sends the router's SSID and password to modules waiting for setup; this
// stand-in only looks for modules already on the network: it sends the module discovery message
// ("HF-A11ASSISTHREAD", UDP 48899) to the host DISCOVERY_HOST, reports each module that answers
// "IP,MAC,MID" through onConnect, then onConnectOk; onConnectTimeOut when none answered in time.
package com.example.smartlinklib;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class SmartLinkManipulator {
	/** Where discovery goes: a host name, mapped to an address by the resolver (hosts file). */
	public static final String DISCOVERY_HOST = "smartlink.example";
	public static final int DISCOVERY_PORT = 48899;
	private static final String DISCOVERY_MSG = "HF-A11ASSISTHREAD";
	private static final int READ_TIMEOUT_MS = 1000;
	private static final long SEARCH_TIMEOUT_MS = 60000;

	public interface ConnectCallBack {
		void onConnect(ModuleInfo moduleInfo);

		void onConnectOk();

		void onConnectTimeOut();
	}

	private static SmartLinkManipulator instance;

	private volatile boolean connecting;

	private SmartLinkManipulator() {
	}

	public static synchronized SmartLinkManipulator getInstence(Context context) {
		if (instance == null) {
			instance = new SmartLinkManipulator();
		}
		return instance;
	}

	public void setConnection(String ssid, String password) {
	}

	/** Runs the search on the calling thread until it ends or StopConnection is called. */
	public void Startconnection(ConnectCallBack callback) {
		connecting = true;
		List<String> found = new ArrayList<String>();
		long deadline = System.currentTimeMillis() + SEARCH_TIMEOUT_MS;
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			socket.setSoTimeout(READ_TIMEOUT_MS);
			byte[] msg = DISCOVERY_MSG.getBytes("US-ASCII");
			byte[] buf = new byte[2048];
			while (connecting && System.currentTimeMillis() < deadline) {
				socket.send(new DatagramPacket(msg, msg.length, InetAddress.getByName(DISCOVERY_HOST), DISCOVERY_PORT));
				boolean roundFoundNew = false;
				while (connecting) {
					DatagramPacket reply = new DatagramPacket(buf, buf.length);
					try {
						socket.receive(reply);
					} catch (SocketTimeoutException e) {
						break;
					}
					String[] fields = new String(buf, 0, reply.getLength(), "US-ASCII").trim().split(",");
					if (fields.length < 3 || found.contains(fields[1])) {
						continue;
					}
					String ip = fields[0].equals("0.0.0.0") ? reply.getAddress().getHostAddress() : fields[0];
					found.add(fields[1]);
					roundFoundNew = true;
					callback.onConnect(new ModuleInfo(fields[1], ip));
				}
				if (!found.isEmpty() && !roundFoundNew) {
					break;
				}
			}
		} catch (IOException e) {
			// no network: ends like a search that found nothing
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		if (!connecting) {
			return;
		}
		connecting = false;
		if (found.isEmpty()) {
			callback.onConnectTimeOut();
		} else {
			callback.onConnectOk();
		}
	}

	public void StopConnection() {
		connecting = false;
	}
}
