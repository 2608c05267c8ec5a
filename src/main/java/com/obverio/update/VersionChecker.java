/*
 * Downloads a JSON version description and copies its fields into a VersionInfo. Success means
 * only that the text parsed as a JSON object. Each key is read in its own try, so a missing or
 * mistyped key leaves that field at its default without stopping the others. The three array keys
 * append every entry, and force-upgrade entries become AppVersion objects.
 */
package com.obverio.update;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obverio.log.AppLogger;

public class VersionChecker {

	public final String versionKey = "appVer";
	public final String versionCodeKey = "appVerCode";
	public final String apkUrlKey = "apkURL";
	public final String productionIdKey = "productionID";
	public final String descriptionKey = "appDescription";
	public final String descriptionEnKey = "appDescriptionEn";
	public final String forceUpgradeKey = "appForceUpgVer";
	private String tag = "CheckVersion";
	private String url = "http://www.vendor.example/AppApkVerDes.txt";
	
	public VersionChecker() {
		
		info = new VersionInfo();
	}
	
	private VersionInfo info;
	public VersionInfo getVersionInfo() { return info; }
	
	public boolean loadVersionInfo(String apkVersionUrl) 
	{
		boolean result = false;
		
		// A null URL keeps the built-in default address.
		if (apkVersionUrl != null)
			url = new String(apkVersionUrl);
		
		JSONObject json = null;
		
		try {
			
			String descriptionText = HttpUtil.fetchText(url);
			AppLogger.logInfoToFile(tag, "Version description: \n" + descriptionText);
			// Any fetch or parse failure, including exceptions rethrown by HttpUtil, ends up here
			// and leaves json null, so false is returned.
			json = new JSONObject(descriptionText);
			
		} catch (Exception e) {
	
			e.printStackTrace();
		}
		
		if (json != null) {
			
			result = true;
			
			try {
				
				info.setVersionName(json.getString(versionKey));
				
			} catch (JSONException e) { }
			
			try {
				
				// getInt also accepts a number sent as a string.
				info.setVersionCode(json.getInt(versionCodeKey));
				
			} catch (JSONException e) { }
			
			try {
				
				info.setApkUrl(json.getString(apkUrlKey));
				
			} catch (JSONException e) { }
			
			try {
				
				info.setProductionId(json.getString(productionIdKey));
				
			} catch (JSONException e) { }
			
			try {
				
				JSONArray array = json.getJSONArray(descriptionKey);
				if (array != null && array.length() > 0) {
					
					for (int i = 0; i < array.length(); i++) {
						
						info.addDescription(array.getString(i));
					}
				
				}
			} catch (JSONException e) { }
			
			try {
				
				JSONArray array = json.getJSONArray(descriptionEnKey);
				if (array != null && array.length() > 0) {
					
					for (int i = 0; i < array.length(); i++) {
						
						info.addDescriptionEn(array.getString(i));
					}
				
				}
			} catch (JSONException e) { }
			
			try {
				
				JSONArray array = json.getJSONArray(forceUpgradeKey);
				if (array != null && array.length() > 0) {
					
					for (int i = 0; i < array.length(); i++) {
						
						info.addForceUpgradeVersion(array.getString(i));
					}
				
				}
			} catch (JSONException e) { }
			
		}
		
		return result;
	}
}
