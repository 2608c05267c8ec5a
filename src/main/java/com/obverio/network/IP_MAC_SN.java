/*
 * Plain holder for three public string fields, with no behavior.
 */
package com.obverio.network;

public class IP_MAC_SN {
	public String IP;
	public String MAC;
	public String SN;
}
