package com.obverio.mom.model;

import java.util.ArrayList;
import java.util.List;

public class MomList implements Cloneable {
 
	public MomList() {
		
		items = new ArrayList();
	}
	
	private List items;
	public List getItems() { return items; }
	public void setItems(List val) { 
		
		if (items != null) {
			
			items.clear();
			items = null;
			
		}
		
		if (val != null) items = new ArrayList(val); else {
			
			items = new ArrayList();
		}
	}
	
	public List getTags() {
		
		List result = null;
		
		if (items != null) {
			
			result = new ArrayList();
			
			for (Object obj : items) {
				
				MomInfo info = (MomInfo)obj;
				result.add(info.getSettings());
			}
			
		}
		
		return result;
	}
	
	public MomInfo findByTag(String tag) {
		
		if (items == null || tag == null) return null;
		
		for (Object obj : items) {
			
			MomInfo momInfo = (MomInfo)obj;
			if (momInfo.getSettings().getName().equals(tag)) {
				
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
		
		list.items = new ArrayList(this.items);
		
		return list;
	}
}
