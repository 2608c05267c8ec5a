package com.obverio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.obverio.activity.HomeActivity;
import com.obverio.activity.WelcomeActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.application.OnlineState;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.mom.model.Channel;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Jack;
import com.obverio.protocol.ConfigTask;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import momsim.MomStandIn;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The phone and the app as the tests set them up: what one test's ObveRioApplication leaves behind
 * that a new process would not have, and how it is dropped; the phone's Wi-Fi; the stand-in mom with
 * sons; and the screens, dialogs and taps a user meets.
 */
public final class AppState {
    public static final String ROUTER = "HomeNet";
    public static final int DIMMER = 0x0f; // sonDimmer_1D
    public static final int LED = 0x0e; // sonLED_1S

    /** The screens a test opened here. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AppState() {
    }

    /** The phone is on Wi-Fi from the start. */
    @Implements(ConnectivityManager.class)
    public static class WifiConnected extends ShadowConnectivityManager {
        @Implementation
        protected NetworkInfo getNetworkInfo(int type) {
            return type != ConnectivityManager.TYPE_WIFI ? super.getNetworkInfo(type) : ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        }
    }

    /**
     * What a test's Application leaves: the static DataAbstract (bound to that test's database), the
     * start-up thread onCreate runs (VersionFetchTask: crash handler, ConfigTask, NetCommunication)
     * and the ConfigTask loop, which keeps calling getDataAbstract() on its own Application and so
     * builds a stale one whenever the static is empty. Call in @After: lets the start-up threads
     * finish, sends the network to the background as the app does when it leaves the foreground
     * (onActivityPause), ends the ConfigTask loop as the end of the process would, and leaves no
     * DataAbstract to the next test's Application.
     */
    public static void forget() throws InterruptedException {
        awaitStartUp();
        DataAbstract data = ObveRioApplication.dataAbstract;
        ConfigTask network = data == null ? null : data.getObveRioProtocol();
        if (network != null) {
            network.enableDiscoverLANMom(false);
            network.removeAllLanTCPThread();
            network.setCloundConnectionUnderBackground(true);
            network.stopThread();
            network.interrupt();
            network.join(5000);
        }
        ObveRioApplication.dataAbstract = null;
    }

    /**
     * Waits (at most 20 s) until no Application's start-up thread is running and no other thread is
     * building a DataAbstract (an earlier test's thread that found the static empty): after that the
     * static is this test's to set.
     */
    public static void awaitStartUp() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (starting() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static boolean starting() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals("com.obverio.application.VersionFetchTask")
                        || frame.getClassName().equals(DataAbstract.class.getName()) && frame.getMethodName().equals("<init>")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This test's Application with its data layer loaded from this test's own database, as a new
     * process has it: the static one may be an earlier test's, rebuilt by that test's threads. The
     * link the start-up thread made (ConfigTask) is kept.
     */
    public static ObveRioApplication app() throws InterruptedException {
        awaitStartUp();
        ObveRioApplication app = ObveRioApplication.getInstance();
        ConfigTask protocol = app.getDataAbstract().getObveRioProtocol();
        ObveRioApplication.dataAbstract = null;
        app.getDataAbstract().setObveRioProtocol(protocol);
        return app;
    }

    /**
     * Wi-Fi joined to ROUTER with this machine's address; the scan sees ROUTER and the stand-in mom's
     * own AP while it waits for AP-mode setup (SSID = brand folder + MAC end).
     */
    public static void onRouter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ROUTER);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance(ROUTER, "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("SmartHouse_A001", "02:00:00:00:a0:01", "[ESS]", -30, 2437)));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Starts the stand-ins with a dimmer son and an LED son paired to the mom (besides its own three
     * switch jacks) and the mom added to the app; stop() ends them.
     */
    public static MomStandIn momWithSons() throws Exception {
        StandIns.start();
        MomStandIn mom = MomStandIn.start();
        mom.learn(DIMMER);
        mom.learn(LED);
        Start.addStandInMom();
        return mom;
    }

    /** Home, built and resumed as the launcher leaves it. */
    public static ActivityController<HomeActivity> home() {
        return open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Home, as the launcher's splash opens it, once the mom's getAck has listed the sons of momWithSons(). */
    public static ActivityController<HomeActivity> homeWithSons() throws Exception {
        ActivityController<HomeActivity> home = next(open(WelcomeActivity.class));
        waitFor(() -> jack(DIMMER, 1) != null && jack(LED, 1) != null, home.get());
        return home;
    }

    /** Builds and resumes the screen an intent names, as the system does; close() ends it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The screen itself, started as the system starts it. */
    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(ObveRioApplication.getInstance(), type)).get();
    }

    /** The screen the activity started next, built and resumed. */
    public static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        Intent intent = Start.waitForNext(from, 10000);
        assertNotNull("nothing was started", intent);
        return open(intent);
    }

    /**
     * Call in @After: ends the screens opened here (BaseActivity counts the started ones of every
     * activity, so one left started keeps the next test's app from coming to the foreground), then forget().
     */
    public static void close() throws InterruptedException {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).close();
            } catch (RuntimeException e) {
                // already destroyed by the test
            }
        }
        opened.clear();
        forget();
    }

    /** close(), and the stand-ins momWithSons() started are stopped. */
    public static void stop() throws InterruptedException {
        close();
        StandIns.stop();
    }

    /** Waits, running the main looper, for a dialog whose view textId has text; that text, or null. */
    public static String awaitDialogText(int textId, long millis) throws InterruptedException {
        String text = null;
        for (long end = System.currentTimeMillis() + millis; text == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView view = (TextView) inDialog(textId);
            text = view != null ? view.getText().toString() : null;
            Thread.sleep(text == null ? 100 : 0);
        }
        return text;
    }

    /** The title of the newest dialog while it shows and is a one-button dialog, else null. */
    public static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.viewOneBtnDialogTitleText);
        return title == null ? null : title.getText().toString();
    }

    /** Clicks a view of the newest showing dialog that has it. */
    public static void clickInDialog(int viewId) {
        View view = inDialog(viewId);
        if (view != null) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the newest showing dialog that has it (other screens' dialogs, e.g. the app update offer, may come later), or null. */
    private static View inDialog(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i).findViewById(viewId);
            }
        }
        return null;
    }

    /** A finger's tap (down, then up) on a view, for views that act on touches rather than clicks. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, running the main looper, until the current mom has answered (Home shows it online). */
    public static void awaitOnline(Activity screen, long millis) throws InterruptedException {
        DeviceInfo mom = ObveRioApplication.getInstance().getDataAbstract().getCurWifiDevInfo().getDeviceInfo();
        for (long end = System.currentTimeMillis() + millis; mom.getConnectionState() == OnlineState.OUTLINE
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's jack of the stand-in mom, or null while unknown. */
    public static Jack jack(int devType, int jackIndex) {
        Channel channel = ObveRioApplication.getInstance().getDataAbstract().getWifiDevInfo(MomStandIn.SN)
                .findChannel(devType, jackIndex);
        return channel == null ? null : channel.getJack();
    }

    /** Taps the jack's row on Home (expanding its area first) and then the row's button with this id. */
    public static void tapRowButton(Activity home, int devType, int jackIndex, int buttonId) throws Exception {
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.jacklistview);
        waitFor(() -> row(list, devType, jackIndex) != null, home);
        int[] row = row(list, devType, jackIndex);
        if (!list.isGroupExpanded(row[0])) {
            click(home, list, ExpandableListView.getPackedPositionForGroup(row[0]));
        }
        int flat = click(home, list, ExpandableListView.getPackedPositionForChild(row[0], row[1]));
        View button = list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(buttonId);
        assertTrue(button.isShown());
        button.performClick();
    }

    /** {group, child} of the jack's row in Home's list, or null while the list has none. */
    private static int[] row(ExpandableListView list, int devType, int jackIndex) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Jack jack = ((Channel) adapter.getChild(g, c)).getJack();
                if (jack.getDevType() == devType && jack.getJackIndex() == jackIndex) {
                    return new int[] {g, c};
                }
            }
        }
        return null;
    }

    private static int click(Activity home, ExpandableListView list, long packed) {
        layout(home);
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, flat);
        shadowOf(Looper.getMainLooper()).idle();
        layout(home);
        return flat;
    }

    /** Runs the main looper, laying the screen out, until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition, Activity screen) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            layout(screen);
            Thread.sleep(50);
        }
    }

    /** Lays the window out at a phone's size, so list rows exist as child views. */
    public static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
