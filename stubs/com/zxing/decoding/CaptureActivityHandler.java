// Stands in for the zxing Android scanner's CaptureActivityHandler. It takes preview frames from the
// camera stand-in, decodes each with zxing core and hands the first Result to
// QRCodeScanActivity.handleDecode on the main thread.
package com.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obverio.activity.QRCodeScanActivity;
import com.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public final class CaptureActivityHandler extends Handler implements CameraManager.FrameCallback {
	private static final int DECODE_SUCCEEDED = 1;

	private final QRCodeScanActivity activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private volatile boolean running = true;

	public CaptureActivityHandler(QRCodeScanActivity activity, Vector decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		activity.drawViewfinder();
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	public void onPreviewFrame(Bitmap frame) {
		if (!running) {
			return;
		}
		// Decodes on the thread that delivered the frame, whereas zxing's handler hands frames to
		// a separate decode thread.
		Result result = decode(frame);
		if (result != null) {
			obtainMessage(DECODE_SUCCEEDED, new Object[] {result, frame}).sendToTarget();
		} else {
			CameraManager.get().requestPreviewFrame(this);
		}
	}

	private Result decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
		try {
			return reader.decodeWithState(bitmap);
		} catch (NotFoundException e) {
			return null;
		} finally {
			reader.reset();
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == DECODE_SUCCEEDED && running) {
			Object[] decoded = (Object[]) message.obj;
			running = false;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		}
	}

	/** No more frames or results. */
	public void quitSynchronously() {
		running = false;
		removeMessages(DECODE_SUCCEEDED);
	}
}
