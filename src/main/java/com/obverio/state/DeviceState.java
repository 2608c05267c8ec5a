/*
 * Serializable holder of one device's values. List setters ignore null and store a fresh copy of
 * the argument, while list getters return the stored list itself, so callers can change it in
 * place. The area ID is kept in timeout (default 11) and the device type in count.
 */
package com.obverio.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceState implements Serializable {
	
	private int count = 0;
	
	private String name = "";
	private int state = 1;
	private int timeout = 11;
	private List items = new ArrayList();
	private List pending = new ArrayList();
	private List history = new ArrayList();
	
	public int getState() { return state; }
	/**
	 * The lists are raw, so the element types in these signatures are not checked when the lists
	 * are stored.
	 */
	public List<Integer> getIconIDs() { return items; }
	public List<String> getNames() { return pending; }
	public List<Boolean> getOnlineStates() { return history; }
	public void setOnlineStates(List v) {
		if (v != null) {
			history = new ArrayList(v);
		} 
	}
	public String getName() { return name; }
	public void setName(String v) {
		if (v != null) {
			name = new String(v);
		}
	}
	
	public void setAreaID(int v) {
		timeout = v;
	}

	public int getAreaID() { return timeout; }
	
	public void setIconIDs(List v) {
		if (v != null) {
			items = new ArrayList(v);
		}
	}
	
	public void setNames(List v) {
		if (v != null) {
			pending = new ArrayList(v);
		}
	}
	
	public int getDevType() { return count; }
	public void setDevType(int v) {
		count = v;
	}
}
