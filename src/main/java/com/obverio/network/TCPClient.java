/*
 * Thread that owns one TCP socket and exchanges text messages with a server. run connects first:
 * it retries newConnect when built from an InetAddress, or calls connectServer when built from an
 * IP string, and then sets connected or connectedFail. After that it loops every 200 ms, doing one
 * read whenever recving is set. sendMsgWithResp, called on another thread, waits for the
 * connection, writes the message, raises recving and polls received for the text the loop stores
 * in recvStr. stopThread ends the loop and closes the socket.
 */
package com.obverio.network;

import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class TCPClient extends Thread {

	private String TAG = "TCPClient";
	private Socket socket = null;
	private BufferedReader mBufferedReader = null;
	private PrintWriter mPrintWriter = null;

	private String serverIP;
	private int serverPort;

	private int connectRetryTimes = 3;
	private int recvRetryTimes = 3;

	/**
	 * Milliseconds, applied with setSoTimeout, so a read with no data throws after about two
	 * seconds and recvMsg returns null instead of blocking the loop.
	 */
	private int readTimeout = 2 * 1000;
	private int connectTimeout = 3 * 1000;

	/**
	 * These flags are shared between the run thread and callers, hence volatile: run sets
	 * connected or connectedFail and clears recving, while sendMsgWithResp sets recving and reads
	 * received.
	 */
	private volatile boolean running = true;
	private volatile boolean connected = false;
	private volatile boolean connectedFail = false;

	private volatile boolean received = false;
	private volatile boolean recving = false;

	private ObveRioApplication mApplication;
	/**
	 * A single read fills at most 2048 chars of this buffer, so one recvMsg returns no more than
	 * that.
	 */
	char buf[] = new char[2048];
	volatile String recvStr = null;

	private InetAddress serverAddr;

	public TCPClient(ObveRioApplication mApplication, String strServerIP,
			int nServerPort) {
		this.mApplication = mApplication;
		if (strServerIP != null)
			this.serverIP = new String(strServerIP);
		this.serverPort = nServerPort;
		// Prepares an unconnected socket for connectServer; the InetAddress constructor leaves
		// socket null because newConnect builds its own.
		newSocket(0);
	}

	public TCPClient(ObveRioApplication mApplication, InetAddress addr,
			int nServerPort) {
		this.mApplication = mApplication;
		if (addr != null) {
			this.serverAddr = addr;
			// substring(1) drops the leading slash that toString puts before the address when no
			// host name is attached.
			this.serverIP = this.serverAddr.toString().substring(1);
		}
		this.serverPort = nServerPort;
	}

	public void closeSocket(Socket s) {
		// Only a socket that is connected and still open is closed; any other socket, including
		// null, is left alone.
		if (s != null && s.isConnected() && !s.isClosed()) {
			try {
				if (s.isInputShutdown())
					s.shutdownInput();
				if (s.isOutputShutdown())
					s.shutdownOutput();
				InputStream is = s.getInputStream();
				OutputStream os = s.getOutputStream();
				is.close();
				os.close();
				s.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean connectServer(String ServerIP, int ServerPort) {
		boolean ret = false;
		if (socket == null)
			newSocket(0);

		if (!socket.isClosed() && socket.isConnected())
			closeSocket(socket);
		int time = 0;
		// time++ <= connectRetryTimes allows four attempts when the field is 3. Each failure is
		// followed by a 500 ms pause, and every attempt after the first uses a fresh socket.
		while (time++ <= connectRetryTimes) {
			if (time > 1 || socket.isClosed())
				newSocket(0);
			try {
				socket.connect(new InetSocketAddress(ServerIP, ServerPort),
						connectTimeout);
				mBufferedReader = new BufferedReader(new InputStreamReader(
						socket.getInputStream()));
				mPrintWriter = new PrintWriter(socket.getOutputStream(), true);
				ret = true;
				AppLogger.logInfo(TAG, "Connect to " + ServerIP + ":"
						+ ServerPort + "ok");
				break;
			} catch (UnknownHostException e) {
				e.printStackTrace();
				AppLogger.logWarn(TAG, "Connect to " + ServerIP + ":"
						+ ServerPort + " fail");
			} catch (IOException e) {
				e.printStackTrace();
				AppLogger.logWarn(TAG, "Connect to " + ServerIP + ":"
						+ ServerPort + " fail");
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	public boolean connectServer(InetAddress addr, int ServerPort) {
		boolean ret = false;

		if (socket == null)
			newSocket(0);

		if (!socket.isClosed() && socket.isConnected())
			closeSocket(socket);
		int time = 0;
		while (time++ <= connectRetryTimes) {
			if (time > 1 || socket.isClosed())
				newSocket(0);
			try {
				socket.connect(new InetSocketAddress(addr, ServerPort),
						connectTimeout);
				mBufferedReader = new BufferedReader(new InputStreamReader(
						socket.getInputStream()));
				mPrintWriter = new PrintWriter(socket.getOutputStream(), true);
				ret = true;
				AppLogger.logInfo(TAG, "Connect to " + addr.getHostAddress()
						+ ":" + ServerPort + "ok");
				break;
			} catch (UnknownHostException e) {
				e.printStackTrace();
				AppLogger.logWarn(TAG, "Connect to " + addr.getHostAddress()
						+ ":" + ServerPort + " fail");
			} catch (IOException e) {
				e.printStackTrace();
				AppLogger.logWarn(TAG, "Connect to " + addr.getHostAddress()
						+ ":" + ServerPort + " fail");
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Connects inside the Socket constructor, with no explicit connect timeout, then sets options
	 * on the connected socket; any IOException makes it return false.
	 */
	public boolean newConnect(InetAddress addr, int ServerPort) {
		boolean ret = true;
		if (socket != null) {
			if (!socket.isClosed() && socket.isConnected())
				closeSocket(socket);
			socket = null;
		}
		try {
			socket = new Socket(addr, ServerPort);
			socket.setReuseAddress(true);
			socket.setSoLinger(true, 0);

			socket.setTcpNoDelay(true);
			socket.setSoTimeout(readTimeout);
			mBufferedReader = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			mPrintWriter = new PrintWriter(socket.getOutputStream(), true);
			AppLogger.logInfo(TAG, "Connect to " + addr.getHostAddress()
					+ " success.");
		} catch (IOException e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	public boolean newSocket(int port) {
		boolean ret = true;
		if (socket != null) {
			if (!socket.isClosed() && socket.isConnected())
				closeSocket(socket);
			socket = null;
		}

		socket = new Socket();
		try {
			socket.setReuseAddress(true);
			socket.setSoLinger(true, 0);
			socket.setTcpNoDelay(true);

			// Port 0 leaves the socket unbound; a positive port binds the local end to that port
			// on the wildcard address.
			if (port > 0) {
				InetSocketAddress isa = new InetSocketAddress(port);
				socket.bind(isa);
			}
			socket.setSoTimeout(readTimeout);
		} catch (SocketException e) {
			e.printStackTrace();
			AppLogger.logWarn(TAG, "New socket fail! ");
			ret = false;
		} catch (IOException e) {
			e.printStackTrace();
			AppLogger.logWarn(TAG, "Bind " + port + " Fail!");
			ret = false;
		}
		return ret;
	}

	/**
	 * Does one read; returns null if the socket is unusable, at end of stream, or when the read
	 * times out or fails.
	 */
	public String recvMsg() {
		String recvMessage = null;
		received = false;
		if (socket != null && mBufferedReader != null && !socket.isClosed()
				&& socket.isConnected()) {
			try {
				int len = mBufferedReader.read(buf, 0, buf.length);
				if (len > 0)
					recvMessage = new String(buf, 0, len);
			} catch (IOException e) {
			}
		}
		return recvMessage;
	}

	@Override
	public void run() {
		boolean bConnect = false;
		if (serverAddr != null) {
			int time = 0;
			// Three newConnect attempts with no pause between them; if all fail, connectedFail
			// lets sendMsgWithResp stop waiting.
			while (time++ < connectRetryTimes) {
				bConnect = newConnect(serverAddr, serverPort);
				if (bConnect)
					break;
			}
			if (!bConnect) {
				connectedFail = true;
				return;
			}

		} else {
			bConnect = connectServer(serverIP, serverPort);
			if (!bConnect) {
				connectedFail = true;
				return;
			}
		}

		connected = true;

		while (running) {
			if (recving) {
				recvStr = null;
				recvStr = recvMsg();
				if (recvStr != null) {
					received = true;
				}
				recving = false;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * print adds no line terminator, and a PrintWriter keeps write errors to itself, so true means
	 * the text was handed to the writer and flushed.
	 */
	public boolean sendMsg(String msg) {
		boolean ret = false;
		if (socket != null && socket.isConnected() && !socket.isClosed()) {
			if (mPrintWriter == null) {
				try {
					mPrintWriter = new PrintWriter(socket.getOutputStream(),
							true);
				} catch (IOException e) {
					e.printStackTrace();
					return ret;
				}

			}

			if (mPrintWriter != null && socket != null && !socket.isClosed()) {
				mPrintWriter.print(msg);
				mPrintWriter.flush();
				AppLogger.logSend(TAG, "Send message IP"
						+ socket.getInetAddress() + "/" + socket.getPort()
						+ ": ", msg);
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * With default values the caller can block about 10 s waiting for the connection, plus three
	 * rounds of a send and up to three 1 s polls; null means no connection or no reply.
	 */
	public String sendMsgWithResp(String msg) {
		String response = null;
		int time = 0;
		while (!connectedFail && !connected) {
			if (time++ < 10) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				break;
			}
		}

		if (connected && !connectedFail) {
			time = 0;
			while (time < 3) {
				time++;
				received = false;
				if (sendMsg(msg)) {
					int recvTime = 0;
					// Each poll sets recving again, so a read that came back empty is followed by
					// another one.
					while (!received && recvTime++ < recvRetryTimes) {
						recving = true;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (received) {
						response = recvStr;
						break;
					}
				} else {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return response;
	}

	/**
	 * The loop in run() exits after its current sleep. The socket is closed here.
	 */
	public void stopThread() {
		recving = false;
		running = false;
		closeSocket(socket);
	}
}
