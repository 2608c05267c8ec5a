/*
 * Holds a device serial number together with the protocol version it uses; both values are set by
 * the constructor and can be replaced through the setters.
 */
package com.obverio.dataabstract;

public class MomValue {

	private int ProtocolVersion = 0;
	private String SN;

	public MomValue(String sn, int protocolVersion) {
		this.SN = sn;
		this.ProtocolVersion = protocolVersion;
	}

	public int getProtocolVersion() {
		return ProtocolVersion;
	}

	public String getSN() {
		return SN;
	}

	public void setProtocolVersion(int protocolVersion) {
		ProtocolVersion = protocolVersion;
	}

	public void setSN(String sN) {
		SN = sN;
	}
}
