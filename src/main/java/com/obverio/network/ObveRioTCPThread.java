/*
 * Keeps one TCP connection open to either a device on the local network (LAN) or a cloud server
 * (WAN), and passes every received chunk of text to a ConnectionHandler. run() connects first. For
 * LAN it then sends get requests and reads back the SN and protocol version, and after that it
 * polls recvMsg every 100 ms until stopped. When the link is lost, WAN reconnects while LAN ends
 * the thread. The socket and its two streams are shared under a ReentrantReadWriteLock, and
 * respStr is a response buffer shared under the RespLock flag. sendMsgWithResp relies on the run
 * loop, which alone appends to respStr, so it only works while run() is looping.
 */
package com.obverio.network;

import com.obverio.application.ObveRioApplication;
import com.obverio.application.AppConfig;
import com.obverio.listener.ConnectionHandler;
import com.obverio.log.AppLogger;
import com.obverio.protocol.command.MomCommandBuilder;
import com.obverio.protocol.ProtocolParser;
import com.obverio.protocol.PacketParser;
import com.obverio.protocol.L1Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;

public class ObveRioTCPThread extends Thread {
	private String TAG = "ObveRioTCPThread";
	private int protocolVersion = -1;
	private ObveRioApplication mApplication;
	// parameter
	private boolean running = true;

	private boolean sending = false;
	private Socket socket = null;
	private BufferedReader mBufferedReader = null;
	private PrintWriter mPrintWriter = null;
	private String sn = "";
	// call back
	private ConnectionHandler networkResuCallBack = null;

	/**
	 * Number of connect attempts in connectServer and of reads tried in getResponse.
	 */
	private int retryTime = 2;
	/**
	 * Passed to setSoTimeout, so a read blocks at most 1 s before a SocketTimeoutException makes
	 * recvMsg return null.
	 */
	private int readTimeout = 1000; // Read time out(ms)
	/**
	 * Default wait for sendMsgWithResp, in seconds. Its loop adds 0.1 per 100 ms sleep, so 4 gives
	 * about 40 polls.
	 */
	private int READ_RESP_MAX_TIMES = 4; // s
	private int connectTimeout = 3000; // Fast connect timeout
	private int WAN_GET_TIME_INTERVAL = 100 * 1000;// 100s
	/**
	 * The LAN loop repeats the firmware-version request once this much time has passed since the
	 * last request, even when the SN is known.
	 */
	private long GET_TIME_INTERVAL = 120 * 1000;// 120s
	/**
	 * While the SN is unknown, the LAN loop asks again once this long has passed since the last
	 * send.
	 */
	private long RETRY_GET_SN_INTERVAL = 3 * 1000;
	
	private ReadWriteLock rwl = new ReentrantReadWriteLock();
	/**
	 * These counters only feed the diagnostic log lines in readLock and writeLock; the exclusion
	 * itself comes from rwl.
	 */
	private int readLockCount = 0;
	private int writeLockCount = 0;
	private boolean isLAN = false;

	// Network maintain
	private boolean isDisconnect = true;
	/**
	 * Updated by every successful sendMsg. The LAN loop compares it with RECV_TIMEOUT and
	 * RETRY_GET_SN_INTERVAL.
	 */
	private long lastSendTime = System.currentTimeMillis(); // Time of the last send
	private int lanSendInteval = 600;
	private int wanSendInteval = 600;
	// TCP connection build
	private String serverIP;
	private String serverMac;
	private int serverPort;
	private long lastRecvTime = System.currentTimeMillis();
	private int LAN_RECV_TIMEOUT = 3000;// 无响应的最大时间
	private int WAN_RECV_TIMEOUT = 6000;// 无响应的最大时间
	/**
	 * run() replaces this with LAN_RECV_TIMEOUT for LAN connections.
	 */
	private int RECV_TIMEOUT = WAN_RECV_TIMEOUT;// 无响应的最大时间

	// resp
	private boolean respReceived = false;
	private boolean enableRespRecv = false;

	/**
	 * Null means no sendMsgWithResp call is waiting. While one waits it is a string that the run
	 * loop appends each received chunk to.
	 */
	private String respStr = null;
	private boolean isRecvResp = true;
	private int MAX_NO_RESP_TIME = 4; // 无应答的最大次数，超过后关闭TCP
	private int localPort;
	/**
	 * Counts sends since the last received data. Each send adds one and any read with data resets
	 * it to 0.
	 */
	private int continuousNoRespTime = 0;
	private int MAX_GET_SN_TIMES = 4; // 获取SN的最大次数，超过后断开TCP
	private boolean underBackground = false;
	/**
	 * Busy flag guarding respStr. It is set by lockResp and cleared by unLockResp.
	 */
	private boolean RespLock = false;

	public ObveRioTCPThread(ObveRioApplication mApplication, ConnectionHandler resuHandler, String serverIP,
			String serverMac, int serverPort, boolean isLAN) {
		this.mApplication = mApplication;
		networkResuCallBack = resuHandler;
		if (serverIP.startsWith("/") || serverIP.startsWith(",")) {
			serverIP = serverIP.substring(1);
		}
		if (serverIP.endsWith(",") || serverIP.endsWith("/")) {
			serverIP = serverIP.substring(0, serverIP.length() - 1);
		}
		this.serverIP = new String(serverIP);
		if (serverMac != null) {
			this.serverMac = new String(serverMac);
		}
		this.serverPort = serverPort;
		this.isLAN = isLAN;
		sn = "";
	}

	/**
	 * Makes up to retryTime reads, each bounded by readTimeout, so it waits roughly 2 s at most.
	 * It returns null on no data, on a JSON parse error, or when the parser finds zero packets.
	 */
	private PacketParser getResponse() {
		PacketParser pp = null;

		String recvStr = null;
		for (int i = 0; i < retryTime && recvStr == null; i++) {
			recvStr = recvMsg();
		}

		AppLogger.logRecv(TAG, "Receive message IP " + serverIP + ": ", recvStr);
		if(recvStr!=null&&recvStr.length()>0) {
			try {
				PacketParser parsed = new PacketParser(recvStr);
				if(parsed.getPackets().size() > 0) {
					pp = parsed;
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		return pp;
	}

	private boolean isInOutPutValid() {
		readLock();
		// connect ok
		if (mBufferedReader != null && mPrintWriter != null) {
			readUnLock();
			return true;
		} else {
			readUnLock();
			return false;
		}
	}

	private boolean isRespLock() {
		return RespLock;
	}

	private boolean isSocketValid() {
		readLock();
		// connect ok
		if (socket != null && socket.isConnected() && !socket.isClosed()) {
			readUnLock();
			return true;
		} else {
			readUnLock();
			return false;
		}
	}

	/**
	 * Polls the flag every 20 ms for up to 100 tries, about 2 s. The check-and-set runs inside
	 * synchronized(this), which pairs with the synchronized unLockResp. After the last try the
	 * flag is set without the check.
	 */
	private void lockResp() {
		int i = 0;
		while (i++ < 100) {
			synchronized (this) {
				if (!isRespLock()) {
					RespLock = true;
					return;
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		RespLock = true;
	}

	/**
	 * The counter is logged only when a write lock is counted as held. The real blocking happens
	 * in rwl.
	 */
	private void readLock() {
		readLockCount++;
		if (writeLockCount > 0)
			AppLogger.logError(TAG, "write lock dead lock writeLockCount: " + writeLockCount + ", readLockCount:"
					+ readLockCount);
		rwl.readLock().lock();
	}

	private void readUnLock() {
		readLockCount--;
		rwl.readLock().unlock();
	}

	/**
	 * Acts only while the SN is shorter than 2 characters. It takes the SN from the first packet
	 * that has an L1 part, and the protocol version only when that is not negative. A true result
	 * from fillSNWithMac triggers a UI refresh. Every packet is then forwarded through handler
	 * code 31, so the handshake replies reach the callback like ordinary data.
	 */
	private void setThreadInformation(PacketParser pp) {
		if ((sn == null || sn.length() < 2) && pp != null && pp.getPackets().size() > 0) {
			L1Data l1 = null;
			for (ProtocolParser pParser : pp.getPackets()) {
				if (pParser.getL1Packet() != null) {
					l1 = pParser.getL1Packet();
					break;
				}
			}
			if (l1 == null)
				return;

			String sn = null;
			sn = l1.getSn();
			this.sn = sn;
			if (l1.getProtocolVersion() >= 0) {
				this.protocolVersion = l1.getProtocolVersion();
			}
			if (mApplication.getDataAbstract().fillSNWithMac(this.serverMac, sn)) {
				if (networkResuCallBack != null) {

					networkResuCallBack.reflushHomeJackUI();
				}
			}
			// 得到东西之后需要读取一下变量
			for (ProtocolParser pParser : pp.getPackets()) {
				handler(31, null, pParser);
			}
			return;
		}
	}

	private synchronized void unLockResp() {
		RespLock = false;
	}

	private void writeLock() {
		writeLockCount++;
		// Logs when a second write lock is counted, that is, before this call blocks behind an
		// existing holder.
		if (writeLockCount >= 2)
			AppLogger.logError(TAG, "write lock dead lock writeLockCount: " + writeLockCount);
		rwl.writeLock().lock();
	}

	private void writeUnLock() {
		writeLockCount--;
		rwl.writeLock().unlock();
	}

	/**
	 * Closes everything and nulls the socket and both streams, so isSocketValid and
	 * isInOutPutValid then fail. It first waits in 200 ms steps while sendMsg has its sending flag
	 * set. wasOpen is read before closing, so a second call on an already-cleared socket sends no
	 * disconnect callback.
	 */
	public void closeSocket() {
		// wait for a pending send to finish
		while (sending) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		AppLogger.logDebug(TAG, "Close socket serverIP: " + this.serverIP + "/" + localPort + ", SN: " + sn);
		boolean wasOpen = socket != null && socket.isConnected();
		// Runs before the write lock is taken here, because closeSocket(Socket) takes the write
		// lock itself.
		closeSocket(socket);
		writeLock();
		if (mBufferedReader != null) {
			try {
				mBufferedReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mBufferedReader = null;
		}
		if (mPrintWriter != null) {
			mPrintWriter.close();
			mPrintWriter = null;
		}
		if (socket != null) {
			if (socket.isConnected()) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			socket = null;
		}
		writeUnLock();
		// The disconnect callback runs only when a connected socket was open.
		if(wasOpen && isLAN) {
			handler(65,
					"LAN TCP to " + serverIP + " (SN: " + sn + ") is disconnect.", null);
		} else if (wasOpen) {
			handler(52, "WAN TCP to " + serverIP + " is disconnect.", null);
			
		}
	}

	/**
	 * Takes the write lock, so the caller must not hold the read lock: ReentrantReadWriteLock
	 * never lets a read holder upgrade. IOExceptions on close are ignored.
	 */
	public void closeSocket(Socket socket1) {
		writeLock();
		if (socket1 != null && socket1.isConnected() && !socket1.isClosed()) {
			try {
				if (!socket1.isInputShutdown())
					socket1.shutdownInput();
				if (!socket1.isOutputShutdown())
					socket1.shutdownOutput();
				socket1.close();
			} catch (IOException e) {
			}
		}
		writeUnLock();
	}

	public boolean connectServer() {
		// Any existing connection is closed first, which can fire the disconnect callback before
		// the reconnect.
		closeSocket();
		// closeSocket() has just set socket to null, so a fresh unbound socket is made here.
		if (socket == null) {
			newSocket(0); // no socket yet, create one
		}
		writeLock();

		// Worst case is retryTime x (connectTimeout 3 s + 500 ms) = 7 s, with the write lock held
		// except while a fresh socket is made between attempts.
		for (int i = 0; i < retryTime; i++) {
			if (i > 0) {
				// a failed connect closes the socket, so each retry needs a fresh one
				writeUnLock();
				newSocket(0);
				writeLock();
			}

			try {
				// On success the streams are created; the writer autoflushes on println, and
				// sendMsg also flushes explicitly.
				socket.connect(new InetSocketAddress(serverIP, serverPort), connectTimeout);
				mBufferedReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				mPrintWriter = new PrintWriter(socket.getOutputStream(), true);
				if (!socket.isClosed() && socket.isConnected() && !socket.isInputShutdown()
						&& !socket.isOutputShutdown()) {
					localPort = socket.getLocalPort();
					writeUnLock();
					// Only WAN reports the connection here (code 51). LAN reports code 63 from
					// run() after its handshake.
					if (isLAN) {
						AppLogger.logInfo(TAG, "Connect to " + this.serverIP + " ok");
					} else {
						AppLogger.logInfo(TAG, "Connect to " + this.serverIP + ":" + serverPort + "ok");
						handler(51, null, null);
					}
					return true;
				} else {
					AppLogger.logInfo(TAG, "Connect to serverIP: " + this.serverIP + ":" + serverPort + "fail!");
				}
			} catch (UnknownHostException e) {
				AppLogger.logWarn(TAG, "Connect to " + this.serverIP + ":" + serverPort + " fail");
			} catch (IOException e) {
				AppLogger.logWarn(TAG, "Connect to " + this.serverIP + ":" + serverPort + " fail");
			}
			// The 500 ms pause also follows the last failed attempt, before false is returned.
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		writeUnLock();
		return false;
	}

	public String getSN() {
		return sn;
	}

	public String getServerIP() {
		return serverIP;
	}

	// 附带处理监听线程和该线程的信息
	public void handler(int minorType, String result, ProtocolParser pp) {
		if (this.networkResuCallBack != null) {
			switch (minorType) {
			case 31:
				if (result != null)
					networkResuCallBack.handlerRecvMsg(isLAN ? 1 : 2, serverIP, result);
				else {
					networkResuCallBack.handlerRecvMsg(isLAN ? 1 : 2, serverIP, pp);
				}
				break;

			case 33:
				networkResuCallBack.handlerErrorConnect(result);
				break;
			case 63:
				networkResuCallBack.handlerLANTCPConect(sn);
				break;
			case 65:
				networkResuCallBack.handlerLANTCPDisconnect(sn, result);
				break;

			case 51:
				networkResuCallBack.handlerCloudTCPConnect();
				break;
			case 52:
				networkResuCallBack.handlerCloudTCPDisconnect();
				break;
			default:
				break;
			}
		}

	}

	public boolean isDisconnect() {
		return isDisconnect;
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * Replaces the socket field with a new, unconnected socket. A linger of 0 makes close reset
	 * the connection at once, and TCP_NODELAY sends small commands without batching. A localPort
	 * of 0 skips bind, so the system picks the port at connect. On failure it reports code 33 and
	 * returns false.
	 */
	public boolean newSocket(int localPort) {
		boolean sucess = true;
		if (!isSocketValid()) {
			closeSocket(socket); // if socket fail close it.
		}
		writeLock();
		socket = new Socket();
		try {
			socket.setReuseAddress(true);
			socket.setSoLinger(true, 0);
			socket.setTcpNoDelay(true);
			if (localPort > 0) {
				InetSocketAddress localAddr;

				localAddr = new InetSocketAddress(localPort);
				socket.bind(localAddr);
			}
			socket.setSoTimeout(readTimeout);
			writeUnLock();
		} catch (SocketException e) {
			sucess = false;
			writeUnLock();
			{
				AppLogger.logWarn(TAG, "New socket fail! ");
				handler(33, "New socket fail! ", null);
			}
		} catch (IOException e) {
			sucess = false;
			writeUnLock();
			{
				AppLogger.logWarn(TAG, "Bind " + localPort + " Fail!");
				handler(33, "Bind " + localPort + " Fail!", null);
			}
		}
		return sucess;
	}

	/**
	 * Shared read buffer. One read returns at most 10240 characters, so a longer message arrives
	 * across several recvMsg calls.
	 */
	char buf[] = new char[1024 * 10];

	/**
	 * Does one read under the read lock. With data, it resets the no-response counter and returns
	 * the text. End of stream (-1), an IOException or a null reader stops a LAN thread or closes a
	 * WAN socket for run() to reconnect. A timeout or an empty read returns null quietly.
	 */
	public String recvMsg() {
		readLock();
		respReceived = false;
		if (mBufferedReader != null)
			try {
				int len = mBufferedReader.read(buf, 0, buf.length);
				// The read lock is released before closeSocket or stopThread can run, because
				// those need the write lock.
				readUnLock();
				if (len > 0) {
					isRecvResp = true;
					continuousNoRespTime = 0;
					lastRecvTime = System.currentTimeMillis();
					return new String(buf, 0, len);
				} else if (len < 0) {
					AppLogger.logWarn(TAG, "len = " + len + ". RecvMsg fail from " + serverIP + "/" + serverPort
							+ " Close socket");
					if (isLAN) {
						stopThread();
					} else {
						closeSocket();
					}
				}
			} catch (SocketTimeoutException e) {
				readUnLock();
			} catch (IOException e) {
				readUnLock();
				AppLogger.logWarn(TAG, "RecvMsg error from " + serverIP + "/" + serverPort + " Close socket");
				if (isLAN) {
					stopThread();
				} else {
					closeSocket();
				}
			}
		else {
			readUnLock();
			AppLogger.logError(TAG, "mBufferedReader is null! close socket");
			if (isLAN) {
				stopThread();
			} else {
				closeSocket();
			}
		}

		return null;

	}

	@Override
	public void run() {

		// Ensures a WAN outage is reported once, not on every 500 ms retry.
		boolean disconnectNotified = false;
		long getTime = System.currentTimeMillis();
		int getSNTimes = 0;
		connectServer();
		try {
			if (isLAN) {
				// The protocol version is not yet known, so each command is wrapped with both 1
				// and 2, the same pair used later while protocolVersion stays negative.
				MomCommandBuilder mLcb1 = new MomCommandBuilder(null, AppConfig.getFirmwareId(mApplication), 1);
				mLcb1.requestGet();
				MomCommandBuilder mLcb2 = new MomCommandBuilder(null, AppConfig.getFirmwareId(mApplication), 2);
				mLcb2.requestGet();
				mLcb2.getTimer();
				mLcb1.getWithTime();
				sendMsg((mLcb2.wrapEncoded(1)));
				sendMsg(mLcb2.wrapEncoded(2));
				sendMsg(mLcb1.wrapEncoded(1));
				sendMsg(mLcb1.wrapEncoded(2));
				// The reply is read synchronously before the loop starts, and this counts as the
				// first SN attempt.
				PacketParser pp = getResponse();
				setThreadInformation(pp);
				getSNTimes++;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Reset so the handshake time does not count as silence.
		lastRecvTime = System.currentTimeMillis();
		// WAN already reported its connection in connectServer.
		if (isLAN && isSocketValid()) {

			if (isLAN) {
				handler(63, null, null);
			} else {
				handler(51, null, null);
			}
		}

		if (isLAN)
			RECV_TIMEOUT = LAN_RECV_TIMEOUT;
		else
			RECV_TIMEOUT = WAN_RECV_TIMEOUT;
		String recvMsg;
		PacketParser pp = null;
		while (running) {

			if (isSocketValid() == false || isInOutPutValid() == false) {
				isDisconnect = true;
				if (!isLAN) {
					// report the WAN disconnect only once per outage
					if (!disconnectNotified) {
						disconnectNotified = true;
						handler(52, "WAN TCP to " + serverIP + " is disconnect.", null);
					}

					// In the background the loop only sleeps and does not reconnect. connectServer
					// itself can block for several seconds.
					if (underBackground || !connectServer()) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					continue;
				}

				else {
					// LAN has no reconnect path: the thread ends, and a new thread must be made to
					// reach the device again.
					AppLogger.logWarn(TAG, "socket: " + socket + ", isconnected:" + socket.isConnected()
							+ ", isClosed: " + socket.isClosed() + "; mBufferedReader:" + mBufferedReader
							+ "; mPrintWriter: " + mPrintWriter);
					stopThread();
					break;
				}
			}
			isDisconnect = false;
			// read LAN
			recvMsg = recvMsg();

			if (recvMsg != null && recvMsg.length() > 0) {
				respReceived = true;
				// cache response if need
				lockResp();
				if (respStr != null) {
					respStr += recvMsg;
				}
				unLockResp();

				AppLogger.logRecv(TAG, "serverIP: " + serverIP + ", Local port: "
						+ ((socket == null ? "null socket" : socket.getLocalPort())) + ". Receive message from " + sn
						+ ": ", recvMsg);

				handler(31, recvMsg, null);

				// SN or protocol version still unknown: take them from the received packets
				if (isLAN && (sn == null || sn.length() <= 2 || this.protocolVersion < 0)) {
					try {
						pp = new PacketParser(recvMsg);
						if (pp.getPackets().size() > 0) {
							L1Data l1 = null;
							for (ProtocolParser pParser : pp.getPackets()) {
								if (pParser.getL1Packet() != null && pParser.getL1Packet().getSn() != null) {
									l1 = pParser.getL1Packet();
									break;
								}
							}
							if (l1 != null) {
								protocolVersion = l1.getProtocolVersion();
								sn = new String(l1.getSn());

								if (mApplication.getDataAbstract().fillSNWithMac(this.serverMac, sn)) {
									if (networkResuCallBack != null) {

										networkResuCallBack.reflushHomeJackUI();
									}
								}
							}
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}

			}

			if (isLAN) {
				// request the firmware version (and SN) while the SN is unknown, and periodically
				if ((sn == null || sn.length() <= ObveRioApplication.nameLength)
						&& System.currentTimeMillis() - lastSendTime > RETRY_GET_SN_INTERVAL
						|| System.currentTimeMillis() - getTime > GET_TIME_INTERVAL) {
					try {
						MomCommandBuilder mLcb2;
						// Uses the known SN when it is longer than 2 characters; otherwise a null
						// SN and a different third argument.
						if (sn != null && sn.length() > 2)
							mLcb2 = new MomCommandBuilder(sn, AppConfig.getFirmwareId(mApplication), 3);
						else
							mLcb2 = new MomCommandBuilder(null, AppConfig.getFirmwareId(mApplication), 4);
						mLcb2.getFwVersion();
						// Once the version is known, only that encoding is sent instead of both.
						if (this.protocolVersion >= 0) {
							sendMsg(mLcb2.wrapEncoded(this.protocolVersion));
						} else {
							sendMsg(mLcb2.wrapEncoded(1));
							sendMsg(mLcb2.wrapEncoded(2));
						}
						getSNTimes++;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					getTime = System.currentTimeMillis();
				}

				// Example: the handshake counts 1, then three retries about 3 s apart bring it to
				// 4. If the SN is still 2 characters or fewer, the thread stops.
				if (getSNTimes >= MAX_GET_SN_TIMES && (sn == null || sn.length() <= 2)) {
					AppLogger.logWarn(TAG,
							"Can not get SN for " + MAX_GET_SN_TIMES + " times! Disconnect socket!");
					stopThread();
					break;
				}
				// Give the times to continuouslly send without any response
				else if (continuousNoRespTime > MAX_NO_RESP_TIME
						&& System.currentTimeMillis() - lastSendTime > RECV_TIMEOUT) {
					AppLogger.logWarn(TAG,
							"Can not receive message from " + serverIP + "/" + serverPort + " for "
									+ continuousNoRespTime + " times and more than " + RECV_TIMEOUT
									+ " ms after last send, disconnect LAN connecttion!");
					stopThread();
					break;
				}
			}

			// Reached only after a pass with a valid connection, so the next WAN outage is
			// reported again.
			disconnectNotified = false;
			try {
				// The pause adds to the up-to-1 s blocking read in recvMsg.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Also covers the break paths, so isRunning reports false once run() returns.
		running = false;
	}

	/**
	 * Send message.
	 * 
	 * @param message
	 *            Send message
	 */

	public boolean sendMsg(String message) {
		boolean success = false;

		// WAN waits up to 40 × 50 ms = 2 s for the run loop to reconnect; LAN does not wait.
		for (int i = 0; i < 40 && !isLAN && !isSocketValid(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (isSocketValid() && message != null && message.length() > 0) {
			readLock();

			if (mPrintWriter == null) {
				try {
					mPrintWriter = new PrintWriter(socket.getOutputStream(), true);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// While this flag is set, closeSocket waits before closing.
			sending = true;
			if (socket != null && mBufferedReader != null && mPrintWriter != null) {
				// Each send adds one. The LAN loop disconnects when this exceeds MAX_NO_RESP_TIME
				// with no data read in between.
				continuousNoRespTime++;
				mPrintWriter.print(message);
				mPrintWriter.flush();
				isRecvResp = false;
				lastSendTime = System.currentTimeMillis();
				AppLogger.logSend(TAG, "Send message IP " + this.serverIP + "/" + serverPort + ": ", message);
				success = true;
				sending = false;
				readUnLock();
			} else {
				sending = false;
				readUnLock();
			}
		}
		return success;
	}

	/**
	 * Send message and get the response, cannot be parallel otherwise may get other
	 * message's response.
	 * 
	 * @param seq
	 *            sequence number of the expected response
	 * @param message
	 *            Send message
	 * @param maxResponseTime
	 *            maximum wait in seconds; a value not above 0 uses the default
	 * @return the packet answering the given sequence number, or null if none arrived in time
	 */
	public ProtocolParser sendMsgWithResp(int seq, String message, double maxResponseTime) {

		// Returns null at once if sendMsg fails. Otherwise it polls every 100 ms, takes and clears
		// the cached text, and looks for a packet whose top-level or L1 seq matches. Unmatched
		// packets are dropped from the buffer but have already reached the callback. A parse error
		// ends the wait. For example, a maxResponseTime of 1.5 gives about 15 polls.
		ProtocolParser ppReturn = null;

		lockResp();
		// An empty string, not null, tells the run loop to start caching received text.
		respStr = "";
		enableRespRecv = true;
		unLockResp();

		if (sendMsg(message)) {
			// let receive thread to cache the response
			double times = 0.0;
			double maxInterval = maxResponseTime > 0 ? maxResponseTime : READ_RESP_MAX_TIMES;
			while (times < maxInterval) {
				if (respStr != null && respStr.length() > 0) {

					lockResp();
					String respStrTemp = new String(respStr);
					respStr = "";
					unLockResp();

					try {

						PacketParser pp = new PacketParser(respStrTemp);
						boolean getResp = false;
						for (ProtocolParser pParser : pp.getPackets()) {
							if (pParser.getSeq() == seq || (pParser.getL1Packet() != null && pParser.getL1Packet().getSeq() == seq)) {
								ppReturn = pParser;
								AppLogger.logDebug(TAG, "sendMsgWithResp:" + pParser);
								getResp = true;
								break;
							}
						}
						if (getResp)
							break;
					} catch (JSONException e) {
						e.printStackTrace();
						break;
					}
				}

				times += 0.1;
				try {
					Thread.sleep(100);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		lockResp();
		// Null again, so the run loop stops caching.
		respStr = null;
		enableRespRecv = false;
		unLockResp();
		return ppReturn;
	}

	/**
	 * A value of 2 characters or fewer makes the LAN loop keep requesting the SN.
	 */
	public void setSN(String newSN) {
		sn = newSN;
	}

	/**
	 * Entering the background ends a LAN thread or closes a WAN socket. While the flag stays true,
	 * the WAN loop does not reconnect. Setting it back to false lets the next pass reconnect.
	 */
	public void setUnderBackground(boolean underBackground) {
		this.underBackground = underBackground;
		if (underBackground) {
			if (isLAN)
				stopThread();
			else
				closeSocket();
		}
	}

	/**
	 * to stop the thread.
	 */
	public void stopThread() {
		// Clearing running ends the run loop at its next check, and closeSocket makes recvMsg and
		// sendMsg fail until then.
		AppLogger.logDebug(TAG, "stopThread");
		running = false;
		closeSocket();
	}
}
