package com.obverio.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.mom.model.Channel;
import com.obverio.model.Jack;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import momsim.MomStandIn;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home with the stand-in mom known to the app (added as J14 ends) and holding, besides its own
 * three switch jacks, a dimmer son and an LED son; and the taps a user makes on Home's rows.
 */
final class HomeRows {
    static final int DIMMER = 0x0f; // sonDimmer_1D
    static final int LED = 0x0e; // sonLED_1S

    /** The screens a test opened. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private HomeRows() {
    }

    /** Starts the stand-ins with the sons paired to the mom and the mom added to the app. */
    static MomStandIn momWithSons() throws Exception {
        StandIns.start();
        MomStandIn mom = MomStandIn.start();
        mom.learn(DIMMER);
        mom.learn(LED);
        Start.addStandInMom();
        return mom;
    }

    /** Closes the screens the test opened, so BaseActivity's count of started ones is 0 again; then AppState.forget(). */
    static void stop() throws InterruptedException {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
        AppState.forget();
        StandIns.stop();
    }

    /** Home, as the launcher's splash opens it, once the mom's getAck has listed its sons. */
    static ActivityController<HomeActivity> home() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        opened.add(welcome);
        ActivityController<HomeActivity> home = next(welcome.get());
        waitFor(() -> jack(DIMMER, 1) != null && jack(LED, 1) != null, home.get());
        return home;
    }

    /** The app's jack of the stand-in mom, or null while unknown. */
    static Jack jack(int devType, int jackIndex) {
        Channel channel = ObveRioApplication.getInstance().getDataAbstract().getWifiDevInfo(MomStandIn.SN)
                .findChannel(devType, jackIndex);
        return channel == null ? null : channel.getJack();
    }

    /** Taps the jack's row (expanding its area first) and then the row's button with this id. */
    static void tapRowButton(Activity home, int devType, int jackIndex, int buttonId) throws Exception {
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.jacklistview);
        waitFor(() -> row(list, devType, jackIndex) != null, home);
        int[] row = row(list, devType, jackIndex);
        if (!list.isGroupExpanded(row[0])) {
            click(list, ExpandableListView.getPackedPositionForGroup(row[0]));
        }
        int flat = click(list, ExpandableListView.getPackedPositionForChild(row[0], row[1]));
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

    private static int click(ExpandableListView list, long packed) throws Exception {
        layout(list.getRootView());
        int flat = list.getFlatListPosition(packed);
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, flat);
        shadowOf(Looper.getMainLooper()).idle();
        layout(list.getRootView());
        return flat;
    }

    /** A finger's tap on a view (for views that act on touches, not on performClick). */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started next, built and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> next(Activity from) throws Exception {
        Intent intent = Start.waitForNext(from, 10000);
        assertNotNull("nothing was started", intent);
        ActivityController<T> next = Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(next);
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** The title of the newest one-button dialog while it shows, else null. */
    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(R.id.viewOneBtnDialogTitleText);
        return title == null ? null : title.getText().toString();
    }

    static void waitFor(BooleanSupplier condition, Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            layout(activity.getWindow().getDecorView());
            Thread.sleep(50);
        }
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
