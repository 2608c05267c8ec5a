/*
 * Maps an upgrade-related mode number to a label string resource and tests for the success mode.
 */
package com.obverio.ui;

public class Mode {	
	public static int getLabelRes(int mode) {
		for (int i = 0; i < modes.length; i++)
			if (modes[i].first == mode)
				return modes[i].second;
		// An unknown mode, such as 9, gets the same label as MODE_7.
		return 2131296342;
	}
	/**
	 * True only for UPGRADE_SUCCESS.
	 */
	public static boolean isMode(int mode) {
		return (mode == UPGRADE_SUCCESS) ? true : false;
	}
	/**
	 * These fields are not final; modes copies their values when the class initializes, so
	 * reassigning one later leaves the table unchanged.
	 */
	public static int UPGRADE_SUCCESS = 0;
	public static int CHECK_FAILED = 1;
	public static int NO_NEW_VERSION = 2;
	public static int UPGRADE_START_FAILED = 3;
	public static int UPGRADE_TIMEOUT = 4;
	public static int UPGRADE_FAILED = 5;
	public static int MODE_NOT_SUPPORTED = 6;
	public static int MODE_7 = 7;
	// mode value -> label string resource
	private static Pair[] modes = {
		new Pair(UPGRADE_SUCCESS, 2131296335),
		new Pair(CHECK_FAILED, 2131296336),
		new Pair(NO_NEW_VERSION, 2131296337),
		new Pair(UPGRADE_START_FAILED, 2131296338),
		new Pair(UPGRADE_TIMEOUT, 2131296339),
		new Pair(UPGRADE_FAILED, 2131296340),
		new Pair(MODE_NOT_SUPPORTED, 2131296341),
		new Pair(MODE_7, 2131296342),
	};
}
