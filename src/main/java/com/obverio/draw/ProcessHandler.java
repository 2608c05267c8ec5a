/*
 * Turns every message into an invalidate of the owning DragBeelineProcess, on the looper thread
 * that built this handler.
 */
package com.obverio.draw;

import android.os.Handler;
import android.os.Message;

class ProcessHandler extends Handler{
	final DragBeelineProcess owner;

	ProcessHandler(DragBeelineProcess squareSurface) {
		super();
		this.owner = squareSurface;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.invalidate();
	}
}
