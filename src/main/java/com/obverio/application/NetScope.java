/*
 * Network scope constants; every send in NetCommunication passes NET_ALL.
 */
package com.obverio.application;

public enum NetScope {NET_ALL, NET_LAN, NET_WAN}
