// Stands in for the zxing Android scanner's CameraManager.
// There is no camera here: a frame is put in front of the "camera" with showFrame(Bitmap), and the
// preview handler waiting for one gets it.
package com.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
	/** Receives one preview frame. */
	public interface FrameCallback {
		void onPreviewFrame(Bitmap frame);
	}

	private static CameraManager cameraManager;

	private boolean open;
	private Bitmap frame;
	private FrameCallback waiting;

	/** Once, before get(). */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** Starts the preview on the surface. */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		open = true;
	}

	public synchronized void closeDriver() {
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
