/*
 * Any message reaching this handler invalidates its DragCircle on the handler's own thread.
 */
package com.obverio.draw;

import android.os.Handler;
import android.os.Message;

class DragCircleHandler extends Handler{
	final DragCircle owner;

	DragCircleHandler(DragCircle squareSurface) {
		super();
		this.owner = squareSurface;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.invalidate();
	}
}
