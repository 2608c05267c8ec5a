/*
 * Maps numeric device type codes to names and answers per-type questions: how many jacks and slots
 * a device has, and whether it is a master, switch, dimmer, LED or compact type. Each method is a
 * static switch or lookup on the code, and codes 0x00 and 0x01 share the first name. getTypeName
 * finds a name by matching positions in deviceTypeCodes and deviceTypeNames. isJackOnDevice
 * combines the jack count with a 1-based jack index to decide which device a jack belongs to.
 */
package com.obverio.protocol;

import com.obverio.log.AppLogger;

public class DeviceTypes {

	/**
	 * The name at position i belongs to the code at position i in deviceTypeCodes, so both arrays
	 * must keep the same length and order; code 0x00 is not listed and getTypeName handles it
	 * separately.
	 */
	public static String[] deviceTypeNames = {
			"mom_son", "son86_1D", "son86_1S", "sonSW_1D", "sonSW_1S", 
			"sonSW_2D", "sonSW_2S", "sonSW_3D", "sonSW_3S", "son86_1S_315_2262_SC",
			"sonSW_1S_433_2262", "sonLight_1S_433_1527_SC", "sonPlug_1S_433_1527", "sonLED_1S", "sonDimmer_1D", 
			"sonDimmer_2D", "sonDimmer_3D", "sonDimmerSW_1D", "sonDimmerSW_2D", "sonDimmerSW_3D", 
			"sonTouchSW_1D", "sonTouchSW_2D", "sonTouchSW_3D", "sonBoxSW_1D", "sonBoxSW_2D", 
			"sonBoxSW_3D", "sonDimmerPWM_1D", "sonDimmerPWM_2D", "sonDimmerPWM_3D", "sonPlug_1D",
			"sonPlug_2D", "sonPlug_3D", "sonPlug_1Dx2", "sonPlug_2Dx2", "sonPlug_3Dx2"
	};
	
	
	/**
	 * Codes 0x01 to 0x23 in order, 35 entries to match the 35 names.
	 */
	public static int[] deviceTypeCodes = {
    	0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x0a,
		0x0b, 0x0c, 0x0d, 0x0e, 0x0f, 0x10, 0x11, 0x12, 0x13, 0x14,
		0x15, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x1b, 0x1c, 0x1d, 0x1e,
		0x1f, 0x20, 0x21, 0x22, 0x23   	
    };	
	
	/**
	 * Returns 3, 2 or 1 jacks depending on the type, and 0 for an unlisted code; isJackOnDevice
	 * divides by this value, so an unlisted type there throws ArithmeticException.
	 */
	public static int getJacksPerDevice(int type) {
		int jacks = 3;
		switch (type) {
			case 0x00 : // mom_son
			case 0x01 : // mom_son
			case 0x08 : // sonSW_3D
			case 0x09 : // sonSW_3S
			case 0x11 : // sonDimmer_3D
			case 0x14 : // sonDimmerSW_3D
			case 0x17 : // sonTouchSW_3D
			case 0x1a : // sonBoxSW_3D
			case 0x1d : // sonDimmerPWM_3D
			case 0x20 : // sonPlug_3D
			case 0x23 :	 // sonPlug_3Dx2
				jacks = 3;
				break;
			case 0x02 : // son86_1D
			case 0x03 : // son86_1S
			case 0x04 : // sonSW_1D
			case 0x05 : // sonSW_1S
			case 0x0a : // son86_1S_315_2262_SC
			case 0x0b : // sonSW_1S_433_2262
			case 0x0c : // sonLight_1S_433_1527_SC
			case 0x0d : // sonPlug_1S_433_1527
			case 0x0e : // sonLED_1S
			case 0x0f : // sonDimmer_1D
			case 0x12 : // sonDimmerSW_1D
			case 0x15 : // sonTouchSW_1D
			case 0x18 : // sonBoxSW_1D
			case 0x1b : // sonDimmerPWM_1D
			case 0x1e : // sonPlug_1D
			case 0x21 : // sonPlug_1Dx2
				jacks = 1;
				break;
			case 0x06 : // sonSW_2D
			case 0x07 : // sonSW_2S
			case 0x10 : // sonDimmer_2D
			case 0x13 : // sonDimmerSW_2D
			case 0x16 : // sonTouchSW_2D
			case 0x19 : // sonBoxSW_2D
			case 0x1c : // sonDimmerPWM_2D
			case 0x1f : // sonPlug_2D
			case 0x22 :	 // sonPlug_2Dx2
				jacks = 2;
				break;					
			default:
				jacks = 0;
		}		
		return jacks;
	}

	/**
	 * Slots usually equal the jack count, but the x2 plug types double it (0x21 gives 2, 0x22
	 * gives 4). The master codes and 0x23 give 6 unless factoryId is 107, in which case they keep
	 * the starting value of 2. Unlisted types get 1, unlike getJacksPerDevice, which gives 0.
	 */
	public static int getJackSlots(int factoryId, int type) {
		int slots = 2;
		switch (type) {
			case 0x01 : // mom_son
			case 0x00 : // mom_son
			case 0x23 :	 // sonPlug_3Dx2
				if (factoryId != 107) {
					slots = 6;
				} 
				break;
			case 0x08 : // sonSW_3D
			case 0x09 : // sonSW_3S
			case 0x11 : // sonDimmer_3D
			case 0x14 : // sonDimmerSW_3D
			case 0x17 : // sonTouchSW_3D
			case 0x1a : // sonBoxSW_3D
			case 0x1d : // sonDimmerPWM_3D
			case 0x20 : // sonPlug_3D
				slots = 3;
				break;			
			case 0x21 :	 // sonPlug_1Dx2
				slots = 2;
				break;
			case 0x02 : // son86_1D
			case 0x03 : // son86_1S
			case 0x04 : // sonSW_1D
			case 0x05 : // sonSW_1S
			case 0x0a : // son86_1S_315_2262_SC
			case 0x0b : // sonSW_1S_433_2262
			case 0x0c : // sonLight_1S_433_1527_SC
			case 0x0d : // sonPlug_1S_433_1527
			case 0x0e : // sonLED_1S
			case 0x0f : // sonDimmer_1D
			case 0x12 : // sonDimmerSW_1D
			case 0x15 : // sonTouchSW_1D
			case 0x18 : // sonBoxSW_1D
			case 0x1b : // sonDimmerPWM_1D
			case 0x1e : // sonPlug_1D
				slots = 1;
				break;
			case 0x06 : // sonSW_2D
			case 0x07 : // sonSW_2S
			case 0x10 : // sonDimmer_2D
			case 0x13 : // sonDimmerSW_2D
			case 0x16 : // sonTouchSW_2D
			case 0x19 : // sonBoxSW_2D
			case 0x1c : // sonDimmerPWM_2D
			case 0x1f : // sonPlug_2D
				slots = 2;
				break;
			case 0x22 : // sonPlug_2Dx2
				slots = 4;
				break;
			default:
				slots = 1;
		}
		return slots;
	}
	
	public static boolean isJackOnDevice(int devType, int devIndex, int jackIndex) {

		boolean isSameDev = false;

		// Jack indexes are 1-based and run on from one device to the next. For a 2-jack type,
		// jacks 1–2 give (j-1)/2 = 0 and jacks 3–4 give 1, so jack 3 is on devIndex 1.
		if ((jackIndex - 1) / DeviceTypes.getJacksPerDevice(devType) == devIndex) {
			AppLogger.logDebug("ProtocolUnit", "jackIndex:" + jackIndex + ", devIndex:" + devIndex + ", devType:" + devType + " is the same Device");
			isSameDev = true;
		}

		return isSameDev; 
	}
	
	/**
	 * Only 0x00 counts as master here, although 0x01 shares its name and its jack count in the
	 * other methods.
	 */
	public static boolean isMasterType(int deviceType) {
		boolean isMaster = false;
		
		switch (deviceType) {
			case 0x00 : // mom_son
				isMaster = true;
				break;
		}			
		
		return isMaster;
	}	
	
	/**
	 * The two master codes are switch jacks unless factoryId is 107; the three x2 plug codes are
	 * switch jacks for any factory.
	 */
	public static boolean isSwitchJack(int factoryId, int devType) {

		boolean isSwitch = false;

		switch (devType) {
			case 0x00 : // mom_son
				if (factoryId != 107) {
					isSwitch = true;
				}
				break;
			case 0x01 : // mom_son
				if (factoryId != 107) {
					isSwitch = true;
				}
				break;

			case 0x21 : // sonPlug_1Dx2
			case 0x22 : // sonPlug_2Dx2
			case 0x23 :	 // sonPlug_3Dx2
				isSwitch = true;
				break;

			default:
				break;
		}		

		return isSwitch;
	}	
	
	public static boolean isDimmerType(int deviceType) {
		boolean isDimmer = false;

		switch (deviceType) {
			case 0x0F : // sonDimmer_1D
			case 0x10 : // sonDimmer_2D
			case 0x11 : // sonDimmer_3D
			case 0x12 : // sonDimmerSW_1D
			case 0x13 : // sonDimmerSW_2D
			case 0x14 : // sonDimmerSW_3D
			case 0x1B : //sonDimmerPWM_1D
			case 0x1C : //sonDimmerPWM_2D
			case 0x1D : //sonDimmerPWM_3D
				isDimmer = true;
				break;
		}

		return isDimmer;
	}		
	
	/**
	 * Only the two master codes can give true; for them the test is only an upper bound of
	 * getJacksPerDevice, which is 3.
	 */
	public static boolean isValidJackIndex(int devType, int jackIndex) {
		boolean isValid = false;

		switch (devType) {
			case 0x01 : // mom_son
			case 0x00 : // mom_son
				if (jackIndex <= getJacksPerDevice(devType)) {
					isValid = true;
				}
				break;
		}

		return isValid;
	}		
	
	public static boolean hasLedType(int devType) {

		boolean isLedType = false;

		switch (devType) {
			case 0x03 : // son86_1S
			case 0x05 : // sonSW_1S
			case 0x07 : // sonSW_2S
			case 0x09 : // sonSW_3S
			case 0x0a : // son86_1S_315_2262_SC
			case 0x0b : // sonSW_1S_433_2262
			case 0x0c : // sonLight_1S_433_1527_SC
			case 0x0d : // sonPlug_1S_433_1527
			case 0x0e : // sonLED_1S
				isLedType = true;
				break;
		}

		return isLedType;
	}	
	
	/**
	 * True only for the two codes whose names end in "_SC".
	 */
	public static boolean isCompactType(int deviceType) {

		boolean isCompact = false;

		switch (deviceType) {
		case 0x0a : // son86_1S_315_2262_SC
		case 0x0c : // sonLight_1S_433_1527_SC
			isCompact = true;
			break;
		}

		return isCompact;
	}	
	
	/**
	 * 0x00 is mapped directly because deviceTypeCodes starts at 0x01, and an unlisted code returns
	 * null. For example, 0x10 matches position 15 and returns "sonDimmer_2D".
	 */
	public static String getTypeName(int devType) {
		String name = null;
				
		if (devType == 0x00) {
			name = "mom_son";
		} else {
	        for (int i = 0; i < deviceTypeCodes.length; ++i) {
	        	if (deviceTypeCodes[i] == devType) {
	        		name = deviceTypeNames[i];
	        		break;
	        	}
	        }			
		}
		
		return name;
	}
	
}
