/*
 * Holds a dotted version as major, minor and patch numbers plus a separate build number, and
 * decides whether it is newer than another dotted version string. Parts beyond the third are
 * ignored, and missing parts stay 0.
 */
package com.obverio.update;

import com.obverio.log.ConvertUtils;

public class AppVersion {

	public AppVersion() {
			
		buildNumber = 0;
		major = 0;
		minor = 0;
		patch = 0;
		
	}
	
	public AppVersion(String versionName) 
	{
		// split takes a regular expression, so the dot is escaped.
		String[] tags = versionName.split("\\.");
		
		for (int i = 0; i < tags.length; i++) 
		{
			int value;
			
			switch (i) {
			case 0:
				value = ConvertUtils.decimalToInt(tags[i]);
				major = value;
				break;
			case 1:
				value = ConvertUtils.decimalToInt(tags[i]);
				minor = value;
				break;
			case 2:
				value = ConvertUtils.decimalToInt(tags[i]);
				patch = value;
				break;
			default:
				break;
			}
		}
	}

	public int buildNumber;
	public void setBuildNumber(int val) { buildNumber = val; }
	public int major;
	public int minor;
	public int patch;
	public void parseVersion(String versionName) {
		
		String[] tags = versionName.split("\\.");
		
		for (int i = 0; i < tags.length; i++) {
			
			int value;
			
			switch (i) {
			case 0:
				value = ConvertUtils.decimalToInt(tags[i]);
				major = value;
				break;
			case 1:
				value = ConvertUtils.decimalToInt(tags[i]);
				minor = value;
				break;
			case 2:
				value = ConvertUtils.decimalToInt(tags[i]);
				patch = value;
				break;
			default:
				break;
			}
		}
	}
	
	public boolean isNewerThan(String versionName) {
		
		if (versionName != null) {
			
			String[] tags = versionName.split("\\.");
			
			// Null, or a string with fewer than three parts such as "2.1", gives false.
			if (tags.length >= 3) {
				
				int subVersion = 0;
				int subMinor = 0;
				int subPatch = 0;

				for (int i = 0; i < tags.length; i++) {
					
					int value;
					
					switch (i) {
					case 0:
						value = ConvertUtils.decimalToInt(tags[i]);
						subVersion = value;
						break;
					case 1:
						value = ConvertUtils.decimalToInt(tags[i]);
						subMinor = value;
						break;
					case 2:
						value = ConvertUtils.decimalToInt(tags[i]);
						subPatch = value;
						break;
					default:
						break;
				}
					
				}
				
				// Compared field by field as ints: 1.3.0 beats 1.2.9 at minor, while 1.2.3 against
				// parts parsed to 1, 2 and 10 gives false, since 3 is below 10; equal versions
				// also give false.
				if (major > subVersion) { 
					
					return true; 
				
				} else if (major == subVersion) {
					
					if (minor > subMinor) {
						
						return true;
						
					} else if (minor == subMinor) {
						
						if (patch > subPatch) {
							
							return true;
						}
					}
					
				}
				
			}
		}
		
		return false;
	}
	
	@Override
	public String toString() {
		
		// The build number is left out.
		return "" + major + "." + minor + "." + patch;	
	}
	
}
