/*
 * Reads the L1 layer of one received packet into fields that the getters return unchanged.
 * parseData picks the source object, reads the single values with defaults, then builds the
 * device, timer and timerInstalled lists. deviceStatuses is only ever appended to, and timers and
 * timerInstalled keep their earlier values when a later packet lacks those keys, so each instance
 * is meant to parse one packet.
 */
package com.obverio.protocol;

import com.obverio.protocol.data.DeviceState;
import com.obverio.protocol.data.TimerRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The plain layer of a packet (format in com.obverio.protocol.command.MomCommandBuilder). sn, seq
 * and protocolVersion fall back to the packet header. getTimer() and getTimerInstalled() are null
 * when the packet has no "timers" / "timerInstalled"; the device list is then empty.
 */
public class L1Data {

	private String sn;
	private int protocolVersion;
	private int seq;
	private String cmd;
	private int factoryId;
	private int productionId;
	private int hardwareId;
	private String fwVersion;
	private int failure;
	private List<DeviceState> deviceStatuses = new ArrayList<DeviceState>();
	private List<TimerRecord> timers = null;
	private List<Boolean> timerInstalled = null;

	public void parseData(JSONObject packet) throws JSONException {
		JSONObject l1 = packet;
		// A nested l1Data object, or a string holding one, becomes the source (protocol 2 and up).
		// Anything else, including no key at all, leaves the packet itself as the source, which is
		// the flat form. A string that is not valid JSON throws JSONException here.
		Object nested = packet.opt("l1Data");
		if (nested instanceof JSONObject) {
			l1 = (JSONObject) nested;
		} else if (nested instanceof String) {
			l1 = new JSONObject((String) nested);
		}

		// Header-backed keys are read from the L1 object first and from the packet second; in the
		// flat form both are the same object. For example, a packet with no seq anywhere gives -1.
		sn = l1.optString("sn", packet.optString("sn", null));
		protocolVersion = l1.optInt("protocolVersion", packet.optInt("protocolVersion", -1));
		seq = l1.optInt("seq", packet.optInt("seq", -1));
		cmd = l1.optString("cmd", null);
		factoryId = l1.optInt("factoryID", packet.optInt("factoryID", 0));
		productionId = l1.optInt("productionID", 0);
		hardwareId = l1.optInt("hardwareID", 0);
		fwVersion = l1.optString("fwVersion", null);
		failure = l1.optInt("l1FailureCode", packet.optInt("l1FailureCode", 0));

		JSONArray devices = l1.optJSONArray("devices");
		// A missing devices array adds nothing, while an element that is not an object throws.
		for (int i = 0; devices != null && i < devices.length(); i++) {
			deviceStatuses.add(new DeviceState(devices.getJSONObject(i)));
		}
		JSONArray timerLines = l1.optJSONArray("timers");
		// Stays null, not empty, when the key is absent, so callers can tell "no timer report"
		// from "zero timers".
		if (timerLines != null) {
			timers = new ArrayList<TimerRecord>();
			for (int i = 0; i < timerLines.length(); i++) {
				timers.add(new TimerRecord(timerLines.getString(i)));
			}
		}
		// The has() check keeps an absent key as null, since booleans() would return an empty
		// list.
		if (l1.has("timerInstalled")) {
			timerInstalled = DeviceState.booleans(l1, "timerInstalled");
		}
	}

	public String getSn() {
		return sn;
	}

	public int getProtocolVersion() {
		return protocolVersion;
	}

	public int getSeq() {
		return seq;
	}

	public String getCmd() {
		return cmd;
	}

	public int getFactoryId() {
		return factoryId;
	}

	public int getProductionId() {
		return productionId;
	}

	public int getHardwareId() {
		return hardwareId;
	}

	public String getFwVersion() {
		return fwVersion;
	}

	public int getFailure() {
		return failure;
	}

	public List<DeviceState> getDeviceStatuses() {
		return deviceStatuses;
	}

	public List<TimerRecord> getTimer() {
		return timers;
	}

	public List<Boolean> getTimerInstalled() {
		return timerInstalled;
	}
}
