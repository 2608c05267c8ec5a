/*
 * Holds a firmware version as major, minor and build integers parsed from a dotted string, and
 * compares versions on those three fields. Parsing splits on literal dots, converts the first
 * three parts and ignores any further ones. serverType is copied by the copy constructor but plays
 * no part in equality, ordering or toString.
 */
package com.obverio.firmware;

import com.obverio.log.ConvertUtils;

/*
 * This class interprets the version string into the corresponding integer
 * and provides function to compare one version to another.
 * 
 */
public class Version implements Cloneable {
	public int major;
	public int minor;
	public int build;
	//Type of the server the firmware is fetched from (AppConfig.getWebHost); no version string sets it
	public int serverType;

	public Version() {
		major = minor = build = 0;
	}
	
	public Version(Version v) {
		this.major = v.major;
		this.minor = v.minor;
		this.build = v.build;
		this.serverType = v.serverType;
	}
	
	//Construct from a string
	public Version(String ver) {
        String[] sr = ver.split("\\.");
        
        for (int i = 0; i < sr.length; i++) {
            switch (i) {
                case 0:
                	major = ConvertUtils.decimalToInt(sr[i]);                
                	break;
                case 1:
                	minor = ConvertUtils.decimalToInt(sr[i]);
                	break;
                case 2:
                	build = ConvertUtils.decimalToInt(sr[i]);
                	break;
                default:
                	break;
            }
        }
	}
	
	/**
	 * Unlike the constructor, parts absent from ver keep their current values, so 1.2.3 becomes
	 * 4.2.3 after fromString("4").
	 */
	public void fromString(String ver) {
        String[] sr = ver.split("\\.");
        
        for (int i = 0; i < sr.length; i++) {
            switch (i) {
                case 0:
                	major = ConvertUtils.decimalToInt(sr[i]);                
                	break;
                case 1:
                	minor = ConvertUtils.decimalToInt(sr[i]);
                	break;
                case 2:
                	build = ConvertUtils.decimalToInt(sr[i]);
                	break;
                default:
                	break;
            }
        }
	}
	
	/**
	 * Returns false for null or for a string with fewer than three parts. Otherwise it compares
	 * major, then minor, then build as numbers, so 1.2.10 is newer than "1.2.9" but not newer than
	 * "1.3.0". Equal versions return false.
	 */
	public boolean isNewerThan(String ver) {
		boolean newer = false;
		
		if (ver != null) {
			String[] sr = ver.split("\\.");
			
	        //Should contains major, minor, build
	        if (sr.length >= 3) { 
	        	int otherMajor = 0;
	        	int otherMinor = 0;
	        	int otherBuild = 0;
	            
                for(int k = 0; k < sr.length; k++){
                    switch(k){
	                case 0:
	                	otherMajor = ConvertUtils.decimalToInt(sr[k]);
	                	break;
	                case 1:
	                	otherMinor = ConvertUtils.decimalToInt(sr[k]);
	                	break;
	                case 2:
	                	otherBuild = ConvertUtils.decimalToInt(sr[k]);
	                	break;
                	default:
                		break;
                    }
                }
                
                if (major > otherMajor) {
                	newer = true;
                }
                else if (major == otherMajor) {
                	if (minor > otherMinor) {
                		newer = true;
                	} else if (minor == otherMinor) {
                		if (build > otherBuild) {
                			newer = true;
                		}
                	}
                }
	        }
		}
		
        return newer;
	}
	
	public boolean isEqualTo(Version v) {
		return (v.major == major) && (v.minor == minor) && (v.build == build);
	}
	
	/**
	 * Parses through the String constructor, so "1.2" equals 1.2.0.
	 */
	public boolean isEqualTo(String ver) {
		boolean equal = false;
		
        Version v2 = new Version(ver);
        
        equal = isEqualTo(v2);
        
        return equal;
	}

	/**
	 * A field-by-field copy is enough here because every field is a primitive.
	 */
	public Object clone() {
		Version o = null;
		try {
			o = (Version)super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;  
	}
	
	/**
	 * serverType is left out, so 1.2.3 prints as "1.2.3".
	 */
	public String toString() {
        return new StringBuilder().append(major).append(".").append(minor)
        		.append(".").append(build).toString();
	}
}
