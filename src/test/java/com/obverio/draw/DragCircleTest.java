package com.obverio.draw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dornevan.activity.R;
import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.activity.DimmerControlActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.mom.model.Channel;

import java.time.Duration;

import momsim.MomStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dimmer screen's dial turns a finger's drag into the brightness percent it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DragCircleTest {

	@After
	public void tearDown() throws InterruptedException {
		AppState.forget();
	}

	/**
	 * The dial is the top 60 degrees of a circle centred on the screen: the knob starts at its left
	 * end (0 %), a drag to the screen's centre line is the top of the arc (50 %), and a drag on to
	 * the screen's right edge stops at the right end (100 %).
	 */
	@Test
	public void dragAlongTheDialSetsThePercent() throws Exception {
		Start.addStandInMom();
		DataAbstract data = ObveRioApplication.getInstance().getDataAbstract();
		Channel channel = (Channel) data.getWifiDevInfo(MomStandIn.SN).getDeviceGroups().get(0).getChannels().get(0);
		data.setCurJackDBInfo(channel.getJack());
		Activity dimmer = Start.open(new Intent(ObveRioApplication.getInstance(), DimmerControlActivity.class));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		DragCircle dial = (DragCircle) dimmer.findViewById(R.id.dragCircle);
		View screen = dimmer.getWindow().getDecorView();
		int[] at = new int[2];
		dial.getLocationInWindow(at);
		int width = screen.getWidth();
		assertEquals(0, dial.getPercent());

		// The knob's start, from the dial's own geometry: radius (screen width - 290), 60 degrees
		// above the left horizontal, inside the 8 dp stroke and below the 144 px thumb.
		float halfStroke = (float) Math.ceil(8 * dimmer.getResources().getDisplayMetrics().density) / 2f;
		float radius = width - 290;
		float knobX = at[0] + halfStroke + radius / 2;
		float knobY = at[1] + halfStroke + 40 + 144 + 10 + radius - radius * (float) Math.sin(Math.toRadians(60));
		drag(screen, knobX, knobY, width / 2f);
		assertEquals(50, dial.getPercent());

		float topY = at[1] + halfStroke + 40 + 144 + 10;
		drag(screen, width / 2f, topY, width - 1);
		assertEquals(100, dial.getPercent());

		// a tap on the handle that steps up stops at 100 %
		drag(screen, at[0] + handle(dial, "maxHandleX"), at[1] + handle(dial, "maxHandleY"), at[0] + handle(dial, "maxHandleX"));
		assertEquals(100, dial.getPercent());
	}

	private static float handle(DragCircle dial, String name) throws Exception {
		java.lang.reflect.Field field = DragCircle.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getFloat(dial);
	}

	private static void drag(View screen, float x, float y, float toX) {
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
