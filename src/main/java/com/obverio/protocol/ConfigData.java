/*
 * Holds a user's configuration as seven optional lists (areas, Wi-Fi devices, devices, jacks,
 * timers, scenes and scene controls) and converts it to and from one JSON object. Each list starts
 * null and is created on the first add, or replaced by a copy through its set method; getters
 * return the held list or null. toJson writes one JSON array for each non-empty list, keyed by an
 * element's type name. fromJson reads arrays under fixed keys and appends each entry through the
 * add methods. getData is toJson rendered as a string.
 */
package com.obverio.protocol;

import com.obverio.log.ConvertUtils;
import com.obverio.model.AttributeSource;
import com.obverio.model.Area;
import com.obverio.model.Device;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Jack;
import com.obverio.model.Scene;
import com.obverio.model.SceneControl;
import com.obverio.model.TimerConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigData {
	/**
	 * Holds the object built by the last toJson call; it is replaced on every call and fromJson
	 * does not read it.
	 */
	private JSONObject json = null;
	/**
	 * Each list stays null until an add or set call; toJson leaves a null list out, and its getter
	 * returns null.
	 */
	private List<Area> areas = null;
	private List<DeviceInfo> wifiDevices = null;
	private List<Device> devices = null; 
	private List<Jack> jacks = null;
	private List<TimerConfig> timers = null;
	private List<Scene> scenes = null;
	private List<SceneControl> sceneControls = null;
	
	public JSONObject toJson()
	{
		json = new JSONObject();
		// A raw Object array lets one loop treat every list alike; every element must implement
		// AttributeSource, or the cast below throws ClassCastException.
		Object[] lists = { areas, wifiDevices,  devices, jacks , timers, scenes, sceneControls};
		
		for (int i = 0; i < lists.length; ++i) {
			if (lists[i] != null) {
				JSONArray jsonArray = new JSONArray();
				AttributeSource source = null; 
				for (int j = 0 ; j < ((List)lists[i]).size(); ++j) {
					source = (AttributeSource)(((List)lists[i]).get(j));
					JSONObject child = new JSONObject();
					// Copies each attribute name and value the element reports into a flat child
					// object; a failing put is printed and only that attribute is skipped.
					for (int k = 0; k < source.getAttributeCount(); ++k) {
						try {
							child.put(source.getAttributeName(k), source.getAttributeValue(k));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					jsonArray.put(child);
				}
				// The key comes from the last element's getTypeName, so a list that is non-null
				// but empty leaves source null and writes no key at all.
				if (source != null) {
					try {
						// For fromJson to read this back, getTypeName must return the same keys it
						// looks up, such as "Area" or "Timer".
						json.put(source.getTypeName(), jsonArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return json;
	}
	
	/**
	 * Creates the list on the first add; a duplicate is appended again, not merged.
	 */
	public void addArea(Area addon) {
		if (areas == null) {
			areas = new ArrayList();	
		}
		
		areas.add(addon);
	}
	public void addDevice(Device addon) {
		if (devices == null) {
			devices = new ArrayList();	
		}
		
		devices.add(addon);
	}
	public void addJack(Jack addon) {
		if (jacks == null) {
			jacks = new ArrayList();	
		}
		
		jacks.add(addon);
	}
	public void addSceneControl(SceneControl addon) {
		if (sceneControls == null) {
			sceneControls = new ArrayList();	
		}
		
		sceneControls.add(addon);
	}	
	public void addScene(Scene addon) {
		if (scenes == null) {
			scenes = new ArrayList();	
		}
		
		scenes.add(addon);
	}
	public void addTimer(TimerConfig addon) {
		if (timers == null) {
			timers = new ArrayList();	
		}
		
		timers.add(addon);
	}
	public void addWiFiDevice(DeviceInfo addon) {
		if (wifiDevices == null) {
			wifiDevices = new ArrayList();	
		}
		
		wifiDevices.add(addon);
	}							
	
	/**
	 * A null argument leaves the current list in place instead of clearing it; otherwise the list
	 * is replaced by a new ArrayList of the same elements, so later adds to the caller's list do
	 * not show here.
	 */
	public void setAreaList(List<Area> list) {
		if (list != null) {
			areas = new ArrayList(list);
		}
	}	
	/**
	 * Reads each section on its own. A missing key makes getJSONArray throw, and the empty outer
	 * catch skips that section. Inside a section, an entry that lacks a field or has the wrong
	 * type throws at that getter; the entry is printed and dropped, and later entries are still
	 * read. Entries are appended to the lists already held, so calling fromJson twice on the same
	 * object doubles them.
	 */
	public void fromJson(JSONObject jsonRoot) {
		JSONArray jsonArray = null;
		
		try {
			jsonArray =jsonRoot.getJSONArray("Area");			
			for (int i = 0;  i < jsonArray.length(); ++i) {
				try {
					JSONObject child = jsonArray.getJSONObject(i);
					Area area = new Area();
					// Keys are taken by position from Area.attributeNames, so that array's order
					// must match these setters: 0 user name, 1 area id, 2 name, 3 figure type.
					area.setUserName(child.getString(Area.attributeNames[0]));
					area.setAreaId(child.getInt(Area.attributeNames[1]));
					area.setAreaName(child.getString(Area.attributeNames[2]));
					area.setFigureType(child.getInt(Area.attributeNames[3]));
					addArea(area);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e1) {
		}
		
		try {
			jsonArray = jsonRoot.getJSONArray("WiFiDevice");
			for (int i = 0;  i < jsonArray.length(); ++i) {
				try {
					JSONObject child = jsonArray.getJSONObject(i);
					DeviceInfo device = new DeviceInfo();
					// DeviceInfo supplies its keys through fieldNames, not attributeNames;
					// positions 0 to 7 are read in the order of these setters.
					device.setUserName(child.getString(DeviceInfo.fieldNames[0]));
					device.setName(child.getString(DeviceInfo.fieldNames[1]));
					device.setSsid(child.getString(DeviceInfo.fieldNames[2]));
					device.setSerial(child.getString(DeviceInfo.fieldNames[3]));
					device.setFactoryId(child.getInt(DeviceInfo.fieldNames[4]));
					device.setProductionId(child.getInt(DeviceInfo.fieldNames[5]));
					device.setHardwareId(child.getInt(DeviceInfo.fieldNames[6]));
					device.setDeviceTypeId(child.getInt(DeviceInfo.fieldNames[7]));
					addWiFiDevice(device);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e1) {
		}	
		
		try {
			jsonArray = jsonRoot.getJSONArray("Device");			
			for (int i = 0;  i < jsonArray.length(); ++i) {
				try {
					JSONObject child = jsonArray.getJSONObject(i);
					Device device = new Device();
					device.setUserName(child.getString(Device.attributeNames[0]));
					device.setSn(child.getString(Device.attributeNames[1]));
					device.setAreaId(child.getInt(Device.attributeNames[2]));
					device.setDevIndex(child.getInt(Device.attributeNames[3]));
					device.setDevType(child.getInt(Device.attributeNames[4]));
					device.setDevName(child.getString(Device.attributeNames[5]));
					device.setFwVersion(child.getString(Device.attributeNames[6]));
					addDevice(device);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e1) {
		}
		
		try {
			jsonArray = jsonRoot.getJSONArray("Jack");			
			for (int i = 0;  i < jsonArray.length(); ++i) {
				try {
					JSONObject child = jsonArray.getJSONObject(i);
					Jack jack = new Jack();
					jack.setUserName(child.getString(Jack.attributeNames[0]));
					jack.setJackIndex(child.getInt(Jack.attributeNames[1]));
					jack.setSn(child.getString(Jack.attributeNames[2]));
					jack.setApplianceName(child.getString(Jack.attributeNames[3]));
					jack.setApplianceType(child.getInt(Jack.attributeNames[4]));
					jack.setAppliance2Name(child.getString(Jack.attributeNames[5]));
					jack.setAppliance2Type(child.getInt(Jack.attributeNames[6]));
					jack.setDevType(child.getInt(Jack.attributeNames[7]));
					// Flags travel as ints: only exactly 1 reads as true, and any other number
					// reads as false.
					jack.setCtrlEnable(child.getInt(Jack.attributeNames[8]) == 1);
					jack.setVisible(child.getInt(Jack.attributeNames[9]) == 1);
					jack.setOnOffStatus(child.getInt(Jack.attributeNames[10]));
					jack.setDimmerJson(child.getString(Jack.attributeNames[11]));
					jack.setAreaId(child.getInt(Jack.attributeNames[12]));
					addJack(jack);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e1) {
		}
		
		try {
			jsonArray = jsonRoot.getJSONArray("Scene");			
			for (int i = 0;  i < jsonArray.length(); ++i) {
				try {
					JSONObject child = jsonArray.getJSONObject(i);
					Scene jack = new Scene();
					jack.setUserName(child.getString(Scene.attributeNames[0]));
					jack.setFigureType(child.getInt(Scene.attributeNames[1]));
					jack.setSceneName(child.getString(Scene.attributeNames[2]));
					jack.setSn(child.getString(Scene.attributeNames[3]));
					addScene(jack);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e1) {
		}
		
		try {
			jsonArray = jsonRoot.getJSONArray("SceneControl");			
			for (int i = 0;  i < jsonArray.length(); ++i) {
				try {
					JSONObject child = jsonArray.getJSONObject(i);
					SceneControl jack = new SceneControl();
					jack.setUserName(child.getString(SceneControl.attributeNames[0]));
					jack.setSceneName(child.getString(SceneControl.attributeNames[1]));
					jack.setSn(child.getString(SceneControl.attributeNames[2]));
					jack.setAction(child.getInt(SceneControl.attributeNames[3]) == 1);
					jack.setDevType(child.getInt(SceneControl.attributeNames[4]));
					jack.setJackIndex(child.getInt(SceneControl.attributeNames[5]));
					jack.setBrightPercent(child.getInt(SceneControl.attributeNames[6]));
					addSceneControl(jack);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e1) {
		}
		
		try {
			jsonArray = jsonRoot.getJSONArray("Timer");			
			for (int i = 0;  i < jsonArray.length(); ++i) {
				try {
					JSONObject child = jsonArray.getJSONObject(i);
					TimerConfig jack = new TimerConfig();
					jack.setUserName(child.getString(TimerConfig.fieldNames[0]));
					jack.setTimerIndex(child.getInt(TimerConfig.fieldNames[1]));
					jack.setSn(child.getString(TimerConfig.fieldNames[2]));
					jack.setEnable(child.getInt(TimerConfig.fieldNames[3]) == 1);
					jack.setActionTime(child.getInt(TimerConfig.fieldNames[4]));
					jack.setWeekMask(child.getInt(TimerConfig.fieldNames[5]));
					jack.setDevType(child.getInt(TimerConfig.fieldNames[6]));
					// The action and relay masks arrive as hex strings and are stored as bit lists
					// made by ConvertUtils.hexToBitList.
					jack.setActionMask(ConvertUtils.hexToBitList(child.getString(TimerConfig.fieldNames[7])));
					jack.setRlyMask(ConvertUtils.hexToBitList(child.getString(TimerConfig.fieldNames[8])));				
					jack.setRemark(child.getString(TimerConfig.fieldNames[9]));
					addTimer(jack);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
		} catch (JSONException e1) {
		}


	}	
	
	
	/**
	 * Rebuilds the JSON on every call, so the string reflects the lists' contents at the moment of
	 * the call.
	 */
	public String getData()  {
		return toJson().toString();
	}
	public void setWifiList(List<DeviceInfo> list) {
		if (list != null) {
			wifiDevices = new ArrayList(list);
		}		
	}
	/**
	 * Returns the held list itself, so a caller's changes alter what toJson writes next; it may be
	 * null.
	 */
	public List<Area> getAreaList() {
		return areas;
	}
	public void setDevList(List<Device> list) {
		if (list != null) {
			devices = new ArrayList(list);
		}		
	}
	public List<DeviceInfo> getWifiList() {
		return wifiDevices;
	}
	public void setJackList(List<Jack> list) {
		if (list != null) {
			jacks = new ArrayList(list);
		}		
	}
	public List<Device> getDevList() {
		return devices;
	}
	public void setTimerList(List<TimerConfig> list) {
		if (list != null) {
			timers = new ArrayList(list);
		}		
	}
	public List<Jack> getJackList() {
		return jacks;
	}
	public void setSceneList(List<Scene> list) {
		if (list != null) {
			scenes = new ArrayList(list);
		}		
	}
	public List<TimerConfig> getTimerList() {
		return timers;
	}
	public void setSceneControlList(List<SceneControl> list) {
		if (list != null) {
			sceneControls = new ArrayList(list);
		}		
	}
	public List<Scene> getSceneList() {
		return scenes;
	}
	public List<SceneControl> getSceneControlList() {
		return sceneControls;
	}
	

	
	
}
