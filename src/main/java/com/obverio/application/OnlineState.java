/*
 * Three connection-state constants with no fields or behavior.
 */
package com.obverio.application;

public enum OnlineState {LAN_ONLINE, WAN_ONLINE, OUTLINE}
