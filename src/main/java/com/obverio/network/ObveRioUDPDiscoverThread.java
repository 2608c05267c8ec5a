/*
 * Discovers devices on the local network over UDP. run sends a fixed query string to a broadcast
 * or configured address, collects replies until a receive times out, and repeats for retryTime+1
 * rounds unless cancelled. Each reply with at least three comma-separated fields becomes an
 * IP_MAC_SN, kept once per MAC in a list shared with caller threads. The caller starts the thread
 * through execute. getMomIPMAC and getMomIPMACList then poll the volatile done flag once a second,
 * and run sets that flag only after closing the socket. The listener hears about each new entry
 * and then gets the finished list.
 */
package com.obverio.network;

import com.obverio.application.ObveRioApplication;
import com.obverio.listener.DiscoveryListener;
import com.obverio.log.AppLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObveRioUDPDiscoverThread extends Thread {

	private final String TAG = "ObveRioUDPDiscoverThread";
	
	private ObveRioApplication mApplication;
	private DiscoveryListener mCallBack = null;
	
	private DatagramSocket udpSocket = null;
	private DatagramPacket udpSendPacket = null;
	/**
	 * Socket timeout for each receive, so one silent second ends a round.
	 */
	private int readTimeout = 1000; //ms
	/**
	 * Extra rounds after the first: with 2, retry is 0, 1 and 2 when it passes the check, so three
	 * queries are sent.
	 */
	private int retryTime = 2;
	private int broadcasePort = 48899;
	private String broadcaseMsg = "HF-A11ASSISTHREAD";
	// A setting may point discovery at one host instead of the whole LAN (e.g. a stand-in mom).
	private String broadcaseIP = System.getProperty("obverio.discovery.host", "255.255.255.255");
	/**
	 * Set once run has finished; both getters block until then.
	 */
	private volatile boolean done = false;
	/**
	 * Cleared by cancel or stopDiscovery but checked only between rounds, so a round in progress
	 * goes on until its receive times out.
	 */
	private volatile boolean running = true;
	/**
	 * Copy-on-write so caller threads can iterate over a snapshot while run appends.
	 */
	private List momIPMACList;
	
	public ObveRioUDPDiscoverThread(ObveRioApplication application,
			DiscoveryListener callback) {
		mApplication = application;
		mCallBack = callback;

		// Port 0 leaves the socket unbound; the first send binds it to a free local port.
		createSocket(0, readTimeout);
		momIPMACList = new CopyOnWriteArrayList<IP_MAC_SN>();
	}
	
	public void cancel(boolean cancel){
		// cancel(false) sets running back to true.
		running = !cancel;
	}
	
	public void clear(){
		if(udpSendPacket != null){
			udpSendPacket = null;
		}
		if(udpSocket != null && !udpSocket.isClosed()){
			udpSocket.close();
		}
	}

	public void createSocket(int serverPort, int timeout) {
		try {
			if(udpSocket != null){
				udpSocket.close();
				udpSocket = null;
			}
			if(udpSocket == null){
				// Created unbound so that a port can be chosen before binding.
				udpSocket = new DatagramSocket(null);
				if(serverPort > 0){
					// if a fix port number type of server
					udpSocket.bind(new InetSocketAddress(serverPort));
				}
				udpSocket.setSoTimeout(timeout);
			}
			AppLogger.logInfo(TAG, "Update UDP server port "+serverPort+" OK");
		} catch (IOException e) {
			AppLogger.logWarn(TAG, "Update UDP server port "+serverPort+" Fail");
		}
	}
	
	public void execute(String ObveRioIP, String ObveRioPortStr) {
		if (ObveRioIP != null && ObveRioIP.length() > 7) {
			int ii = ObveRioIP.length() - 1;
			boolean isBraodcase = false;
			for (; ii >= 6; ii--) {
				if (ObveRioIP.charAt(ii) == '.') {
					ObveRioIP = ObveRioIP.substring(0, ii + 1) + "255";
					isBraodcase = true;
					break;
				}
			}

			if (isBraodcase) {
				broadcaseIP = ObveRioIP;
			}
		}
		if (ObveRioPortStr != null && ObveRioPortStr.length() > 0) {
			// Integer.decode also accepts 0x or # hex and leading-zero octal; a non-numeric string
			// throws NumberFormatException before the thread starts.
			int port = Integer.decode(ObveRioPortStr);
			if (port > 0) {
				broadcasePort = Integer.decode(ObveRioPortStr);
			}
		}
		
		AppLogger.logDebug(TAG, "start discovery. LAN IP: " + broadcaseIP + ", port:" + broadcasePort);
		
		// A thread can be started only once, so a second execute throws
		// IllegalThreadStateException.
		this.start();
	}

	public IP_MAC_SN getMomIPMAC(String momMAC) {
		while(!done){
			for (Iterator iterator = momIPMACList.iterator(); iterator.hasNext();) {
				IP_MAC_SN ip_mac_sn = (IP_MAC_SN) iterator.next();
				
				if(ip_mac_sn.MAC.equals(momMAC)){
					// Only asks run to stop after its current round; done is still set later.
					cancel(true); // if discovery mom already found, stop discovery
					return ip_mac_sn;
				}
			}
			// discover result should be delivered next second
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Reached when discovery ended without that MAC.
		return null;
	}
	
	public List getMomIPMACList() {
		// discover result should be delivered next second
		while(!done){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return momIPMACList;
	}
	
	public boolean receviceUDP(DatagramPacket receivePacket, int timeout ) {
		boolean ret = true;
		try {
			udpSocket.setSoTimeout(timeout);
			udpSocket.receive(receivePacket);
		}catch(IOException e){
			// A receive timeout also lands here, which is how each round ends.
			ret = false;
		}
		return ret;
	}
	
	@Override
	public void run() {
		byte[] receiveData = new byte[2048];
		DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
		try {
			receivePacket.setAddress(InetAddress.getByName(broadcaseIP));
		}
		catch(UnknownHostException e){
			e.printStackTrace();
		}
		
		int retry = 0;
		while (running && retry++ <= retryTime) {
			sendUDPMsg(broadcaseIP, broadcasePort, broadcaseMsg); // ObveRio UDP discovery magic string

			while (receviceUDP(receivePacket, readTimeout)) {
				String rec_text = new String(receiveData, 0,
						receivePacket.getLength());
				String rec_IP = receivePacket.getAddress().toString();
				// Drops the first character, the slash that InetAddress.toString puts before the
				// address when no host name is held.
				rec_IP = rec_IP.substring(1, rec_IP.length());

				IP_MAC_SN ip_mac_sn = new IP_MAC_SN();

				AppLogger.logInfoToFile(TAG, "Get broadcase respond from " + rec_IP + ":" + receivePacket.getPort() + ":" + rec_text);

				String recArry[] = rec_text.split("\\,");
				if (recArry == null || recArry.length < 3) {
					// filter out invalid response
					continue;
				}
				ip_mac_sn.IP = recArry[0];
				if (ip_mac_sn.IP.equals("0.0.0.0")) {
					ip_mac_sn.IP = rec_IP;
				}
				ip_mac_sn.MAC = recArry[1];
				if(ip_mac_sn.MAC.endsWith(",")) {
					ip_mac_sn.MAC = ip_mac_sn.MAC.substring(0, ip_mac_sn.MAC.length()-1);
				}

				boolean isExist = false;
				for (Iterator iterator = momIPMACList.iterator(); iterator.hasNext();) {
					IP_MAC_SN TIM = (IP_MAC_SN) iterator.next();
					// Matched by suffix: a stored MAC that ends with the new one counts as a
					// duplicate.
					if (TIM.MAC.endsWith(ip_mac_sn.MAC)) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					if (mCallBack != null) {
						// Called before the add, so the list passed does not yet hold the new
						// entry.
						mCallBack.foundMAC(momIPMACList, ip_mac_sn);
					}
					momIPMACList.add(ip_mac_sn);
				}
			}
		}
		
		// Closes the socket before done is set, so once a getter returns, no socket is left open.
		clear();
		done=true;
		
		if (mCallBack != null) {
			mCallBack.finishDiscovery(momIPMACList);
		}
	}

	public boolean sendUDPMsg(String recipient, int port, String msg) {

		boolean ret = false;

		if (recipient == null || recipient.isEmpty() || port <= 0){
			// Not a valid client socket information
			return ret;
		}
		
		if(udpSocket == null || udpSocket.isClosed()){
			AppLogger.logWarn(TAG, "SendUDPMsg fail! UDP socket is closed!");
		}else{
			try {
				// The packet is built once and its buffer replaced on later sends; clear drops it.
				if(udpSendPacket == null){
					byte[] data = msg.getBytes();
					udpSendPacket = new DatagramPacket(data, data.length);
				}else{
					udpSendPacket.setData(msg.getBytes());
				}
				udpSendPacket.setPort(port);
				// An unresolvable recipient throws UnknownHostException, an IOException, so the
				// method returns false.
				udpSendPacket.setAddress(InetAddress.getByName(recipient));
				udpSocket.send(udpSendPacket);
				
				AppLogger.logInfoToFile(TAG, "Sent message to " + recipient + ":" + port + ": " + msg);
				
				ret = true;
			} catch (IOException e) {
				AppLogger.logWarn(TAG, "server message send fail!");
			}
		}
		
		return ret;
	}
	
	public void setRetryTime(int retryTime) {
		this.retryTime = retryTime;
	}

	public void stopDiscovery(){
		running = false;
	}
}
