/*
 * Stand-in for the mom (the hub device the app controls) and for the cloud relay that hands the
 * app's frames to it. It answers UDP discovery ("HF-A11ASSISTHREAD" on 48899) with
 * "<ip>,<MAC>,<SN>" and, on the same port, the Wi-Fi module's AT commands of AP-mode setup
 * ("+ok"), serves the LAN link (TCP 8080, "@@@{json}###") and the relay (TCP 8088,
 * "$$${json}###"), and replies in the JSON format written down in the app's
 * com.obverio.protocol.command.MomCommandBuilder, echoing each request's seq. It plays a
 * protocol-version-2 mom: three jacks of its own (mode 0), RF sons by mode (16 a mode), 16 timer
 * slots.
 * A dimmer jack keeps its level and its turn-on %, minimum % and on/off speed; an LED jack
 * (sonLED_1S) its brightness step (0-10, one step per brightAction) and its light function code.
 * A son that is switched off (power) gets no "set" and so the mom sends no setAck for it.
 * Start and stop it with MomStandIn.start() / MomStandIn.stop().
 */
package momsim;

import com.obverio.crypto.MessageCodec;
import com.obverio.protocol.L2Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.AccountService;

public class MomStandIn {

	public static final int DISCOVERY_PORT = 48899;
	public static final int LAN_PORT = 8080;
	public static final int RELAY_PORT = 8088;

	public static final String MAC = "02000000A001";
	public static final String SN = "8000000000000001";
	public static final int FACTORY_ID = 135808;
	public static final int PRODUCTION_ID = 101;
	public static final int HARDWARE_ID = 1;
	private static final int TIMER_SLOTS = 16;
	/** Sons of one mode the mom's RF table holds. */
	public static final int RF_SLOTS = 16;

	private static MomStandIn current;

	/** Reported as productionID; an older mom model reports 0 (none). */
	public volatile int productionId = PRODUCTION_ID;
	/** Reported as fwVersion; an upgrade sets it to the base name of the firmware file. */
	public volatile String fwVersion = "1.0.0";
	/**
	 * The son type an rfLearn adds a slot for (the device cannot tell); -1 while no son is in
	 * pairing mode, so the mom stays learning (learning) until an rfCancel. -Dmom.pairing=<son
	 * type code> (Integer.decode: 0x0f or 15) starts it with that son in pairing mode.
	 */
	public volatile int learnMode = Integer.decode(System.getProperty("mom.pairing", "-1"));
	public volatile boolean learning;
	/** The router SSID and key the module was given over its AT commands (AP-mode setup). */
	public volatile String routerSsid;
	public volatile String routerKey;

	private final Map<Integer, List<Boolean>> slots = new TreeMap<Integer, List<Boolean>>();
	private final Map<Integer, List<Boolean>> jacks = new TreeMap<Integer, List<Boolean>>();
	/** Per mode, per dimmer jack: {level, turnOnBrightPercent, minBrightPercent, onOffBrightAdjSpeed}. */
	private final Map<Integer, Map<Integer, int[]>> levels = new TreeMap<Integer, Map<Integer, int[]>>();
	/** Per mode, per LED jack: {brightness step, function code}. */
	private final Map<Integer, Map<Integer, int[]>> leds = new TreeMap<Integer, Map<Integer, int[]>>();
	private final List<Integer> poweredOff = new ArrayList<Integer>();
	private final String[] timers = new String[TIMER_SLOTS];

	private DatagramSocket udp;
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
	private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());

	public static synchronized MomStandIn start() throws IOException {
		return start(DISCOVERY_PORT, LAN_PORT, RELAY_PORT);
	}

	public static synchronized MomStandIn start(int udpPort, int lanPort, int relayPort) throws IOException {
		if (current == null) {
			MomStandIn mom = new MomStandIn();
			mom.open(udpPort, lanPort, relayPort);
			current = mom;
		}
		return current;
	}

	public static synchronized void stop() {
		if (current != null) {
			current.close();
			current = null;
		}
	}

	MomStandIn() {
		slots.put(0, new ArrayList<Boolean>(Collections.nCopies(1, Boolean.TRUE)));
		jacks.put(0, new ArrayList<Boolean>(Collections.nCopies(3, Boolean.FALSE)));
	}

	/** Whether an RF slot (0-based) of a mode holds a paired son. */
	public synchronized boolean isPaired(int mode, int slot) {
		List<Boolean> modeSlots = slots.get(mode);
		return modeSlots != null && slot < modeSlots.size() && modeSlots.get(slot);
	}

	/** On/off of a jack (1-based) of a mode. */
	public synchronized boolean isOn(int mode, int jackIndex) {
		List<Boolean> states = jacks.get(mode);
		return states != null && jackIndex >= 1 && jackIndex <= states.size() && states.get(jackIndex - 1);
	}

	/** A dimmer jack's level, turn-on %, minimum % and speed, or null while it was never set. */
	public synchronized int[] getDimmer(int mode, int jackIndex) {
		int[] values = levelsOf(mode).get(jackIndex);
		return values == null ? null : values.clone();
	}

	/** An LED jack's brightness step and light function code. */
	public synchronized int[] getLed(int mode, int jackIndex) {
		return ledOf(mode, jackIndex).clone();
	}

	/** Pairs one more son of a mode, as a son answering rfLearn / rfSend does. */
	public synchronized void learn(int mode) {
		List<Boolean> modeSlots = slotsOf(mode);
		int slot = modeSlots.indexOf(Boolean.FALSE);
		if (slot < 0) {
			modeSlots.add(Boolean.TRUE);
		} else {
			modeSlots.set(slot, Boolean.TRUE);
		}
	}

	/** Switches the sons of a mode on or off at their mains. */
	public synchronized void power(int mode, boolean on) {
		poweredOff.remove(Integer.valueOf(mode));
		if (!on) {
			poweredOff.add(mode);
		}
	}

	/** The timer line stored in a slot, or null. */
	public synchronized String getTimer(int index) {
		return timers[index];
	}

	private void open(int udpPort, int lanPort, int relayPort) throws IOException {
		udp = new DatagramSocket(null);
		udp.setReuseAddress(true);
		udp.bind(new InetSocketAddress(udpPort));
		daemon(this::answerDiscovery);
		listen(lanPort, "@@@");
		listen(relayPort, "$$$");
	}

	private void close() {
		udp.close();
		for (ServerSocket server : servers) {
			try {
				server.close();
			} catch (IOException e) {
			}
		}
		synchronized (clients) {
			for (Socket client : clients) {
				try {
					client.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static void daemon(Runnable job) {
		Thread thread = new Thread(job, "MomStandIn");
		thread.setDaemon(true);
		thread.start();
	}

	private void answerDiscovery() {
		byte[] buf = new byte[256];
		while (!udp.isClosed()) {
			try {
				DatagramPacket request = new DatagramPacket(buf, buf.length);
				udp.receive(request);
				String text = new String(request.getData(), 0, request.getLength(), StandardCharsets.US_ASCII);
				if (text.equals("HF-A11ASSISTHREAD")) {
					byte[] reply = (InetAddress.getLoopbackAddress().getHostAddress() + "," + MAC + "," + SN)
							.getBytes(StandardCharsets.US_ASCII);
					udp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
				} else if (text.startsWith("AT+") && !text.startsWith("AT+Z")) {
					byte[] reply = (command(text.trim()) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
					udp.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
				}
			} catch (IOException e) {
				// closed
			}
		}
	}

	/**
	 * One AT command of the Wi-Fi module's command mode on the discovery port (AP-mode setup):
	 * "+ok", or "+ERR=-4" for a bad parameter (a WPA key must have 8-64 characters). "+ok" and
	 * "AT+Z" (restart) get no answer.
	 */
	private String command(String at) {
		String[] parts = at.split("=", 2);
		if (parts[0].equals("AT+WSSSID") && parts.length == 2) {
			routerSsid = parts[1];
		} else if (parts[0].equals("AT+WSKEY") && parts.length == 2) {
			String[] key = parts[1].split(",", 3);
			String value = key.length == 3 ? key[2] : "";
			if (!key[0].equals("OPEN") && (value.length() < 8 || value.length() > 64)) {
				return "+ERR=-4";
			}
			routerKey = value;
		}
		return "+ok";
	}

	private void listen(int port, String header) throws IOException {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		servers.add(server);
		daemon(() -> {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					clients.add(client);
					daemon(() -> serve(client, header));
				} catch (IOException e) {
					// closed
				}
			}
		});
	}

	/**
	 * Cuts the stream into "@@@...###" / "$$$...###" frames and answers each with the header it
	 * came with.
	 */
	private void serve(Socket client, String header) {
		try (Reader in = new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8);
				Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8)) {
			StringBuilder stream = new StringBuilder();
			char[] buf = new char[4096];
			int len;
			while ((len = in.read(buf)) > 0) {
				stream.append(buf, 0, len);
				while (true) {
					int lan = stream.indexOf("@@@");
					int wan = stream.indexOf("$$$");
					int start = lan < 0 ? wan : (wan < 0 ? lan : Math.min(lan, wan));
					int end = start < 0 ? -1 : stream.indexOf("###", start + 3);
					if (end < 0) {
						break;
					}
					String frameHeader = stream.substring(start, start + 3);
					String reply = answer(stream.substring(start + 3, end));
					stream.delete(0, end + 3);
					if (reply != null) {
						out.write(frameHeader + reply + "###");
						out.flush();
					}
				}
			}
		} catch (IOException e) {
			// connection closed
		} finally {
			clients.remove(client);
		}
	}

	/**
	 * The reply packet for one request packet, or null when it is not for this mom or carries no
	 * L1 command. A cloud login (an L2-only packet) gets the relay's loginAck.
	 */
	synchronized String answer(String packetText) {
		try {
			JSONObject packet = new JSONObject(packetText);
			JSONObject l1 = packet.optJSONObject("l1Data");
			if (l1 == null) {
				l1 = packet;
			}
			String sn = packet.optString("sn", null);
			String cmd = l1.optString("cmd", null);
			if (cmd == null && packet.has("l2Data")) {
				return loginReply(packet);
			}
			if ((sn != null && !sn.equals(SN)) || cmd == null) {
				return null;
			}
			JSONObject ack = new JSONObject();
			ack.put("cmd", cmd + "Ack");
			ack.put("l1FailureCode", 0);
			if (cmd.equals("get")) {
				JSONArray items = l1.optJSONArray("get");
				ack.put("fwVersion", fwVersion);
				ack.put("factoryID", FACTORY_ID);
				ack.put("productionID", productionId);
				ack.put("hardwareID", HARDWARE_ID);
				ack.put("devices", devices(slots.keySet()));
				if (items != null && items.toString().contains("\"timer\"")) {
					ack.put("timers", timerLines(null));
					ack.put("timerInstalled", timerInstalled());
				}
			} else if (cmd.equals("set")) {
				List<Integer> modes = new ArrayList<Integer>();
				JSONArray entries = l1.getJSONArray("set");
				for (int i = 0; i < entries.length(); i++) {
					if (poweredOff.contains(entries.getJSONObject(i).getInt("mode"))) {
						return null;
					}
					modes.add(set(entries.getJSONObject(i)));
				}
				ack.put("devices", devices(modes));
			} else if (cmd.equals("addTimer") || cmd.equals("modifyTimer")) {
				String line = l1.getJSONArray("timers").getString(0);
				int index = cmd.equals("addTimer") ? freeTimer() : Integer.parseInt(line.split(",")[0], 16);
				if (index < 0) {
					ack.put("l1FailureCode", 1);
				} else if (index >= TIMER_SLOTS || (cmd.equals("modifyTimer") && timers[index] == null)) {
					ack.put("l1FailureCode", 2);
				} else {
					timers[index] = Integer.toHexString(index).toUpperCase() + line.substring(line.indexOf(','));
					ack.put("timers", timerLines(index));
					ack.put("timerInstalled", timerInstalled());
				}
			} else if (cmd.equals("delTimer")) {
				JSONArray ids = l1.getJSONArray("timerIds");
				for (int i = 0; i < ids.length(); i++) {
					int index = ids.getInt(i);
					if (index < 0 || index >= TIMER_SLOTS || timers[index] == null) {
						ack.put("l1FailureCode", 2);
					} else {
						timers[index] = null;
					}
				}
				ack.put("timerInstalled", timerInstalled());
			} else if (cmd.equals("rfLearn") || cmd.equals("rfSend")) {
				int mode = cmd.equals("rfLearn") ? learnMode : l1.getInt("mode");
				if (mode < 0) {
					learning = true; // no son is pairing: the mom waits until rfCancel
					return null;
				}
				if (!slotsOf(mode).contains(Boolean.FALSE) && slotsOf(mode).size() >= RF_SLOTS) {
					ack.put("l1FailureCode", 11); // its RF table for this mode is full
				} else {
					learn(mode);
				}
				ack.put("devices", devices(Collections.singletonList(mode)));
			} else if (cmd.equals("rfCancel")) {
				learning = false;
			} else if (cmd.equals("rfDel")) {
				int mode = l1.getInt("mode");
				List<Boolean> modeSlots = slotsOf(mode);
				JSONArray ids = l1.getJSONArray("rfIds");
				for (int i = 0; i < ids.length(); i++) {
					if (ids.getInt(i) < modeSlots.size()) {
						modeSlots.set(ids.getInt(i), Boolean.FALSE);
					}
				}
				ack.put("devices", devices(Collections.singletonList(mode)));
			} else if (cmd.equals("upgradeFirmware")) {
				JSONObject target = l1.getJSONObject("upgradeFirmware");
				String path = target.getString("path");
				if (fetch("http://" + target.getString("host") + ":" + target.getInt("port") + "/" + path)) {
					fwVersion = path.substring(path.lastIndexOf('/') + 1).replace(".bin", "");
				} else {
					ack.put("l1FailureCode", 1); // no firmware came back: it keeps its version
				}
			}

			JSONObject reply = new JSONObject();
			reply.put("protocolVersion", 2);
			reply.put("sn", SN);
			reply.put("factoryID", FACTORY_ID);
			reply.put("seq", packet.optInt("seq", 0));
			reply.put("l1Data", ack);
			return reply.toString();
		} catch (JSONException | RuntimeException e) {
			return null;
		}
	}

	/** Downloads the firmware as the mom does: true on a 200 with a body. */
	private static boolean fetch(String url) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = http.getInputStream()) {
				return http.getResponseCode() == 200 && in.readAllBytes().length > 0;
			}
		} catch (IOException e) {
			return false; // 404 or no host
		}
	}

	/**
	 * The relay's reply to a cloud login ({"type":"login", "userName", "password"} encrypted with
	 * the packet seq): the account service's loginAck for those credentials, encrypted the same
	 * way; null for another L2 packet or text that does not decrypt.
	 */
	private String loginReply(JSONObject packet) {
		MessageCodec codec = new MessageCodec();
		String seq = String.valueOf(packet.optInt("seq", 0));
		try {
			JSONObject l2 = new JSONObject(codec.aesDecrypt(L2Data.KEY, packet.getString("l2Data"), seq));
			if (!"login".equals(l2.optString("type"))) {
				return null;
			}
			JSONObject ack = AccountService.loginAck(l2.optString("userName"), l2.optString("password"));
			JSONObject reply = new JSONObject();
			reply.put("protocolVersion", 2);
			reply.put("factoryID", FACTORY_ID);
			reply.put("seq", packet.optInt("seq", 0));
			reply.put("l2Data", codec.aesEncrypt(L2Data.KEY, ack.toString(), seq));
			return reply.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** Applies one "set" entry and returns its mode. */
	private int set(JSONObject entry) throws JSONException {
		int mode = entry.getInt("mode");
		JSONArray relay = entry.optJSONArray("relayAction");
		if (relay != null) {
			long on = Long.parseLong(relay.getString(0), 16);
			long mask = Long.parseLong(relay.getString(1), 16);
			List<Boolean> states = jacksOf(mode);
			for (int bit = 0; bit < 63 && (mask >> bit) != 0; bit++) {
				if (((mask >> bit) & 1) != 0) {
					while (states.size() <= bit) {
						states.add(Boolean.FALSE);
					}
					states.set(bit, ((on >> bit) & 1) != 0);
				}
			}
		}
		long toggle = Long.parseLong(entry.optString("toggle", "0"), 16);
		for (int bit = 0; bit < 63 && (toggle >> bit) != 0; bit++) {
			if (((toggle >> bit) & 1) != 0) {
				List<Boolean> toggled = jacksOf(mode);
				while (toggled.size() <= bit) {
					toggled.add(Boolean.FALSE);
				}
				toggled.set(bit, !toggled.get(bit));
			}
		}
		JSONArray bright = entry.optJSONArray("brightPercent");
		if (bright != null) {
			JSONArray values = bright.getJSONArray(0);
			long mask = Long.parseLong(bright.getString(1), 16);
			int v = 0;
			for (int bit = 0; bit < 63 && (mask >> bit) != 0 && v < values.length(); bit++) {
				if (((mask >> bit) & 1) != 0) {
					dimmerOf(mode, bit + 1)[0] = values.getInt(v++);
				}
			}
		}
		String[] keys = {"turnOnBrightPercent", "minBrightPercent", "onOffBrightAdjSpeed"};
		for (int k = 0; k < keys.length; k++) {
			JSONArray params = entry.optJSONArray(keys[k]);
			long mask = params == null ? 0 : Long.parseLong(params.getString(1), 16);
			int v = 0;
			for (int bit = 0; bit < 63 && (mask >> bit) != 0 && v < params.getJSONArray(0).length(); bit++) {
				if (((mask >> bit) & 1) != 0) {
					dimmerOf(mode, bit + 1)[k + 1] = params.getJSONArray(0).getInt(v++);
				}
			}
		}
		JSONArray brightAction = entry.optJSONArray("brightAction");
		JSONArray functionCode = entry.optJSONArray("functionCode");
		long ledMask = brightAction != null ? Long.parseLong(brightAction.getString(1), 16)
				: functionCode != null ? Long.parseLong(functionCode.getString(1), 16) : 0;
		for (int bit = 0; bit < 63 && (ledMask >> bit) != 0; bit++) {
			if (((ledMask >> bit) & 1) != 0) {
				int[] led = ledOf(mode, bit + 1);
				if (brightAction != null) {
					boolean up = ((Long.parseLong(brightAction.getString(0), 16) >> bit) & 1) != 0;
					led[0] = Math.max(0, Math.min(10, led[0] + (up ? 1 : -1)));
				}
				if (functionCode != null) {
					led[1] = functionCode.getInt(0);
				}
			}
		}
		return mode;
	}

	private List<Boolean> slotsOf(int mode) {
		if (!slots.containsKey(mode)) {
			slots.put(mode, new ArrayList<Boolean>());
		}
		return slots.get(mode);
	}

	private List<Boolean> jacksOf(int mode) {
		if (!jacks.containsKey(mode)) {
			jacks.put(mode, new ArrayList<Boolean>());
		}
		return jacks.get(mode);
	}

	private Map<Integer, int[]> levelsOf(int mode) {
		if (!levels.containsKey(mode)) {
			levels.put(mode, new TreeMap<Integer, int[]>());
		}
		return levels.get(mode);
	}

	/** A dimmer jack's values; a new one is at 100 %, turns on at 100 %, minimum 1 %, speed 1. */
	private int[] dimmerOf(int mode, int jackIndex) {
		if (!levelsOf(mode).containsKey(jackIndex)) {
			levelsOf(mode).put(jackIndex, new int[] {100, 100, 1, 1});
		}
		return levelsOf(mode).get(jackIndex);
	}

	/** An LED jack's values; a new one is at its brightest step, function 0. */
	private int[] ledOf(int mode, int jackIndex) {
		if (!leds.containsKey(mode)) {
			leds.put(mode, new TreeMap<Integer, int[]>());
		}
		if (!leds.get(mode).containsKey(jackIndex)) {
			leds.get(mode).put(jackIndex, new int[] {10, 0});
		}
		return leds.get(mode).get(jackIndex);
	}

	/** Jacks per RF son of a mode, as the device's own hardware table has it. */
	private static int jacksPerSlot(int mode) {
		switch (mode) {
		case 0x00: case 0x01: case 0x08: case 0x09: case 0x11: case 0x14: case 0x17: case 0x1a: case 0x1d:
		case 0x20: case 0x23:
			return 3;
		case 0x06: case 0x07: case 0x10: case 0x13: case 0x16: case 0x19: case 0x1c: case 0x1f: case 0x22:
			return 2;
		default:
			return 1;
		}
	}

	/** One DeviceState object per mode (keys as the app's DeviceState getters name them). */
	private JSONArray devices(Iterable<Integer> modes) throws JSONException {
		JSONArray array = new JSONArray();
		for (int mode : modes) {
			List<Boolean> modeSlots = slotsOf(mode);
			List<Boolean> states = jacksOf(mode);
			int count = Math.max(modeSlots.size() * jacksPerSlot(mode), states.size());
			JSONArray online = new JSONArray();
			JSONArray onOff = new JSONArray();
			for (int j = 0; j < count; j++) {
				int slot = j / jacksPerSlot(mode);
				online.put(slot < modeSlots.size() && modeSlots.get(slot));
				onOff.put(j < states.size() && states.get(j) ? 1 : 0);
			}
			JSONObject device = new JSONObject();
			device.put("name", "");
			device.put("mode", mode);
			device.put("sonType", mode);
			device.put("channelIds", new JSONArray(modeSlots));
			device.put("rfLearnList", new JSONArray(modeSlots));
			device.put("channelStates", online);
			device.put("channelModes", online);
			device.put("channelRates", online);
			device.put("channelNames", onOff);
			device.put("channelCodes", onOff);
			// Dimmer jacks by index, with the parallel lists DeviceState reads as turn-on % (counts),
			// minimum % (offsets), speed (weights) and level (notes).
			JSONArray temps = new JSONArray();
			JSONArray[] values = {new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray()};
			for (Map.Entry<Integer, int[]> dimmer : levelsOf(mode).entrySet()) {
				temps.put(dimmer.getKey());
				for (int k = 0; k < values.length; k++) {
					values[k].put(dimmer.getValue()[k]);
				}
			}
			device.put("channelTemps", temps);
			device.put("channelNotes", values[0]);
			device.put("channelCounts", values[1]);
			device.put("channelOffsets", values[2]);
			device.put("channelWeights", values[3]);
			array.put(device);
		}
		return array;
	}

	private int freeTimer() {
		for (int i = 0; i < TIMER_SLOTS; i++) {
			if (timers[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** The stored timer lines, or only the one of the given index. */
	private JSONArray timerLines(Integer only) {
		JSONArray lines = new JSONArray();
		for (int i = 0; i < TIMER_SLOTS; i++) {
			if (timers[i] != null && (only == null || only == i)) {
				lines.put(timers[i]);
			}
		}
		return lines;
	}

	private JSONArray timerInstalled() {
		JSONArray installed = new JSONArray();
		for (String timer : timers) {
			installed.put(timer != null);
		}
		return installed;
	}
}
