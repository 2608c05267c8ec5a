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
				if (channel.getInfo().getJackIndex() < minIndex) {
					
					minIndex = channel.getInfo().getJackIndex();
				}
			}
			
			minId = minIndex;
			
		} else {
			
			minId = 0;
		}
	}
	
	private boolean changed = false;
	private Device info;
	public Device getInfo() { return info; }
	public void setInfo(Device val) { info = val; }
	private List channels;
	public void setChannels(List val) { 
	
		if (channels != null) {
			channels.clear();
			channels = null;
		}
		
		channels = new ArrayList(val); 
		
		updateMinId();
	}
	
	public void setChanged(boolean val) { changed = val; }
	public List getChannels() { return channels; }
	public int getInfoId() { return info != null ? info.getDevType() : 0; }
	
	public Channel findChannel(int jackId, int timerIndex) {
		
		if (this.getRoomId() == jackId) {
		
			for (Object obj : channels) {
				
				Channel channel = (Channel)obj;
				if (channel.getInfo().getJackIndex() == timerIndex) {
					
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
		group.channels = new ArrayList(this.channels);
		
		return group;
	}
	
	private int minId = 0;
	public int getMinId() {
		
		if (minId <= 0 || minId >= 9999) {
			
			updateMinId();
		}
		
		return minId;
		
	}
	public int getRoomId() {
		
		return (channels != null && channels.size() > 0) ?
				((Channel)channels.get(0)).getInfo().getDevType() : 0;
		
	}
	public boolean isChanged() { return changed; }
}
