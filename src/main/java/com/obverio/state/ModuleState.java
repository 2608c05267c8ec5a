/*
 * Serializable holder of one module's values, including a list of Boolean flags read and written
 * by position. The constructor gives values and options empty lists. setValueAt pads the list with
 * false, so any non-negative index can be written.
 */
package com.obverio.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModuleState implements Serializable {
	
	private int index = 0;
	private String title = "";
	private int level;
	private int mode = 0;
	private int slot = -1;
	private List values = null;
	private List options = null;
	private boolean flag;
	private String label = "";
	
	public ModuleState() {
		this.index = 0;
		this.values = new ArrayList();
		this.label = "";
		this.mode = 0;
		this.options = new ArrayList();
		this.level = 0;
		this.slot = -1;
	}
	
	public String getTitle() { return title; }
	public int getLevel() { return level; }
	public int getMode() { return mode; }
	public List getOptions() { return options; }
	public int getSlot() { return slot; }
	
	/**
	 * An index at or past the end reads as false instead of throwing. The cast assumes the stored
	 * element is a Boolean.
	 */
	public Boolean getValueAt(int i) {
		if (values != null && values.size() > i) {
			return (Boolean)values.get(i);
		} else {
			return false;
		}
	}

	public int getIndex() { return index; }
	
	public String getLabel() { return label; }
	
	public void setLabel(String v) {
		if (v != null) {
			label = new String(v);
		}
	}
	
	public List getValues() { return values; }
	public boolean getFlag() { return flag; }
	
	public void setFlag(boolean v) {
		flag = v;
	}

	public void setIndex(int v) {
		index = v;
	}
	
	/**
	 * Worked example: with two stored values, setValueAt(4, true) adds false at positions 2, 3 and
	 * 4, then sets position 4, giving size 5.
	 */
	public void setValueAt(int i, Boolean value) {
		if (values == null) {
			values = new ArrayList();
		}
		
		//Make enough space in the values list
		for (int n = values.size(); n <= i ; n++) {
			values.add(false);
		}

		values.set(i, value);
	}

	public void setTitle(String title) {
		if (title != null) {
			this.title = new String(title);
		} 
	}
	
	/**
	 * List setters copy the argument and ignore null, while getValues and getOptions return the
	 * live list.
	 */
	public void setValues(List v) {
		if (v != null) {
			values = new ArrayList(v);
		}
	}
	
	public void setMode(int v) {
		mode = v;
	}
	
	public void setSlot(int v) {
		slot = v;
	}
	
	public void setOptions(List v){
		if (v!=null)
		{
			options = new ArrayList(v);
		}
	}

	public void setLevel(int v) {
		level = v;
	}
}
