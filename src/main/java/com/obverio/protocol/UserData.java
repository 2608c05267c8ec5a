/*
 * Holds one user entry from an L2 userList or adminList, read once at construction; the getters
 * return the stored strings.
 */
package com.obverio.protocol;

import org.json.JSONObject;

/**
 * One entry of the L2 userList / adminList: {"userName", "password", "nickName", "avatarsPath"}.
 */
public class UserData {

	private String userName;
	private String password;
	private String nickName;
	private String avatarsPath;

	UserData(JSONObject json) {
		// A missing key becomes an empty string rather than null.
		userName = json.optString("userName", "");
		password = json.optString("password", "");
		nickName = json.optString("nickName", "");
		avatarsPath = json.optString("avatarsPath", "");
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatarsPath() {
		return avatarsPath;
	}
}
