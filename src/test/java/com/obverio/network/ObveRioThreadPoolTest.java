package com.obverio.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.activity.WelcomeActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.application.OnlineState;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.MomInfo;
import com.obverio.statusbtn.FourStatusButton;

import java.util.concurrent.Callable;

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

/** J3 and J7: the app finds the mom on the LAN, syncs its state, and switches one of its jacks. */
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
		org.robolectric.shadows.ShadowLog.stream = System.out;
	}

	@After
	public void tearDown() {
		ObveRioApplication app = ObveRioApplication.getInstance();
		if (app.getDataAbstract().getObveRioProtocol() != null) {
			app.getDataAbstract().getObveRioProtocol().removeAllLanTCPThread();
			app.getDataAbstract().getObveRioProtocol().stopThread();
		}
		StandIns.stop();
	}

	@Test
	public void discoversMomSyncsStateAndSwitchesJack() throws Exception {
		ObveRioApplication app = ObveRioApplication.getInstance();
		Start.addStandInMom();
		Activity welcome = Start.open(new Intent(app, WelcomeActivity.class));
		Activity home = Start.open(Start.waitForNext(welcome, 10000));

		waitFor(() -> app.getDataAbstract().getWifiDevInfo(MomStandIn.SN).getDeviceInfo().getConnectionState() == OnlineState.LAN_ONLINE);
		ExpandableListView list = (ExpandableListView) home.findViewById(com.dornevan.activity.R.id.jacklistview);
		Channel first = (Channel) list.getExpandableListAdapter().getChild(0, 0);
		waitFor(() -> first.getJack().getMode() == 0);
		System.out.println("H5 jack state " + first.getJack().getMode());

		FourStatusButton button = findButton(list);
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		int jack = first.getJack().getJackIndex();
		waitFor(() -> MomStandIn.start().isOn(0, jack));
		waitFor(() -> first.getJack().getMode() == 1);
	}

	private static FourStatusButton findButton(View view) {
		if (view instanceof FourStatusButton) {
			return (FourStatusButton) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				FourStatusButton found = findButton(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}
}
