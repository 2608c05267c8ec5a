package com.obverio.ui;

public class Mode {	
	/**
	 * Linear search, first match wins. An unknown mode gets the same label resource as MODE_7.
	 */
	public static int getLabelRes(int mode) {
		for (int i = 0; i < modes.length; i++)
			if (modes[i].first == mode)
				return modes[i].second;
		return 2131296342;
	}
	/**
	 * True only for MODE_0.
	 */
	public static boolean isMode(int mode) {
		return (mode == MODE_0) ? true : false;
	}
	/**
	 * Not final. The modes table copies these values when the class loads, so reassigning one
	 * later does not change the table.
	 */
	public static int MODE_0 = 0;
	public static int MODE_1 = 1;
	public static int MODE_2 = 2;
	public static int MODE_3 = 3;
	public static int MODE_4 = 4;
	public static int MODE_5 = 5;
	public static int MODE_6 = 6;
	public static int MODE_7 = 7;
	// mode value -> label string resource
	private static Pair[] modes = {
		new Pair(MODE_0, 2131296335),
		new Pair(MODE_1, 2131296336),
		new Pair(MODE_2, 2131296337),
		new Pair(MODE_3, 2131296338),
		new Pair(MODE_4, 2131296339),
		new Pair(MODE_5, 2131296340),
		new Pair(MODE_6, 2131296341),
		new Pair(MODE_7, 2131296342),
	};
}
