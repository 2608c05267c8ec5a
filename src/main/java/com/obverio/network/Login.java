/*
 * Sends a login request on the WAN scope and returns the parsed reply only when the login
 * succeeds. login loads the credentials into the application's LoginCommandBuilder and sends its
 * encrypt(3) output through sendMsgWithResp. It accepts the reply only if its L2 packet has type
 * loginAck and result 0. No reply, any other reply, or any exception gives null.
 */
package com.obverio.network;

import com.obverio.application.NetScope;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;
import com.obverio.protocol.command.LoginCommandBuilder;
import com.obverio.protocol.ProtocolParser;

import org.json.JSONException;

public class Login {
	private static final String TAG = "Login";

	/**
	 * 获取应用程序实例
	 */
	public static ObveRioApplication getObveRioApplication() {
		return ObveRioApplication.getInstance();
	}

	public static ProtocolParser login(String user, String password, String net) {
		ProtocolParser dp = null;
		try {
			LoginCommandBuilder lcb = getObveRioApplication().getDataAbstract()
					.getObveRioProtocol().getLoginCommandBuilder();
			lcb.login(user, password, net);
			ProtocolParser dp1 = getObveRioApplication().getDataAbstract()
					.getObveRioProtocol()
					.sendMsgWithResp(NetScope.NET_WAN, null, lcb.encrypt(3), 4.0);

			if (dp1 != null && dp1.getL2Packet() != null
					&& dp1.getL2Packet().getType().equals("loginAck")
					&& dp1.getL2Packet().getResult() == 0) {
				dp = dp1;
				AppLogger.logInfo(TAG, "Login OK!");
			} else {
				AppLogger.logWarn(TAG, "Login Fail!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dp;
	}

}
