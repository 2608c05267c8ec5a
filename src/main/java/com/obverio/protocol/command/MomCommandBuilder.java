package com.obverio.protocol.command;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Collects the commands for one request to a mom; encode() turns them into one packet.
 *
 * Wire format of the mom link (the one place it is written down; L1Data, L2Data, DeviceState,
 * TimerRecord and LoginCommandBuilder follow it):
 * <pre>
 * frame   : "@@@" + packet + "###" on the LAN (TCP 8080), "$$$" + packet + "###" via the cloud
 *           relay (TCP 8088); no length field, no line ending.
 * packet  : one JSON object. Header keys: protocolVersion, sn, factoryID, seq, l1Data, l2Data.
 * L1 keys : below protocolVersion 2 they sit in the packet object itself; from 2 on in the object
 *           under "l1Data". L1Data falls back to the header for sn, seq and protocolVersion.
 *   cmd   : request  get | set | addTimer | delTimer | modifyTimer | rfLearn | rfCancel |
 *                    rfSend | rfDel | upgradeFirmware
 *           reply    the request's cmd + "Ack" (getAck, setAck, addTimerAck, ...); "getRSSIAck".
 *   get   : [items asked] - "state" requestGet, "timer" getTimer, "time" getWithTime,
 *           "fwVersion" getFwVersion.
 *   set   : [{"mode": m, key: value, ...}] one object per mode. Each setXxx(mode, args) puts key
 *           "xxx" with its one argument, or with the array of its arguments:
 *           "relayAction":[onHex, maskHex], "brightPercent":[[values], maskHex], "needAck":bool,
 *           "brightAction":[onHex, maskHex], "functionCode":[code, maskHex], "command":maskHex
 *           (report the state of the masked jacks), "toggle":maskHex (switch the masked jacks
 *           to the state they are not in), "turnOnBrightPercent" / "minBrightPercent" /
 *           "onOffBrightAdjSpeed":[[values], maskHex]. Masks are hex, bit 0 = jack 1.
 *   timers: [timer lines] (addTimer, modifyTimer, and in replies the device's timers), a line
 *           being TimerConfig.toString(): "index,actionTime,weekMask,enable,devType,actionMask,
 *           rlyMask", numbers and masks in hex (ConvertUtils.intToString, bitListToHex).
 *   timerIds: [ids] (delTimer).   mode: son type (rfSend, rfDel).   rfIds: [slots] (rfDel).
 *   upgradeFirmware: {"mode", "path", "host", "port"} - where the device fetches its firmware.
 *   reply only: factoryID, productionID, hardwareID, fwVersion, l1FailureCode (0 = done),
 *           devices:[DeviceState, each getter getXxx reading key "xxx"; lists as JSON arrays],
 *           timerInstalled:[bool by timer id].
 * L2      : "l2Data" is MessageCodec AES text (key L2Data.KEY, iv = seq) of a JSON object with
 *           type, result, errorCode, token, password, nickname, userList, adminList, deviceData.
 * </pre>
 * A reply carries the request's seq, which is how the app matches it.
 */
public class MomCommandBuilder {

	private String sn;
	private int factoryId;
	private int seq;
	private JSONObject l1 = new JSONObject();

	public MomCommandBuilder(String sn, int factoryId, int seq) {
		this.sn = sn;
		this.factoryId = factoryId;
		this.seq = seq;
	}

	/**
	 * The packet text without framing; protocolVersion below 2 gives the flat form.
	 */
	public String encode(int protocolVersion) throws JSONException {
		JSONObject packet = protocolVersion < 2 ? new JSONObject(l1.toString()) : new JSONObject();
		packet.put("protocolVersion", protocolVersion);
		packet.put("sn", sn);
		packet.put("factoryID", factoryId);
		packet.put("seq", seq);
		if (protocolVersion >= 2) {
			packet.put("l1Data", l1);
		}
		return packet.toString();
	}

	public String wrapEncoded(int protocolVersion) throws JSONException {
		return "@@@" + encode(protocolVersion) + "###";
	}

	private void addGet(String item) throws JSONException {
		l1.put("cmd", "get");
		if (!l1.has("get")) {
			l1.put("get", new JSONArray());
		}
		l1.getJSONArray("get").put(item);
	}

	public void requestGet() throws JSONException {
		addGet("state");
	}

	public void getTimer() throws JSONException {
		addGet("timer");
	}

	public void getWithTime() throws JSONException {
		addGet("time");
	}

	public MomCommandBuilder getFwVersion() throws JSONException {
		addGet("fwVersion");
		return this;
	}

	/**
	 * The "set" entry for this mode, created on first use.
	 */
	private JSONObject setEntry(int mode) throws JSONException {
		l1.put("cmd", "set");
		if (!l1.has("set")) {
			l1.put("set", new JSONArray());
		}
		JSONArray entries = l1.getJSONArray("set");
		for (int i = 0; i < entries.length(); i++) {
			if (entries.getJSONObject(i).getInt("mode") == mode) {
				return entries.getJSONObject(i);
			}
		}
		JSONObject entry = new JSONObject();
		entry.put("mode", mode);
		entries.put(entry);
		return entry;
	}

	private void putValues(int mode, String key, List values, String hexMask) throws JSONException {
		setEntry(mode).put(key, new JSONArray().put(new JSONArray(values)).put(hexMask));
	}

	public void setRelayAction(int mode, String onHex, String maskHex) throws JSONException {
		setEntry(mode).put("relayAction", new JSONArray().put(onHex).put(maskHex));
	}

	public void setBrightAction(int mode, String onHex, String maskHex) throws JSONException {
		setEntry(mode).put("brightAction", new JSONArray().put(onHex).put(maskHex));
	}

	public void setFunctionCode(int mode, int code, String maskHex) throws JSONException {
		setEntry(mode).put("functionCode", new JSONArray().put(code).put(maskHex));
	}

	public void setNeedAck(int mode, boolean needAck) throws JSONException {
		setEntry(mode).put("needAck", needAck);
	}

	public void setCommand(int mode, String maskHex) throws JSONException {
		setEntry(mode).put("command", maskHex);
	}

	public void setToggle(int mode, String maskHex) throws JSONException {
		setEntry(mode).put("toggle", maskHex);
	}

	public void setBrightPercent(int mode, List values, String hexMask) throws JSONException {
		putValues(mode, "brightPercent", values, hexMask);
	}

	public void setTurnOnBrightPercent(int mode, List values, String hexMask) throws JSONException {
		putValues(mode, "turnOnBrightPercent", values, hexMask);
	}

	public void setMinBrightPercent(int mode, List values, String hexMask) throws JSONException {
		putValues(mode, "minBrightPercent", values, hexMask);
	}

	public void setOnOffBrightAdjSpeed(int mode, List values, String hexMask) throws JSONException {
		putValues(mode, "onOffBrightAdjSpeed", values, hexMask);
	}

	public MomCommandBuilder addTimer(List timerLines) throws JSONException {
		l1.put("cmd", "addTimer");
		l1.put("timers", new JSONArray(timerLines));
		return this;
	}

	public MomCommandBuilder modifyTimer(List timerLines) throws JSONException {
		l1.put("cmd", "modifyTimer");
		l1.put("timers", new JSONArray(timerLines));
		return this;
	}

	public MomCommandBuilder deleteTimer(List timerIds) throws JSONException {
		l1.put("cmd", "delTimer");
		l1.put("timerIds", new JSONArray(timerIds));
		return this;
	}

	public MomCommandBuilder startRfLearn() throws JSONException {
		l1.put("cmd", "rfLearn");
		return this;
	}

	public MomCommandBuilder cancelRfLearn() throws JSONException {
		l1.put("cmd", "rfCancel");
		return this;
	}

	public MomCommandBuilder sendRfCode(int mode) throws JSONException {
		l1.put("cmd", "rfSend");
		l1.put("mode", mode);
		return this;
	}

	public MomCommandBuilder deleteRfDevices(int mode, List slots) throws JSONException {
		l1.put("cmd", "rfDel");
		l1.put("mode", mode);
		l1.put("rfIds", new JSONArray(slots));
		return this;
	}

	public void upgradeFirmware(int mode, String path, String host, int port) throws JSONException {
		l1.put("cmd", "upgradeFirmware");
		JSONObject target = new JSONObject();
		target.put("mode", mode);
		target.put("path", path);
		target.put("host", host);
		target.put("port", port);
		l1.put("upgradeFirmware", target);
	}
}
