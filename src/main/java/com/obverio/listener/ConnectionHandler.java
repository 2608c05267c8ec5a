/*
 * Callback set for cloud and LAN TCP connect and disconnect, connection errors, received messages
 * in raw string or ProtocolParser form, and a home refresh.
 */
package com.obverio.listener;

import com.obverio.protocol.ProtocolParser;

public interface ConnectionHandler {
    void handlerCloudTCPConnect();

    void handlerCloudTCPDisconnect();

    void handlerErrorConnect(String str);

    void handlerLANTCPConect(String str);

    void handlerLANTCPDisconnect(String str, String str2);

    void handlerRecvMsg(int i, String str, ProtocolParser protocolParser);

    void handlerRecvMsg(int i, String str, String str2);

    void reflushHomeJackUI();
}
