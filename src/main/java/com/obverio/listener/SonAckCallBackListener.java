/*
 * Single-method hook that hands an L1Data request to addSonAckCallBack.
 */
package com.obverio.listener;

import com.obverio.protocol.L1Data;

public interface SonAckCallBackListener {
	void addSonAckCallBack(L1Data request);
}
