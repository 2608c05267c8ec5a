package com.obverio.protocol;

import com.obverio.crypto.MessageCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The encrypted layer of a packet or HTTP reply (format in
 * com.obverio.protocol.command.MomCommandBuilder). A missing key leaves its default; a missing
 * user list reads as empty.
 */
public class L2Data {

	/** The AES key the code gives for its messages (HttpCmd passes the same text). */
	public static final String KEY = "YOUR_AES_KEY_16B";

	private String type = null;
	private int result = -1;
	private int errorCode = 0;
	private String token = null;
	private String password = null;
	private String nickname = null;
	private String deviceData = null;
	private List<UserData> userList = new ArrayList<UserData>();
	private List<UserData> adminList = new ArrayList<UserData>();

	/**
	 * Device link: the packet seq is the iv. Text that does not decrypt gives errorCode -1.
	 */
	public void decryptWithSeq(int seq, String l2Text) {
		try {
			parse(new MessageCodec().aesDecrypt(KEY, l2Text, String.valueOf(seq)));
		} catch (Exception e) {
			errorCode = -1;
		}
	}

	/**
	 * HTTP replies: the reply's Base64 timestamp is the iv.
	 */
	public void decryptWithCredentials(String timestamp, String l2Text) throws Exception {
		parse(new MessageCodec().aesDecrypt(KEY, l2Text, timestamp));
	}

	private void parse(String plainText) throws Exception {
		JSONObject json = new JSONObject(plainText);
		type = json.optString("type", null);
		result = json.optInt("result", result);
		errorCode = json.optInt("errorCode", errorCode);
		token = json.optString("token", null);
		password = json.optString("password", null);
		nickname = json.optString("nickname", null);
		deviceData = json.optString("deviceData", null);
		userList = users(json.optJSONArray("userList"));
		adminList = users(json.optJSONArray("adminList"));
	}

	private static List<UserData> users(JSONArray array) {
		List<UserData> list = new ArrayList<UserData>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new UserData(array.optJSONObject(i)));
		}
		return list;
	}

	public String getType() {
		return type;
	}

	public int getResult() {
		return result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getToken() {
		return token;
	}

	public String getPassword() {
		return password;
	}

	public String getNickname() {
		return nickname;
	}

	public String getDeviceData() {
		return deviceData;
	}

	public List<UserData> getUserList() {
		return userList;
	}

	public List<UserData> getAdminList() {
		return adminList;
	}
}
