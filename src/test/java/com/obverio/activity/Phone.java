package com.obverio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.obverio.application.ObveRioApplication;
import com.obverio.application.OnlineState;
import com.obverio.model.DeviceInfo;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/** The phone as the device-setup tests find it: on the router "HomeNet", and Home opened. */
final class Phone {
    static final String ROUTER = "HomeNet";
    /** The stand-in mom's own AP while it waits for AP-mode setup (SSID = brand folder + MAC end). */
    static final String MODULE_AP = "SmartHouse_A001";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Phone() {
    }

    /** Wi-Fi joined to ROUTER with this machine's address; the scan sees ROUTER and MODULE_AP. */
    static void onRouter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ROUTER);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(ROUTER, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance(MODULE_AP, "02:00:00:00:a0:01", "[ESS]", -30, 2437)));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Home, built and resumed as the launcher leaves it. */
    static ActivityController<HomeActivity> home() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        opened.add(home);
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Builds and resumes the screen an intent names, as the system does; closeAll ends it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** For @After: ends the screens opened here, so BaseActivity counts none started for the next test. */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).close();
            } catch (RuntimeException e) {
                // already destroyed by the test
            }
        }
        opened.clear();
    }

    /** Waits, running the main looper, for a dialog whose view textId has text; that text, or null. */
    static String awaitDialogText(int textId, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        String text = null;
        while (text == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // newest first: other screens' dialogs (e.g. the app update offer) may come later
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && text == null; i--) {
                TextView view = shown.get(i).isShowing() ? (TextView) shown.get(i).findViewById(textId) : null;
                text = view != null ? view.getText().toString() : null;
            }
            Thread.sleep(text == null ? 100 : 0);
        }
        return text;
    }

    /** Clicks a view of the newest showing dialog that has it. */
    static void clickInDialog(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                shown.get(i).findViewById(viewId).performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap (down, then up) on a view, for buttons that act on touch rather than click. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, running the main looper, until the current mom has answered (Home shows it online). */
    static void awaitOnline(Activity screen, long millis) throws InterruptedException {
        DeviceInfo mom = ObveRioApplication.getInstance().getDataAbstract().getCurWifiDevInfo().getDeviceInfo();
        for (long end = System.currentTimeMillis() + millis; mom.getConnectionState() == OnlineState.OUTLINE
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
