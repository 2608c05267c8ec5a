/*
 * Maps a running frame counter onto two parallel five-entry tables by wrapping it with modulo.
 */
package com.obverio.ui;

public class AnimationFrames {
	public static int getFrame(int index) {
		// Index 7 gives 7 % 5 = 2, the third entry; a negative index leaves a negative remainder
		// and throws.
		return frameIcons[index % frameIcons.length];
	}
	public static int getAltFrame(int index) {
		return altFrameIcons[index % altFrameIcons.length];
	}
	public static final int[] frameIcons = {
		2130837982, 2130837984, 2130837986,
		2130837988, 2130837990
	};
	public static final int[] altFrameIcons = {
		2130837983, 2130837985, 2130837987,
		2130837989, 2130837991
	};
	public static final int FRAME_COUNT = frameIcons.length;
	public static final int LAST_FRAME_INDEX = FRAME_COUNT - 1;
}
