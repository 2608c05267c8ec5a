package com.obverio.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Cuts received text into its complete frames, one ProtocolParser each (a fresh one per frame,
 * since a ProtocolParser keeps fields from earlier packets). An unfinished tail is dropped.
 */
public class PacketParser {

	private List<ProtocolParser> packets = new ArrayList<ProtocolParser>();

	public PacketParser(String text) throws JSONException {
		String rest = text;
		while (rest != null && rest.length() > 0) {
			ProtocolParser packet = new ProtocolParser();
			int used = packet.parseStream(rest);
			if (used <= 0) {
				break;
			}
			packets.add(packet);
			rest = rest.substring(used);
		}
	}

	public List<ProtocolParser> getPackets() {
		return packets;
	}
}
