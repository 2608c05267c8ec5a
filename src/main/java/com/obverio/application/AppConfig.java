/*
 * Central static configuration for a build that serves several brands from one code base. Most
 * values sit in parallel arrays with one position per brand, and the Context-based getters pick
 * that position by matching the running package name in indexOfActivity. Unknown packages fall
 * back to position 0. It also builds firmware and APK version paths from numeric ids, assembles
 * the per-brand menu list of code and icon pairs, maps menu codes to string resources, and decides
 * feature availability for firmware ids 0 and 1.
 */
package com.obverio.application;

import android.content.Context;
import android.os.Environment;

import com.obverio.protocol.DeviceTypes;
import com.obverio.ui.Range;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppConfig{
	/**
	 * Read once when the class loads; every path field below and getAppRootDir build on this
	 * value.
	 */
	public static  String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * These fixed paths do not depend on the brand, while getAppRootDir and the directory getters
	 * after it are built from getBrandId.
	 */
	public static  String appDir = storageRoot+File.separator+"Acme";
	public static  String crashDir = appDir+File.separator+"crash";
	public static  String logDir = appDir+File.separator+"Log";
	public static  String localDir = appDir+File.separator+"L";
	public static  String apkDir = appDir+File.separator+"APK";
	public static  String avatarDir = appDir+File.separator+"Avatar";
	public static  String firmwareVersionUrl = "http://www.acme.example/firmver/mom/ver.txt";

	/**
	 * All the arrays from here to feedbackEmails are parallel: position i in each describes the
	 * same brand, and indexOfActivity supplies i. A new brand must be appended at the same
	 * position in every array, or lookups mix brands or run past the end.
	 */
	public static  String[] brandNames = {"Acme", "Acme Neutral", "Tessera", "Corvant", "Lumeno", "Solvia", "Kestrel", "Verano", "Ordell", "Sablon"};
	public static  String[] activityPackages = {"com.obverio.activity", "com.wlinternal.activity", "com.ttk.activity", "com.winnal.activity",
												"com.luxcon.activity", "com.simart.activity", "com.torvovel.activity", "com.vrunique.activity",
												"com.dornevan.activity", "com.sombor.activity"};
	public static  String[] serverHosts = {"server.acme.example", "server.acme.example", "server.acme.example", "server.acme.example", 
											"server.lumeno.example", "server.acme.example", "server.kestrel.example", "server.acme.example",
											"server.ordell.example", "server.sablon.example"};
	/**
	 * Only position 4 uses a different port from the rest.
	 */
	public static  int[] serverPorts = {8088, 8088, 8088, 8088, 9088, 8088, 8088, 8088, 8088, 8088};
	public static  String[] storageFolders = {"Acme", "SmartHouse", "Acme", "SmartHouse", "lumeno", "SmartHouse", "SmartHouse", "SmartHouse", "SmartHouse", "SmartHouse"};
	public static  String[] dataFolders = {"Acme", "SmartHouse", "Acme", "SmartHouse", "lumeno", "SmartHouse", "SmartHouse", "SmartHouse", "SmartHouse", "SmartHouse"};
	public static  String[] pathPrefixes = {"", "AcmeNeutral/", "Tessera/", "Corvant/", "Lumeno/", "Solvia/", "KESTREL/", "Verano/", "Ordell/", "Sablon/"};
	public static  String[] brandIds = {"Acme", "AcmeNeutral", "Tessera", "Corvant", "Lumeno", "Solvia", "KESTREL", "Verano", "Ordell", "Sablon"};
	/**
	 * Positions 0 and 1 share one firmware id. None of these entries is 0 or 1, which are the ids
	 * that getDeviceCategory and isFeatureAvailable treat specially.
	 */
	public static  int[] firmwareIds = {135808, 135808, 342550, 279864, 406307, 527484, 617918, 779049, 821436, 973658};
	public static  String[] feedbackEmails = {"feedback@acme.example", "feedback@acme.example", "feedback@acme.example", "feedback@acme.example",
												"feedback@acme.example", "feedback@acme.example", "suggestion@kestrel.example", "feedback@acme.example",
												"feedback@acme.example", "feedback@acme.example"};
	//menu codes and their icons for ui
	public static  final int[] switchSceneMenuCodes = {101, 109};
	/**
	 * Each Icons array pairs position by position with the Codes array above it.
	 * buildDeviceEntries loops over the Codes length and indexes both, so each pair must keep
	 * equal lengths.
	 */
	public static  final int[] switchSceneMenuIcons = {R.drawable.switch_ground, R.drawable.device_scene};
	public static  final int[] switchHeaterMenuCodes = {101, 105};
	public static  final int[] switchHeaterMenuIcons = {R.drawable.switch_ground, R.drawable.device_waterheater};
	public static  final int[] switchOnlyMenuCodes = {101};
	public static  final int[] switchOnlyMenuIcons = {R.drawable.switch_ground};
	public static  final int[] switchScene01MenuCodes = {101, 108};
	public static  final int[] switchScene01MenuIcons = {R.drawable.switch_ground, R.drawable.device_scene_01};
	public static  final int[] motionOnlyMenuCodes = {104};
	public static  final int[] motionOnlyMenuIcons = {R.drawable.device_scene};
	public  static  final int[] switchGasCurtainMenuCodes = {101, 102, 103};
	public static  final int[] switchGasCurtainMenuIcons = {R.drawable.switch_ground, R.drawable.device_gas, R.drawable.device_curtain};
	public static  final int[] singleApplianceMenuCodes = {106};
	public static  final int[] singleApplianceMenuIcons = {R.drawable.switch_ground};
	public static  final int[] switchPanelMenuCodes = {101, 110};
	public static  final int[] switchPanelMenuIcons = {R.drawable.switch_ground, R.drawable.device_scene};
	/**
	 * The largest menu, shared by two packages in buildDeviceEntries.
	 */
	public static  final int[] fullMenuCodes = {101, 102, 103, 105, 108, 110};
	public static  final int[] fullMenuIcons = {R.drawable.switch_ground, R.drawable.device_gas, R.drawable.device_curtain, R.drawable.device_waterheater, R.drawable.device_scene_01, R.drawable.device_scene};
	
	/**
	 * Firmware id 1 or below, including 0 and negatives, gives 8089; any larger id gives 80. The
	 * initial 80 is always overwritten by one branch.
	 */
	public static  int getHttpPort(int firmwareId){
		int port = 80;
		if(firmwareId<=1){
			port = 8089;
		}else{
			port = 80;
		}
		return port;
	}
	
	/**
	 * Same split as getHttpPort: ids up to 1 get the server host, larger ids get the www host.
	 */
	public static  String getWebHost(int firmwareId){
		String host = "server.acme.example";
		if(firmwareId<=1){
			host = "server.acme.example";
		}else{
			host = "www.acme.example";
		}
		return host;
	}
	
	/**
	 * @return the default ver.txt URL if firmwareId or deviceId is 0
	 */
	public static  String getFirmwareUrl(int firmwareId, int deviceId){
		// Otherwise both ids become path segments, e.g. firmwareId 342550 and deviceId 7 give
		// firmver/342550/7/fwVerDes.txt.
		if(firmwareId==0 || deviceId==0) return firmwareVersionUrl;
		return "http://www.acme.example/firmver/"+firmwareId+"/"+deviceId+"/fwVerDes.txt";
	}
	
	/**
	 * Firmware id 0 ignores the other arguments and returns a fixed path. Device types up to 1 get
	 * firmwareId/moduleId/baseName.bin, and others get a "wifi/" prefix. For example (2, 342550,
	 * 3, "fw") gives wifi/342550/3/fw.bin.
	 */
	public static  String getFirmwarePath(int deviceTypeId, int firmwareId, int moduleId, String baseName){
		if(firmwareId==0) return "135808/101/"+baseName+".bin";
		if(deviceTypeId<=1){
			return firmwareId + "/" + moduleId + "/" + baseName + ".bin";
		}
		return "wifi" + "/" + firmwareId + "/" + moduleId + "/" + baseName + ".bin";
	}
	
	/**
	 * This getter and the ones after it share one pattern: package name, then index, then array
	 * entry. An unrecognised package therefore gets the first brand's values.
	 */
	public static  String getServerHost(Context context){
		return serverHosts[indexOfActivity(context.getPackageName())];
	}
	
	public static  String getFolderName(Context context){
		return storageFolders[indexOfActivity(context.getPackageName())];
	}
	
	public static  String getPathPrefix(Context context){
		return pathPrefixes[indexOfActivity(context.getPackageName())];
	}
	
	public static  String getBrandId(Context context){
		return brandIds[indexOfActivity(context.getPackageName())];
	}
	
	public static  int getFirmwareId(Context context){
		return firmwareIds[indexOfActivity(context.getPackageName())];
	}
	
	public static  int getServerPort(Context context){
		return serverPorts[indexOfActivity(context.getPackageName())];
	}
	
	public static  String getFeedbackEmail(Context context){
		return feedbackEmails[indexOfActivity(context.getPackageName())];
	}
	
	/**
	 * Linear scan with exact string equality; a null or unmatched name returns 0, making the first
	 * brand the default.
	 */
	private static  int indexOfActivity(String packageName){
		if(packageName!=null){
			for(int i=0;i<activityPackages.length;i++){
				if(activityPackages[i].equals(packageName)) return i;
			}
		}
		return 0;
	}
	
	/**
	 * Only the first package uses a distinct file name. Because the first brand's prefix is empty,
	 * its file sits directly under AndroidDownload/, while other brands get a subfolder such as
	 * Tessera/.
	 */
	public static  String getApkVersionUrl(Context context){
		if(context.getPackageName().equals("com.obverio.activity")){
			return "http://www.acme.example/AndroidDownload/"+getPathPrefix(context)+"ObveRioAPKVerDes.txt";
		}else{
			return "http://www.acme.example/AndroidDownload/"+getPathPrefix(context)+"APKVerDes.txt";
		}
	}
	
	/**
	 * Picks one code and icon table by exact package name and wraps each pair in a Range. An
	 * unrecognised package yields an empty list, unlike the array getters, which fall back to
	 * position 0. For example, com.winnal.activity yields two entries, (101, switch_ground) and
	 * (105, device_waterheater).
	 */
	public static  List<Range> buildDeviceEntries(Context context){
		int i;
		String activityName = context.getPackageName();
		List<Range> menuRanges = new ArrayList<Range>();
		if(activityName.equals("com.obverio.activity")){
			for(i=0;i<switchSceneMenuCodes.length;i++){
				menuRanges.add(new Range(switchSceneMenuCodes[i], switchSceneMenuIcons[i]));
			}
		}else if(activityName.equals("com.wlinternal.activity")||activityName.equals("com.ttk.activity")){
			for(i=0;i<fullMenuCodes.length;i++){
				menuRanges.add(new Range(fullMenuCodes[i], fullMenuIcons[i]));
			}
		}else if(activityName.equals("com.winnal.activity")){
			for(i=0;i<switchHeaterMenuCodes.length;i++){
				menuRanges.add(new Range(switchHeaterMenuCodes[i], switchHeaterMenuIcons[i]));
			}
		}else if(activityName.equals("com.luxcon.activity")){
			for(i=0;i<switchOnlyMenuCodes.length;i++){
				menuRanges.add(new Range(switchOnlyMenuCodes[i], switchOnlyMenuIcons[i]));
			}
		}else if(activityName.equals("com.simart.activity")){
			for(i=0;i<switchScene01MenuCodes.length;i++){
				menuRanges.add(new Range(switchScene01MenuCodes[i], switchScene01MenuIcons[i]));
			}
		}else if(activityName.equals("com.torvovel.activity")){
			for(i=0;i<motionOnlyMenuCodes.length;i++){
				menuRanges.add(new Range(motionOnlyMenuCodes[i], motionOnlyMenuIcons[i]));
			}
		}else if(activityName.equals("com.vrunique.activity")){
			for(i=0;i<switchGasCurtainMenuCodes.length;i++){
				menuRanges.add(new Range(switchGasCurtainMenuCodes[i], switchGasCurtainMenuIcons[i]));
			}
		}else if(activityName.equals("com.dornevan.activity")){
			for(i=0;i<singleApplianceMenuCodes.length;i++){
				menuRanges.add(new Range(singleApplianceMenuCodes[i], singleApplianceMenuIcons[i]));
			}
		}else if(activityName.equals("com.sombor.activity")){
			for(i=0;i<switchPanelMenuCodes.length;i++){
				menuRanges.add(new Range(switchPanelMenuCodes[i], switchPanelMenuIcons[i]));
			}
		}
		return menuRanges;
	}
	
	/**
	 * The root folder is named from brandIds rather than storageFolders, so brand position 2 gives
	 * storageRoot/Tessera; the four getters below each add one subfolder to it.
	 */
	public static  String getAppRootDir(Context context){
		return storageRoot+File.separator+getBrandId(context);
	}
	
	public static  String getCrashDir(Context context){
		return getAppRootDir(context)+File.separator+"crash";
	}
	
	public static  String getLocalDir(Context context){
		return getAppRootDir(context)+File.separator+"L";
	}
	
	public static  String getApkDir(Context context){
		return getAppRootDir(context)+File.separator+"APK";
	}
	
	public static  String getAvatarDir(Context context){
		return getAppRootDir(context)+File.separator+"Avatar";
	}
	
	/**
	 * Any code outside 101–110 falls back to the same label as 101.
	 */
	public static  String getCodeLabel(Context context, int code){
		switch(code){
		case 101: return context.getString(R.string.switch_label);
		case 102: return context.getString(R.string.gas_label);
		case 103: return context.getString(R.string.curtain_label);
		case 104: return context.getString(R.string.motionMode);
		case 105: return context.getString(R.string.water_heater_label);
		case 106: return context.getString(R.string.oling);
		case 107: return context.getString(R.string.xinfengji);
		case 108: return context.getString(R.string.scene_label_01);
		case 109: return context.getString(R.string.scene_label);
		case 110: return context.getString(R.string.intelligent_panel_label);
		default: return context.getString(R.string.switch_label);
		}
	}
	
	/**
	 * Only codes 104, 108, 109 and 110 have their own alternate label; every other code shares one
	 * default string.
	 */
	public static  String getAlternateLabel(Context context, int code){
		switch(code){
		case 104: return context.getString(R.string.shzm);
		case 108: return context.getString(R.string.xp_home);
		case 109: return context.getString(R.string.xp_mlight);
		case 110: return context.getString(R.string.jy_mom);
		default: return context.getString(R.string.alternate_default_label);
		}
	}
	
	/**
	 * For firmware ids 0 and 1, codes 102, 103, 104, 108, 109 and 110 return 0, and codes 105–107
	 * return 2. Code 101, other codes, and every other firmware id defer to
	 * DeviceTypes.getJacksPerDevice.
	 */
	public static  int getDeviceCategory(int firmwareId, int code){
		if(firmwareId==0||firmwareId==1){
			if(code==102||code==103||code==104||code==110||code==108||code==109) return 0;
			if(code==105||code==106||code==107) return 2;
		}
		return DeviceTypes.getJacksPerDevice(firmwareId);
	}
	
	/**
	 * For firmware ids 0 and 1, the first code group is never available, and codes 105–107 are
	 * unavailable only when mode is 3. Every other combination returns true, so mode matters only
	 * in that one case.
	 */
	public static  boolean isFeatureAvailable(int firmwareId, int code, int mode){
		boolean available = true;
		if(firmwareId==0 || firmwareId==1){
			if(code==102 || code==103 || code==104 || code==110 || code==108 || code==109) return false;
			if(code==105 || code==106 || code==107){
				if(mode==3) return false;
			}
		}
		return available;
	}
}
