package com.obverio.mom.model;

import com.obverio.model.Device;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Jack;
import com.obverio.protocol.DeviceTypes;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class MomInfo implements Cloneable {
 
	private final String tag = "MomInfo";
	
	public MomInfo() {
		
		enabled = true;
		
		settings = new DeviceInfo();
		
		groups = new ArrayList();
		devices = new ArrayList();
		pending = new ArrayList();
	}
	
	private DeviceInfo settings;
	public void setSettings(DeviceInfo val) { settings = (DeviceInfo)val.clone(); }
	public DeviceInfo getSettings() { return settings; }
	private ArrayList groups;
	public void setGroups(List val) { 
		
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		
		groups = new ArrayList(val); 
	}
	public List getGroups() { return groups; }
	private ArrayList devices;
	public void setDevices(List val) {
	
		if (devices != null) {
			devices.clear();
			devices = null;
		}
		
		devices = new ArrayList(val); 
	}
	public List getDevices() { return devices; }
	
	private ArrayList pending;
	public void setPending(List val) { 
		
		if (pending != null) {
			pending.clear();
			pending = null;
		}
		
		pending = new ArrayList(val); 
	}
	
	public DeviceGroup findGroup(int roomId, int jackIndex) {
		
		for (Object obj : groups) {
			
			DeviceGroup group = (DeviceGroup)obj;
			if (group.getRoomId() == roomId &&
			    group.getMinId() == jackIndex) {
				
				return group;
			}
		}
		
		return null;
	}
	
	public boolean removeDevice(int devType) {
		
		for (Object obj : devices) {
			
			Device g = (Device)obj;
			if (g.getDevType() == devType) {
				
				devices.remove(g);
				return true;
			}
		}
		
		return false;
	}
	
	public boolean removeGroupById(int groupId) {
		
		for (Object obj : groups) {
			
			DeviceGroup g = (DeviceGroup)obj;
			if (g.getInfo().getDevType() == groupId) {
				
				groups.remove(g);
				return true;
			}
		}
		
		return false;
	}
	
	public List getPending() { return pending; }
	
	public Channel findChannel(int groupId, int timerIndex) {
		
		for (Object obj : groups) {
			
			DeviceGroup group = (DeviceGroup)obj;
			
			if (group.getRoomId() == groupId) {
			
				for (Object obj1 : group.getChannels()) {
					
					Channel channel = (Channel)obj1;
					if (channel.getInfo().getJackIndex() == timerIndex) {
						
						return channel;
					}
				}
				
			}
			
		}
		
		return null;
	}
	
	public Jack findChannelInfo(int groupId, int timerIndex) {
		
		for (Object obj : groups) {
			
			DeviceGroup group = (DeviceGroup)obj;
			if (group.getRoomId() == groupId) {
			
				for (Object obj1 : group.getChannels()) {
					
					Channel channel = (Channel)obj1;
					if (channel.getInfo().getJackIndex() == timerIndex) {
						
						return channel.getInfo();
					}
				}
				
			}
			
		}
		
		return null;
	}
	
	// one flag per device slot, true where a group of this type starts in it
	public List getJackStates(int groupId) {
		
		List result = new ArrayList();
		
		if (groups != null) {
			
			int jacksPerDevice = DeviceTypes.getJacksPerDevice(groupId);
			
			// jacks in groups
			for (Object obj : groups) {
				
				DeviceGroup g = (DeviceGroup)obj;
				if (g.getRoomId() == groupId) {
					
					int arrayIndex = (g.getMinId() - 1) /
					        jacksPerDevice;
					while (result.size() <= arrayIndex) {
						
						result.add(false);
					}
					
					result.set(arrayIndex, true);
				}
			}
		
		}  else {
			
			AppLogger.logError(tag, "AreaJackList is null!");
		}
		
		if (groupId == 1) { // type 1 always has its first slot marked
		
			if (result.size() == 0) {
				
				result.add(true);
				
			} else {
				
				result.set(0, true);
			}
		}
		
		return result;
	}
	
	private boolean enabled;
	public void setEnabled(boolean val) { enabled = val; }
	@Override
	public Object clone() {
		
		MomInfo mom = null;
		
		try {
		
			mom = (MomInfo)super.clone();
			
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
		
		mom.settings = (DeviceInfo)this.settings.clone();
		mom.groups = new ArrayList(this.groups);
		mom.devices = new ArrayList(this.devices);
		mom.pending = new ArrayList(this.pending);
		
		return mom;
	}
}
