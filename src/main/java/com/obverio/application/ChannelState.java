/*
 * Tracks the channels seen for one mode: two flag lists indexed by 1-based channel number, plus
 * parallel index and value lists for recorded pairs. matchesDevice compares the mode with a
 * dimming value.
 */
package com.obverio.application;

import java.util.ArrayList;
import java.util.List;

public class ChannelState{
	public int mode;
	public List<Boolean> enabledFlags;
	public List<Boolean> handledFlags;
	public List<Integer> valueList;
	public List<Integer> indexList;
	
	public ChannelState(int mode){
		this.mode = mode;
		enabledFlags = new ArrayList<Boolean>();
		handledFlags = new ArrayList<Boolean>();
		valueList = new ArrayList<Integer>();
		indexList = new ArrayList<Integer>();
	}
	
	/**
	 * valueList and indexList grow together, so position k of each holds one pair.
	 */
	public void addPair(int index, int value){
		valueList.add(value);
		indexList.add(index);
	}
	
	/**
	 * Channel index is 1-based: the flag lists grow to index+1 entries, then slot index-1 is set.
	 * For example, index 3 on empty lists grows them to 4 and marks slot 2. A negative value
	 * records no pair.
	 */
	public void addChannel(int index, boolean flag, int value){
		while(enabledFlags.size()<=index){
			enabledFlags.add(false);
			handledFlags.add(false);
		}
		if(flag)enabledFlags.set(index-1, true);
		handledFlags.set(index-1, true);
		
		if(value>=0)addPair(index, value);
	}
	
	/**
	 * Modes 0 and 1 count as interchangeable; any other mode must equal dimming exactly.
	 */
	public boolean matchesDevice(int dimming){
		switch(mode){
		case 0: // modes 0 and 1 match each other
		case 1:
			if(dimming==0||dimming==1) return true;
			break;
		default:
			if(mode==dimming) return true;
			break;
		}
		return false;
	}
}
