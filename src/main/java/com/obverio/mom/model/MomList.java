/*
 * Holds the list of controllers and finds one by the name in its settings. setMomInfos always
 * leaves a non-null list, copying the given one or starting empty when given null.
 */
package com.obverio.mom.model;

import com.obverio.model.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class MomList implements Cloneable {
 
	public MomList() {
		
		items = new ArrayList();
	}
	
	private List<MomInfo> items;
	public List<MomInfo> getMomInfos() { return items; }
	public void setMomInfos(List<MomInfo> val) { 
		
		if (items != null) {
			
			items.clear();
			items = null;
			
		}
		
		if (val != null) items = new ArrayList<MomInfo>(val); else {
			
			items = new ArrayList();
		}
	}
	
	/**
	 * One DeviceInfo per controller, in list order, as returned by each getDeviceInfo.
	 */
	public List<DeviceInfo> getTags() {
		
		List<DeviceInfo> result = null;
		
		if (items != null) {
			
			result = new ArrayList<DeviceInfo>();
			
			for (Object obj : items) {
				
				MomInfo info = (MomInfo)obj;
				result.add(info.getDeviceInfo());
			}
			
		}
		
		return result;
	}
	
	public MomInfo findMomInfo(String tag) {
		
		if (items == null || tag == null) return null;
		
		for (Object obj : items) {
			
			MomInfo momInfo = (MomInfo)obj;
			// The first controller whose settings name equals tag exactly is returned.
			if (momInfo.getDeviceInfo().getName().equals(tag)) {
				
				return momInfo;
			}
		
		}
		
		return null;
	}
	
	@Override
	public Object clone() {
		
		MomList list = null;
		
		try {
		
			list = (MomList)super.clone();
			
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
		
		// A new list holding the same MomInfo objects.
		list.items = new ArrayList<MomInfo>(this.items);
		
		return list;
	}
}
