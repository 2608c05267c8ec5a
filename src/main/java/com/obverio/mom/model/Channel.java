/*
 * Holds one channel's jack and its timers, keyed by timer index in a SparseArray, and picks which
 * enabled timer acts next so its status text can be shown. Timers are added, replaced and removed
 * by their own index, so a TimerConfig's index must not change while it is stored. Cloning gives
 * the copy its own Jack and its own map container, while the TimerConfig entries are shared.
 */
package com.obverio.mom.model;

import android.util.SparseArray;

import com.obverio.application.ObveRioApplication;
import com.obverio.model.Jack;
import com.obverio.model.TimerConfig;

import java.util.Date;

public class Channel implements Cloneable {
	 
	private Jack info;
	private SparseArray<TimerConfig> records;
	
	public Channel() {
		
		info = new Jack();
		records = new SparseArray<TimerConfig>();
	}
	
	public Jack getJack() { return info; }
	public TimerConfig getTimer(int timerIndex) { 
	
		return records.get(timerIndex); 
	}
	
	/**
	 * Null is ignored and the current jack is kept; otherwise a new Jack built from val is stored,
	 * not val itself.
	 */
	public void setJack(Jack val) { 
		
		if (val != null) {
			info = new Jack(val);
		}
	}
	
	/**
	 * An existing timer with the same index is replaced.
	 */
	public void addTimer(TimerConfig val) { 
		
		records.put(val.getTimerIndex(), val);
	}
	
	public SparseArray<TimerConfig> getTimers() {
		return records;
	}
	
	public void updateTimer(TimerConfig newRecord)
	{
		TimerConfig oldRecord = (TimerConfig)records.get(newRecord.getTimerIndex());
			
		// Only an index already present is updated; others are ignored.
		if (oldRecord != null) {
			
			oldRecord.copyFrom(newRecord);
			// After the copy the map holds newRecord itself, not the updated old object.
			records.put(newRecord.getTimerIndex(), newRecord);
			
		}
		
	}
	
	// status text of the enabled record whose next action comes first
	public String getActiveName() {
		
		int size = records.size();
		
		if (size > 0) {
			
			int recIndex = -1;
			int timeTmp = 0;
			
			Date d = new Date();
			// Whole seconds since the epoch, compared directly against each timer's next action
			// time.
			int curTime = (int)(d.getTime() / 1000);
			
			for (int i = 0; i < size; i++) {
				
				TimerConfig rec = (TimerConfig)records.valueAt(i);
				int recTime = rec.getNextActionTime();
				
				// Timers with no time or that are disabled are skipped; a one-shot timer (no
				// weekdays) counts only while it is still ahead of now, and a repeating one counts
				// regardless.
				if (recTime != 0 && rec.isEnable() &&
				   ((rec.countWeekdays() == 0 && 
					 rec.getNextActionTime() > curTime) || 
				    rec.countWeekdays() > 0)) {
					
					// The earliest time wins; on ties the first in ascending key order is kept, so
					// times 500, 300, 300 pick the second.
					if (timeTmp == 0 || recTime < timeTmp) {
						
						timeTmp = recTime;
						recIndex = i;
					}
				}
			}
			
			if (recIndex >= 0) {
				
				return ((TimerConfig)records.valueAt(recIndex)).getSecondaryStatusText();
			}
			
		}
		
		return ObveRioApplication.noneText;
	}
	
	public void removeTimer(TimerConfig rec) { records.delete(rec.getTimerIndex()); }
	
	@Override
	public Object clone() {
		
		Channel channel = null;
		
		try {
		
			channel = (Channel)super.clone();
			
		} catch (CloneNotSupportedException e) {
			
			e.printStackTrace();
		}
		
		channel.info = (Jack)this.info.clone();
		channel.records = this.records.clone();
		
		return channel;
	}
	
}
