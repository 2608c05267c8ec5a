/*
 * Callback receiving a List on finish and, for each hit, the list with its IP_MAC_SN.
 */
package com.obverio.listener;

import com.obverio.network.IP_MAC_SN;

import java.util.List;

public interface DiscoveryListener {
    void finishDiscovery(List list);

    void foundMAC(List list, IP_MAC_SN ip_mac_sn);
}
