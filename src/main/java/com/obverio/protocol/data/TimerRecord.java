package com.obverio.protocol.data;

import com.obverio.log.ConvertUtils;
import com.obverio.model.TimerConfig;

/**
 * One timer line of an L1 "timers" array, in the form TimerConfig.toString() writes:
 * "index,actionTime,weekMask,enable,devType,actionMask,rlyMask", numbers and masks in hex.
 */
public class TimerRecord {

	private String[] fields;

	public TimerRecord(String line) {
		fields = line.split(",");
	}

	/** The timer index (slot on the device). */
	public int getChannel() {
		return ConvertUtils.hexToInt(fields[0]);
	}

	public TimerConfig toTimerSpec(String sn) {
		TimerConfig timer = new TimerConfig();
		timer.setSn(sn);
		timer.setTimerIndex(getChannel());
		timer.setEnable(fields[3].equals("1"));
		timer.setWeekMask(ConvertUtils.hexToInt(fields[2]));
		timer.setActionTime(ConvertUtils.hexToInt(fields[1]));
		timer.setDevType(ConvertUtils.hexToInt(fields[4]));
		timer.setActionMask(ConvertUtils.hexToBitList(fields[5]));
		timer.setRlyMask(ConvertUtils.hexToBitList(fields[6]));
		return timer;
	}
}
