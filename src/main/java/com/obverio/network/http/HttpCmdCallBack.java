/*
 * Callback reporting a command's success flag, numeric ID and L2Data response.
 */
package com.obverio.network.http;

import com.obverio.protocol.L2Data;

public interface HttpCmdCallBack {
	public void HttpCmdResult(boolean success, int cmdID, L2Data respond);
}
