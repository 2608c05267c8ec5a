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
	public List getItems() { return items; }
	public List getPending() { return pending; }
	public List getHistory() { return history; }
	public void setHistory(List v) {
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
	
	public void setTimeout(int v) {
		timeout = v;
	}
	
	public void setItems(List v) {
		if (v != null) {
			items = new ArrayList(v);
		}
	}
	
	public void setPending(List v) {
		if (v != null) {
			pending = new ArrayList(v);
		}
	}
	
	public int getCount() { return count; }
	public void setCount(int v) {
		count = v;
	}
}
