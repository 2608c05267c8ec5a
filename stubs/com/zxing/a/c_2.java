// Stands in for the zxing Android scanner's CameraManager (obfuscated as com.zxing.a.c_2 in the app).
// There is no camera here: a frame is put in front of the "camera" with showFrame(Bitmap), and the
// preview handler waiting for one gets it.
package com.zxing.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class c_2 {
	/** Receives one preview frame. */
	public interface FrameCallback {
		void onPreviewFrame(Bitmap frame);
	}

	private static c_2 cameraManager;

	private boolean open;
	private Bitmap frame;
	private FrameCallback waiting;

	/** init: once, before get(). */
	public static void a(Context context) {
		if (cameraManager == null) {
			cameraManager = new c_2();
		}
	}

	/** get */
	public static c_2 a() {
		return cameraManager;
	}

	/** openDriver: starts the preview on the surface. */
	public synchronized void a(SurfaceHolder holder) throws IOException {
		open = true;
	}

	/** closeDriver */
	public synchronized void b() {
		open = false;
		waiting = null;
	}

	/** The next preview frame goes to callback: at once when a frame is showing, else when one is shown. */
	public void requestPreviewFrame(FrameCallback callback) {
		Bitmap now;
		synchronized (this) {
			if (!open) {
				return;
			}
			now = frame;
			frame = null;
			waiting = now == null ? callback : null;
		}
		if (now != null) {
			callback.onPreviewFrame(now);
		}
	}

	/** Puts a picture in front of the camera. */
	public void showFrame(Bitmap picture) {
		FrameCallback callback;
		synchronized (this) {
			callback = open ? waiting : null;
			waiting = null;
			frame = callback == null ? picture : null;
		}
		if (callback != null) {
			callback.onPreviewFrame(picture);
		}
	}
}
