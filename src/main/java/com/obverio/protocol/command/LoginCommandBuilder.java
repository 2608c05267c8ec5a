package com.obverio.protocol.command;

import com.obverio.crypto.MessageCodec;
import com.obverio.protocol.L2Data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cloud login request: an L2-only packet (format in MomCommandBuilder) whose l2Data holds
 * {"type":"login", "userName", "password", "net"}, encrypted with the packet seq.
 */
public class LoginCommandBuilder {

	private int factoryId;
	private int seq;
	private JSONObject l2 = new JSONObject();

	public LoginCommandBuilder(int factoryId, int seq) {
		this.factoryId = factoryId;
		this.seq = seq;
	}

	public void login(String user, String password, String net) throws JSONException {
		l2.put("type", "login");
		l2.put("userName", user);
		l2.put("password", password);
		l2.put("net", net);
	}

	/**
	 * The packet text without framing, for the given protocol version.
	 */
	public String encrypt(int protocolVersion) throws Exception {
		JSONObject packet = new JSONObject();
		packet.put("protocolVersion", protocolVersion);
		packet.put("factoryID", factoryId);
		packet.put("seq", seq);
		packet.put("l2Data", new MessageCodec().aesEncrypt(L2Data.KEY, l2.toString(), String.valueOf(seq)));
		return packet.toString();
	}
}
