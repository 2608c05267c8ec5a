/*
 * Gathers what is known about one controller: its settings, device groups, devices and rules.
 * Lookups walk the groups, matching a group's device type and then a channel's jack index, and
 * return the first hit or null. getRfInstallList turns the groups of one type into per-device slot
 * flags derived from each group's start jack. Setters store copies of the given lists, and clone
 * gives the copy its own lists and settings while sharing their elements.
 */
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
	/**
	 * Stores a clone, so later edits to val are not seen here.
	 */
	public void setDeviceInfo(DeviceInfo val) { settings = (DeviceInfo)val.clone(); }
	public DeviceInfo getDeviceInfo() { return settings; }
	private ArrayList<DeviceGroup> groups;
	public void setDeviceGroups(List<DeviceGroup> val) { 
		
		if (groups != null) {
			groups.clear();
			groups = null;
		}
		
		groups = new ArrayList<DeviceGroup>(val); 
	}
	public List<DeviceGroup> getDeviceGroups() { return groups; }
	private ArrayList<Device> devices;
	public void setDevices(List<Device> val) {
	
		if (devices != null) {
			devices.clear();
			devices = null;
		}
		
		devices = new ArrayList<Device>(val); 
	}
	public List<Device> getDevices() { return devices; }
	
	private ArrayList<Rule> pending;
	public void setRules(List<Rule> val) { 
		
		if (pending != null) {
			pending.clear();
			pending = null;
		}
		
		pending = new ArrayList<Rule>(val); 
	}
	
	public DeviceGroup findDeviceGroup(int roomId, int jackIndex) {
		
		for (Object obj : groups) {
			
			DeviceGroup group = (DeviceGroup)obj;
			// A group matches only when both its device type and its start jack agree.
			if (group.getDevType() == roomId &&
			    group.getStartJackID() == jackIndex) {
				
				return group;
			}
		}
		
		return null;
	}
	
	public boolean removeDevice(int devType) {
		
		for (Object obj : devices) {
			
			Device g = (Device)obj;
			if (g.getDevID() == devType) {
				
				// Only the first device whose ID matches is removed; returning right after the
				// removal keeps the loop from advancing over the changed list.
				devices.remove(g);
				return true;
			}
		}
		
		return false;
	}
	
	public boolean removeDeviceGroup(int groupId) {
		
		for (Object obj : groups) {
			
			DeviceGroup g = (DeviceGroup)obj;
			// Same pattern as removeDevice, matching on the group's device ID.
			if (g.getDevID() == groupId) {
				
				groups.remove(g);
				return true;
			}
		}
		
		return false;
	}
	
	public List<Rule> getRules() { return pending; }
	
	public Channel findChannel(int groupId, int timerIndex) {
		
		for (Object obj : groups) {
			
			DeviceGroup group = (DeviceGroup)obj;
			
			// Groups of the given type are searched in list order, and the first channel with a
			// matching jack index wins.
			if (group.getDevType() == groupId) {
			
				for (Object obj1 : group.getChannels()) {
					
					Channel channel = (Channel)obj1;
					if (channel.getJack().getJackIndex() == timerIndex) {
						
						return channel;
					}
				}
				
			}
			
		}
		
		return null;
	}
	
	public Jack findJack(int groupId, int timerIndex) {
		
		for (Object obj : groups) {
			
			DeviceGroup group = (DeviceGroup)obj;
			// Same search as findChannel, returning the channel's Jack.
			if (group.getDevType() == groupId) {
			
				for (Object obj1 : group.getChannels()) {
					
					Channel channel = (Channel)obj1;
					if (channel.getJack().getJackIndex() == timerIndex) {
						
						return channel.getJack();
					}
				}
				
			}
			
		}
		
		return null;
	}
	
	// one flag per device slot, true where a group of this type starts in it
	public List<Boolean> getRfInstallList(int groupId) {
		
		List<Boolean> result = new ArrayList<Boolean>();
		
		if (groups != null) {
			
			int jacksPerDevice = DeviceTypes.getJacksPerDevice(groupId);
			
			// jacks in groups
			for (Object obj : groups) {
				
				DeviceGroup g = (DeviceGroup)obj;
				if (g.getDevType() == groupId) {
					
					// Slot of the group's start jack: if jacksPerDevice is 4, start jacks 1 and 9
					// give slots 0 and 2, and the list becomes [true, false, true].
					int arrayIndex = (g.getStartJackID() - 1) /
					        jacksPerDevice;
					// Pads with false so set never goes past the end of the list.
					while (result.size() <= arrayIndex) {
						
						result.add(false);
					}
					
					result.set(arrayIndex, true);
				}
			}
		
		}  else {
			
			// With no groups list the result stays empty, apart from the type 1 rule below.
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
		
		// Settings are cloned; the three lists are new but hold the same elements.
		mom.settings = (DeviceInfo)this.settings.clone();
		mom.groups = new ArrayList<DeviceGroup>(this.groups);
		mom.devices = new ArrayList<Device>(this.devices);
		mom.pending = new ArrayList<Rule>(this.pending);
		
		return mom;
	}
}
