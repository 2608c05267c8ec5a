package com.obverio.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dornevan.activity.R;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.activity.WelcomeActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.application.OnlineState;
import com.obverio.model.Jack;
import com.obverio.mom.model.Channel;
import com.obverio.statusbtn.FourStatusButton;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import momsim.MomStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J3: on Wi-Fi the app finds the mom on the LAN, syncs its state, and switches a jack over that link. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObveRioThreadPoolTest.WifiConnected.class)
public class ObveRioThreadPoolTest {

	/** The phone is on Wi-Fi from the start. */
	@Implements(ConnectivityManager.class)
	public static class WifiConnected extends ShadowConnectivityManager {
		@Implementation
		protected NetworkInfo getNetworkInfo(int type) {
			return type != ConnectivityManager.TYPE_WIFI ? super.getNetworkInfo(type) : ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		}
	}

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		Start.addStandInMom();
	}

	@After
	public void tearDown() throws InterruptedException {
		AppState.forget();
		StandIns.stop();
	}

	@Test
	public void discoversMomOnLanSyncsStateAndSwitchesJack() throws Exception {
		ObveRioApplication app = ObveRioApplication.getInstance();
		Activity welcome = Start.open(new Intent(app, WelcomeActivity.class));
		Activity home = Start.open(Start.waitForNext(welcome, 10000));

		// UDP discovery, TCP 8080, and the mom's getAck synced: online over the LAN, jacks known.
		waitFor(() -> app.getDataAbstract().getObveRioProtocol().isLanSocket(MomStandIn.SN));
		waitFor(() -> app.getDataAbstract().getWifiDevInfo(MomStandIn.SN).getDeviceInfo()
				.getConnectionState() == OnlineState.LAN_ONLINE);
		ExpandableListView list = (ExpandableListView) home.findViewById(R.id.jacklistview);
		Jack jack = ((Channel) list.getExpandableListAdapter().getChild(0, 0)).getJack();
		waitFor(() -> jack.getMode() == 0);
		MomStandIn mom = MomStandIn.start();
		assertFalse(mom.isOn(0, jack.getJackIndex()));

		// A tap on the row's switch, showing off: the mom's jack turns on and its setAck sets the jack on.
		FourStatusButton button = firstSwitch(list);
		waitFor(() -> button.getBtnStatus() == 0 && button.isEnabled());
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		waitFor(() -> mom.isOn(0, jack.getJackIndex()));
		waitFor(() -> jack.getMode() == 1);
	}

	private static FourStatusButton firstSwitch(View view) {
		if (view instanceof FourStatusButton) {
			return (FourStatusButton) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			FourStatusButton found = firstSwitch(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}
}
