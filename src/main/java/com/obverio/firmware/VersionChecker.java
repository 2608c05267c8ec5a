/*
 * Fetches a JSON text over HTTP and copies its firmware fields into the single FirmwareInfo that
 * getInfo returns. Each key is read in its own try block, so a missing or wrongly typed key is
 * skipped while the other keys still load.
 */
package com.obverio.firmware;

import com.obverio.log.AppLogger;
import com.obverio.update.HttpUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker {

    public final String VERSION_KEY             = "fwVer";
    public final String URL_KEY                 = "fwURL";
    public final String PRODUCT_ID_KEY          = "productionID";
    public final String DESCRIPTION_KEY         = "fwDescription";
    public final String DESCRIPTION_EN_KEY      = "fwDescriptionEn";
    public final String FORCE_UPGRADE_KEY       = "fwForceUpgVer";

    private String TAG = "CheckVersion";

    private String url = "http://firmware.example/firmver/mom/ver.txt";

    
	//The information of the firmware
	private FirmwareInfo info;

	public VersionChecker() {
		info = new FirmwareInfo();
	}
	
	public FirmwareInfo getInfo() {
		return info;
	}
	
	public boolean loadVersionInfo(String strUrl) {
		boolean success = false;
		
		// A null argument keeps the url stored earlier, which starts as the built-in default.
		if (strUrl != null) {
			url = new String(strUrl);
		}
		
		JSONObject json = null;
		String jsonStr = null;

		// Any failure while fetching or parsing leaves json null, and the method then returns
		// false.
		try {
			jsonStr = HttpUtil.fetchText(url);

			AppLogger.logInfoToFile(TAG, "Version description: \n" + jsonStr);
			json = new JSONObject(jsonStr);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (json != null) {
			try {
				info.setVersion(json.getString(VERSION_KEY));
			} catch (JSONException e) { }
			
			try {
				info.setUrl(json.getString(URL_KEY));
			} catch (JSONException e) { }
			
			try {
				info.setProductionId(json.getString(PRODUCT_ID_KEY));
			} catch (JSONException e) { }

			// Entries are appended to lists in the one FirmwareInfo created by the constructor.
			// Calling loadVersionInfo twice on the same checker therefore accumulates descriptions
			// and forced versions.
			try {
				JSONArray descriptions = json.getJSONArray(DESCRIPTION_KEY);
				if (descriptions != null && descriptions.length() > 0) {
					for (int i = 0; i < descriptions.length(); i++)
						info.addDescription(descriptions.getString(i));
				}
			} catch (JSONException err) { }
			
			try {
				JSONArray descriptions = json.getJSONArray(DESCRIPTION_EN_KEY);
				if (descriptions != null && descriptions.length() > 0) {
					for (int i = 0; i < descriptions.length(); i++)
						info.addDescriptionEn(descriptions.getString(i));
				}
			} catch (JSONException err) { }
			
			try {
				JSONArray versions = json.getJSONArray(FORCE_UPGRADE_KEY);
				if (versions != null && versions.length() > 0) {
					for (int i = 0; i < versions.length(); i++)
						info.addForceUpgradeVersion(versions.getString(i));
				}
			} catch (JSONException err) { }

			// Success only means the text parsed as a JSON object. It holds even when no key was
			// present, in which case FirmwareInfo keeps its defaults.
			success = true;
		}
		
		return success;
	}
}
