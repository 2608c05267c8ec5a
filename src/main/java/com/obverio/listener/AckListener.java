/*
 * Single-method callback through which an implementer receives an L1Data acknowledgement.
 */
package com.obverio.listener;

import com.obverio.protocol.L1Data;

public interface AckListener {
    void onAck(L1Data ack);
}
