/*
 * Parses a six-part version number from a file name and compares two such versions. Both the path
 * and the name are kept for callers.
 */
package com.obverio.application;

import java.io.File;

class FileVersion{
	String fullPath = "";
	String fileName = "";
	int major;
	int minor;
	int revision;
	int build;
	int patch;
	int seq;
	
	/**
	 * @param folder folder that contains the file
	 * @param fileName ver numbers are separated by '-', the first two characters are a prefix (not part of ver)
	 */
	public FileVersion(String folder, String fileName){
		this.fileName = fileName;
		this.fullPath = folder+File.separator+fileName;
		// A name of two characters or fewer, or one without exactly six '-'-separated parts,
		// leaves every number at 0. For example, "AB1-2-3-4-5-6" gives major 1, minor 2, revision
		// 3, build 4, patch 5, seq 6.
		if(fileName.length()>2){
			String[] verStrs = fileName.substring(2).split("\\-");
			if(verStrs.length==6){
				for(int i=0;i<verStrs.length;i++){
					switch(i){
					case 0:major = com.obverio.log.ConvertUtils.decimalToInt(verStrs[i]);break;
					case 1:minor = com.obverio.log.ConvertUtils.decimalToInt(verStrs[i]);break;
					case 2:revision = com.obverio.log.ConvertUtils.decimalToInt(verStrs[i]);break;
					case 3:build = com.obverio.log.ConvertUtils.decimalToInt(verStrs[i]);break;
					case 4:patch = com.obverio.log.ConvertUtils.decimalToInt(verStrs[i]);break;
					case 5:seq = com.obverio.log.ConvertUtils.decimalToInt(verStrs[i]);break;
					}
				}
			}
		}
	}
	
	/**
	 * Compares major, minor, revision, build, patch and seq in that order, and the first field
	 * that is larger decides. For example, 1-3-0-0-0-0 is newer than 1-2-9-9-9-9. Equal versions
	 * return false.
	 */
	public boolean isNewerThan(FileVersion fileVersion){
		if(major > fileVersion.major) return true;
		if(major== fileVersion.major){
			if(minor >fileVersion.minor) return true;
			if(minor ==fileVersion.minor){
				if(revision >fileVersion.revision) return true;
				if(revision ==fileVersion.revision){
					if(build >fileVersion.build) return true;
					if(build ==fileVersion.build){
						if(patch >fileVersion.patch) return true;
						if(patch ==fileVersion.patch){
							if(seq >fileVersion.seq) return true;
						}
					}
				}
			}
		}
		
		return false;
	}
}
