/*
 * Turns every message into an invalidate of the owning SequenceView, on the looper thread that
 * created it.
 */
package com.obverio.draw;

import android.os.Handler;
import android.os.Message;

class SequenceViewHandler extends Handler{
	final SequenceView owner;

	SequenceViewHandler(SequenceView view) {
		super();
		this.owner = view;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.invalidate();
	}
}
