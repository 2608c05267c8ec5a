/*
 * Carries the firmware metadata read from the server: the target Version, the download url, the
 * product id, two description lists and the versions that must upgrade. Setters and add methods
 * skip null strings, so every field stays non-null after construction. Getters hand out the live
 * lists, not copies.
 */
package com.obverio.firmware;

import java.util.ArrayList;
import java.util.List;

/*
 * This class defines the fireware information.
 * 
 */
public class FirmwareInfo implements Cloneable {
	private Version version;
	private String url;
	private String productionId;

	//English description
	private List<String> descriptionEn;

	//Description of current version
	private List<String> description;
	
	//The versions that should be upgraded by force
	private List<Version> forceUpgradeVersions;
	

	public FirmwareInfo() {
		version = new Version();
		url = "";
		productionId = "";
		description = new ArrayList<String>();
		descriptionEn = new ArrayList<String>();
		forceUpgradeVersions = new ArrayList<Version>();
	}

	public Version getVersion() {
		return version;
	}
	
	/**
	 * Parses in place through Version.fromString, so any part missing from ver keeps its old
	 * value.
	 */
	public void setVersion(String ver) {
		if (ver != null) {
			version.fromString(ver);
		}
	}
	
	public List<String> getDescription() {
		return description;
	}
	
	public void setUrl(String v) {
		if (v != null) {
			url = v;
		}
	}

	public List<String> getDescriptionEn() {
		return descriptionEn;
	}
	
	public void setProductionId(String v) {
		if (v != null) {
			productionId = v;
		}
	}
	
	public void addDescription(String v) {
		if (v != null) {
			this.description.add(v);
		}
	}
	
	public void addDescriptionEn(String v) {
		if (v != null) {
			this.descriptionEn.add(v);
		}
	}
	
	public void addForceUpgradeVersion(String v) {
		if (forceUpgradeVersions != null) {
			forceUpgradeVersions.add(new Version(v));
		}
	}
	
	/**
	 * Copies the Version and the three lists, so adding to the clone's lists leaves this object's
	 * lists untouched; the strings themselves are immutable.
	 */
	public Object clone() {
		FirmwareInfo o = null;
		try {
			o = (FirmwareInfo)super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		o.version = new Version(this.version);
		o.url = new String(this.url);
		o.productionId = new String(this.productionId);
		o.description = new ArrayList<String>(this.description);
		o.descriptionEn = new ArrayList<String>(this.descriptionEn);
		o.forceUpgradeVersions = new ArrayList<Version>(this.forceUpgradeVersions);
		
		return o;  
	}
}
