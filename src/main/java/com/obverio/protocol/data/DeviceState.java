package com.obverio.protocol.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One entry of an L1 "devices" array: the state a mom reports for one device type (mode). Each
 * getter getXxx reads key "xxx" (format in com.obverio.protocol.command.MomCommandBuilder); a
 * missing list reads as empty. Channel lists are by jack index - 1, slot lists by slot.
 */
public class DeviceState {

	private JSONObject json;

	public DeviceState(JSONObject json) {
		this.json = json;
	}

	public static List<Boolean> booleans(JSONObject json, String key) {
		List<Boolean> list = new ArrayList<Boolean>();
		JSONArray array = json.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(Boolean.valueOf(array.optBoolean(i)));
		}
		return list;
	}

	private List<Integer> integers(String key) {
		List<Integer> list = new ArrayList<Integer>();
		JSONArray array = json.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(Integer.valueOf(array.optInt(i)));
		}
		return list;
	}

	public String getName() {
		return json.optString("name", "");
	}

	public int getMode() {
		return json.optInt("mode", 0);
	}

	public int getSonType() {
		return json.optInt("sonType", 0);
	}

	/** Jacks present and online. */
	public List<Boolean> getChannelStates() {
		return booleans(json, "channelStates");
	}

	/** RF slots installed. */
	public List<Boolean> getChannelIds() {
		return booleans(json, "channelIds");
	}

	/** RF slots learned (rfLearnAck / rfSendAck). */
	public List<Boolean> getRfLearnList() {
		return booleans(json, "rfLearnList");
	}

	/** Jack codes (state shown). */
	public List<Integer> getChannelNames() {
		return integers("channelNames");
	}

	/** Jacks enabled. */
	public List<Boolean> getChannelModes() {
		return booleans(json, "channelModes");
	}

	/** Jacks that carry a priority, taken in order from getChannelFlags(). */
	public List<Boolean> getChannelColors() {
		return booleans(json, "channelColors");
	}

	public List<Integer> getChannelFlags() {
		return integers("channelFlags");
	}

	/** Jack indexes; the lists down to getChannelNotes() run parallel to it. */
	public List<Integer> getChannelTemps() {
		return integers("channelTemps");
	}

	public List<Integer> getChannelCounts() {
		return integers("channelCounts");
	}

	public List<Integer> getChannelLimits() {
		return integers("channelLimits");
	}

	public List<Integer> getChannelOffsets() {
		return integers("channelOffsets");
	}

	public List<Integer> getChannelScales() {
		return integers("channelScales");
	}

	public List<Integer> getChannelWeights() {
		return integers("channelWeights");
	}

	public List<Integer> getChannelSpeeds() {
		return integers("channelSpeeds");
	}

	public List<Integer> getChannelPowers() {
		return integers("channelPowers");
	}

	public List<Integer> getChannelNotes() {
		return integers("channelNotes");
	}

	/** RSSI, one per device. */
	public List<Integer> getChannelStatuses() {
		return integers("channelStatuses");
	}

	/** Jacks whose on/off state getChannelCodes() reports. */
	public List<Boolean> getChannelRates() {
		return booleans(json, "channelRates");
	}

	/** On/off state per jack (1 on, 0 off). */
	public List<Integer> getChannelCodes() {
		return integers("channelCodes");
	}
}
