/*
 * Groups a device with the channels wired to it, and caches the lowest jack index among those
 * channels as the group's start jack. The device type is read from the first channel's jack, and
 * lookups match on that type plus a jack index. setChannels stores a copy of the list and
 * refreshes the cached start. getStartJackID recomputes the start only while the cached value is 0
 * or below, or 9999 or above.
 */
package com.obverio.mom.model;

import com.obverio.model.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroup implements Cloneable {
	public DeviceGroup() {
		
		info = new Device();
		channels = new ArrayList();
		minId = 0;
	}
	
	// lowest jack index among the channels, 0 when there are none
	private void updateMinId() {
		
		if (channels != null && channels.size() > 0) {
			
			int minIndex = 9999;
			for (Object obj : channels) {
				
				Channel channel = (Channel)obj;
				if (channel.getJack().getJackIndex() < minIndex) {
					
					minIndex = channel.getJack().getJackIndex();
				}
			}
			
			minId = minIndex;
			
		} else {
			
			minId = 0;
		}
	}
	
	private boolean changed = false;
	private Device info;
	public Device getDevice() { return info; }
	public void setDevice(Device val) { info = val; }
	private List<Channel> channels;
	public void setChannels(List<Channel> val) { 
	
		// Copied first, so later changes to the caller's list do not reach this group.
		List<Channel> copy = new ArrayList<Channel>(val);
		if (channels != null) {
			channels.clear();
			channels = null;
		}
		
		channels = copy; 
		
		updateMinId();
	}
	
	public void setChanged(boolean val) { changed = val; }
	public List<Channel> getChannels() { return channels; }
	public int getDevID() { return info != null ? info.getDevID() : 0; }
	
	public Channel findChannel(int jackId, int timerIndex) {
		
		// Nothing matches unless jackId equals the group's device type; then the channel whose
		// jack index equals timerIndex is returned.
		if (this.getDevType() == jackId) {
		
			for (Object obj : channels) {
				
				Channel channel = (Channel)obj;
				if (channel.getJack().getJackIndex() == timerIndex) {
					
					return channel;
				}
			}
			
		}
		
		return null;
	}
	@Override
	public Object clone() {
		
		DeviceGroup group = null;
		
		try {
		
			group = (DeviceGroup)super.clone();
			
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
		
		group.info = (Device)this.info.clone();
		// A new list holding the same Channel objects, so channels are shared with the copy.
		group.channels = new ArrayList<Channel>(this.channels);
		
		return group;
	}
	
	private int minId = 0;
	public int getStartJackID() {
		
		// Only an unset or sentinel value triggers a rescan; a value in range is returned as is,
		// even if the list was changed through getChannels.
		if (minId <= 0 || minId >= 9999) {
			
			updateMinId();
		}
		
		return minId;
		
	}
	public int getDevType() {
		
		return (channels != null && channels.size() > 0) ?
				channels.get(0).getJack().getDevType() : 0;
		
	}
	public boolean isChanged() { return changed; }
	
	// false until a status report says otherwise (resetAllJackState puts it back)
	private boolean online = false;
	public boolean isOnline() { return online; }
	public void setOnline(boolean val) { online = val; }
}
