/*
 * Carries one published release: its version, APK URL, production ID, descriptions in two lists
 * and the versions that force an upgrade. Setters ignore null, and getApkFileName derives the
 * local file name from the URL.
 */
package com.obverio.update;

import java.util.ArrayList;
import java.util.List;

public class VersionInfo  implements Cloneable {
	public VersionInfo() {
		
		version = new AppVersion();
		apkUrl = "";
		productionId = "";
		descriptions = new ArrayList();
		descriptionsEn = new ArrayList();
		forceUpgradeVersions = new ArrayList();
	}
	
	private AppVersion version;
	public AppVersion getVersion() { return version; }
	public void setVersionCode(int versionCode) {
		
		// Stored as the build number, which isNewerThan does not compare.
		version.setBuildNumber(versionCode);
	}
	public void setVersionName(String versionName) {
		if (versionName != null) version.parseVersion(versionName);
	}
	private String apkUrl;
	public String getApkUrl() { return apkUrl; }
	public void setApkUrl(String val) { if (val != null) apkUrl = val; }
	private String productionId;
	public void setProductionId(String val) { if (val != null) productionId = val; }
	
	private List descriptions;
	public List getDescriptions() { return descriptions; }

	public List getDescriptionsEn() { return descriptionsEn; }
	
	@SuppressWarnings("unchecked")
	public void addDescription(String desc) { 
		
		if (desc != null) descriptions.add(desc); 
		
	}
	@SuppressWarnings("unchecked")
	public void addDescriptionEn(String desc) { 
		
		if (desc != null) descriptionsEn.add(desc); 
		
	}
	
	@SuppressWarnings("unchecked")
	public void addForceUpgradeVersion(String versionName) {
		
		if (forceUpgradeVersions != null) {
			
			forceUpgradeVersions.add(new AppVersion(versionName));
		}
		
	}
	
	private List descriptionsEn;
	private List forceUpgradeVersions;
	@Override
	public Object clone() {
		
		VersionInfo ver = null;
		
		try {
		
			ver = (VersionInfo)super.clone();
			
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
		
		// The AppVersion object is not copied, so both copies share it; the lists are new but hold
		// the same entries.
		ver.apkUrl = new String(apkUrl);
		ver.productionId = new String(productionId);
		ver.descriptions = new ArrayList(descriptions);
		ver.descriptionsEn = new ArrayList(descriptionsEn);
		ver.forceUpgradeVersions = new ArrayList(forceUpgradeVersions);
		
		return ver;
	}
	
	public String getApkFileName() {
		
		if (apkUrl != null) {
			
			// Takes what follows the last slash, so a URL ending in "/files/App-2.apk" gives
			// "App-2.apk". With no slash, nothing after the slash, or an empty URL, the name falls
			// back to "ObveRio-V" plus the version, such as "ObveRio-V1.2.3.apk".
			int i = apkUrl.lastIndexOf('/');
			if (i >= 0 && apkUrl.length() > i + 1)
				return apkUrl.substring(i + 1);
		}
		
		return "ObveRio-V" + version.toString() + ".apk";
		
	}
}
