package com.obverio.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30: "my QR code" shows the account name as a QR code a scanner reads back. */
@RunWith(RobolectricTestRunner.class)
public class MyQRCodeActivityTest {

	@After
	public void tearDown() throws InterruptedException {
		AppState.forget();
	}

	@Test
	public void qrCodeReadsBackAsTheUserName() throws Exception {
		Intent intent = new Intent(ObveRioApplication.getInstance(), MyQRCodeActivity.class);
		intent.putExtra("QRCODE_NICKNAKE_KEY", "Ann");
		intent.putExtra("QRCODE_USERNAME_KEY", "ann@mail.example");
		intent.putExtra("AVATARS_NAME", "icon_default_user_avatars_1.png");
		Activity screen = Start.open(intent);

		Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode_my_image)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		assertEquals("ann@mail.example", new QRCodeReader().decode(image).getText());
	}
}
