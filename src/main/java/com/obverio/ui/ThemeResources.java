/*
 * Serves three parallel 20-entry icon tables and matching area labels by position, replacing any
 * out-of-range position with position 0. Labels live in shared static fields filled from a
 * Context, so label lookups must run after, or through, loadLabels.
 */
package com.obverio.ui;

import android.content.Context;

public class ThemeResources {
	public static int getSelectedIcon(int index) {
		// For example index 20 or -1 gives selectedIcons[0]; the same clamp applies to the normal
		// and pressed tables.
		return (index >= 0 && index < selectedIcons.length) ? selectedIcons[index] : selectedIcons[0];
	}
	public static int getNormalIcon(int index) {
		return (index >=0 && index < normalIcons.length) ? normalIcons[index] : normalIcons[0];
	}
	public static int getPressedIcon(int index) {
		return (index >=0 && index < pressedIcons.length) ? pressedIcons[index] : pressedIcons[0];
	}
	public static String getDefaultAreaName(Context context, int index) {
		// Reloading on every call keeps labels non-null here, at the cost of twenty string lookups
		// each time.
		loadLabels(context);
		return (index >= 0 && index < labels.length) ? labels[index] : labels[0];
	}
	public static void loadLabels(Context context) {
		// Position k in this array is the label for position k in the three icon tables; keeping
		// all four at 20 entries keeps the clamps consistent.
		labels = new String[] {
				context.getString(2131296413),
				context.getString(2131296414),
				context.getString(2131296415),
				context.getString(2131296416),
				context.getString(2131296417),
				context.getString(2131296418),
				context.getString(2131296419),
				context.getString(2131296420),
				context.getString(2131296421),
				context.getString(2131296422),
				context.getString(2131296423),
				context.getString(2131296424),
				context.getString(2131296425),
				context.getString(2131296426),
				context.getString(2131296427),
				context.getString(2131296428),
				context.getString(2131296429),
				context.getString(2131296430),
				context.getString(2131296431),
				context.getString(2131296432)
			};
		// defaultLabel is refreshed here as well as by getDefaultDevName, which rereads it on each
		// call.
		defaultLabel = context.getString(2131296433);
	}
	public static String getDefaultDevName(Context context) {
		defaultLabel = context.getString(2131296433);
		return defaultLabel;
	}	
	public static int getDefaultAreaCount() {
		// Uses normalIcons alone; callers iterating up to this count rely on the other tables and
		// labels being at least as long.
		return normalIcons.length;
	}
	public static final int[] selectedIcons = {
		2130837957,
		2130837943,
		2130837947,
		2130837935,
		2130837929,
		2130837931,		
		2130837955,
		2130837933,
		2130837941,
		2130837927,		
		2130837945,
		2130837953,
		2130837949,
		2130837925,
		2130837923,
		2130837937,		
		2130837921,
		2130837959,
		2130837951,
		2130837939		
	};
	
	public static final int[] normalIcons = {
		2130837956,
		2130837942,
		2130837946,
		2130837934,
		2130837928,
		2130837930,		
		2130837954,
		2130837932,
		2130837940,
		2130837926,		
		2130837944,
		2130837952,
		2130837948,
		2130837924,
		2130837922,
		2130837936,		
		2130837920,
		2130837958,
		2130837950,
		2130837938		
	};
	
	public static final int[] pressedIcons = {
		2130837555,
		2130837546,
		2130837548,
		2130837542,
		2130837539,
		2130837540,		
		2130837553,
		2130837541,
		2130837545,
		2130837538,		
		2130837547,
		2130837551,
		2130837549,
		2130837537,
		2130837536,
		2130837543,		
		2130837535,
		2130837556,
		2130837550,
		2130837544		
	};
	public static String[] labels;
	public static String defaultLabel;
	public static int mode = 1;
}
