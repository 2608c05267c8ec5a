/*
 * Turns every message it receives into an invalidate of the owning GifLoadingView, on the looper
 * thread that created the handler.
 */
package com.obverio.draw;

import android.os.Handler;
import android.os.Message;

class GifLoadingHandler extends Handler{
	final GifLoadingView owner;

	GifLoadingHandler(GifLoadingView view) {
		super();
		this.owner = view;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.invalidate();
	}
}
