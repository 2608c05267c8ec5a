package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.obverio.AppState;
import com.obverio.application.ObveRioApplication;
import com.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

/** The scan screen hands back what the camera (stand-in) sees. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeScanActivityTest {
    QRCodeScanActivity screen;

    @Before
    public void setUp() {
        screen = open(new Intent(ObveRioApplication.getInstance(), QRCodeScanActivity.class));
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.close();
    }

    /** A frame without a code keeps scanning; a code that decodes to nothing ends it with RESULT_CANCELED. */
    @Test
    public void anEmptyDecodeCancels() throws Exception {
        show(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        assertFalse(screen.isFinishing());

        show(emptyQrCode());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /**
     * Opens the scan screen on a phone set to silent (no beep: Robolectric's MediaPlayer knows no
     * media for it, and given some it needs --add-opens java.base/java.io to read its descriptor),
     * and lets its preview surface appear, as the system reports it to the screen's holder callbacks.
     */
    static QRCodeScanActivity open(Intent intent) {
        AudioManager audio = (AudioManager) ObveRioApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        QRCodeScanActivity scan = AppState.open(QRCodeScanActivity.class, intent).get();
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return scan;
    }

    /** Puts the picture in front of the camera and lets the decoder's result reach the screen. */
    static void show(Bitmap picture) {
        CameraManager.get().showFrame(picture);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A QR code holding the empty text (zxing's writer refuses "", its encoder does not). */
    static Bitmap emptyQrCode() throws Exception {
        ByteMatrix matrix = Encoder.encode("", ErrorCorrectionLevel.L).getMatrix();
        int scale = 8, quiet = 4, side = (matrix.getWidth() + 2 * quiet) * scale;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffffffff);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (inCode(matrix, x / scale - quiet, y / scale - quiet)) {
                    bitmap.setPixel(x, y, 0xff000000);
                }
            }
        }
        return bitmap;
    }

    static boolean inCode(ByteMatrix matrix, int x, int y) {
        return x >= 0 && y >= 0 && x < matrix.getWidth() && y < matrix.getHeight() && matrix.get(x, y) == 1;
    }
}
