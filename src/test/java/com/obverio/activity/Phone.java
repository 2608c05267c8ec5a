package com.obverio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;
import java.net.InetAddress;
import java.util.Arrays;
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
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Waits, running the main looper, for a dialog whose view textId has text; that text, or null. */
    static String awaitDialogText(int textId, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        String text = null;
        while (text == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView view = dialog != null && dialog.isShowing() ? (TextView) dialog.findViewById(textId) : null;
            text = view != null ? view.getText().toString() : null;
            Thread.sleep(text == null ? 100 : 0);
        }
        return text;
    }

    /** Clicks a view of the newest dialog. */
    static void clickInDialog(int viewId) {
        ShadowDialog.getLatestDialog().findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
