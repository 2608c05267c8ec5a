package com.obverio.activity;

import static com.obverio.AppState.DIMMER;
import static com.obverio.AppState.dialogTitle;
import static com.obverio.AppState.jack;
import static com.obverio.AppState.tap;
import static com.obverio.AppState.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.JackDao;
import com.obverio.draw.CircleButtonController;
import com.obverio.draw.DragBeelineProcess;
import com.obverio.model.DimmerLevel;
import com.obverio.model.Jack;
import com.obverio.AppState;
import java.time.Duration;
import java.util.List;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The dimmer screen, opened from the dimmer son's row on Home, against the stand-in mom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppState.WifiConnected.class)
public class DimmerControlActivityTest {
    private MomStandIn mom;
    private Jack jack;

    @Before
    public void setUp() throws Exception {
        mom = AppState.momWithSons();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.stop();
    }

    private ActivityController<DimmerControlActivity> open() throws Exception {
        HomeActivity home = AppState.homeWithSons().get();
        AppState.tapRowButton(home, DIMMER, 1, R.id.dimmer_item_rename);
        ActivityController<DimmerControlActivity> screen = AppState.next(home);
        jack = jack(DIMMER, 1);
        return screen;
    }

    /** Taps the light button until the dimmer is on: a state the app does not know yet (2, 3) is toggled at the mom. */
    private void switchOn(DimmerControlActivity screen) throws Exception {
        for (int taps = 0; taps < 4 && !(mom.isOn(DIMMER, 1) && jack.getMode() == 1); taps++) {
            tap(screen.findViewById(R.id.btnLight));
            waitFor(() -> jack.getMode() <= 1, screen);
            Thread.sleep(600); // the screen drops taps within 500 ms of each other
        }
        waitFor(() -> mom.isOn(DIMMER, 1) && jack.getMode() == 1, screen);
    }

    /** The mom's {level, turn-on %, minimum %, speed} of the dimmer, or {-1} before any was set. */
    private int[] dimmer() {
        int[] values = mom.getDimmer(DIMMER, 1);
        return values == null ? new int[] {-1} : values;
    }

    /** Sets the dial as a drag released at this percent does. */
    private void drag(DimmerControlActivity screen, int percent) throws Exception {
        Thread.sleep(600);
        screen.DimmerCallBack.ActionUpPercent(-1, percent);
        waitFor(() -> dimmer()[0] == percent && jack.getStatus() == percent, screen);
    }

    @Test
    public void dialAndLightButtonReachTheMomAndItsStateComesBack() throws Exception {
        DimmerControlActivity screen = open().get();
        switchOn(screen);
        drag(screen, 60);
        waitFor(() -> screen.dragCircle.getPercent() == 60, screen);
        Thread.sleep(600);
        tap(screen.findViewById(R.id.btnLight));
        waitFor(() -> !mom.isOn(DIMMER, 1) && jack.getMode() == 0, screen);
        assertEquals(60, dimmer()[0]);
        // a state the app did not learn (3, as refreshSwStatus leaves an unanswered query): the mom toggles the dimmer on
        jack.setState(3);
        Thread.sleep(600);
        tap(screen.findViewById(R.id.btnLight));
        waitFor(() -> mom.isOn(DIMMER, 1) && jack.getMode() == 1, screen);
        // a touch on it that is cancelled (a scroll takes it over) switches nothing
        Thread.sleep(600);
        View light = screen.findViewById(R.id.btnLight);
        light.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        light.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            assertTrue(mom.isOn(DIMMER, 1) && jack.getMode() == 1);
        }
    }

    @Test
    public void shortcutsAreAddedRenamedUsedAndDeleted() throws Exception {
        DimmerControlActivity screen = open().get();
        switchOn(screen);
        drag(screen, 40);
        waitFor(() -> screen.dragCircle.getPercent() == 40, screen);

        // "+" then release: the dial's percent becomes a shortcut
        press(screen, addButton(screen), 0, true);
        screen.shortcutRelativeLayout.performClick();
        assertEquals("[40:]", stored());

        // long press on it, "remark" in the tips, a name typed
        press(screen, 0, 40, false);
        screen.shortcutRelativeLayout.performLongClick();
        screen.shortcutCallBack.ClickTips(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.viewInputNameInput)).setText("reading");
        dialog.findViewById(R.id.viewInputNameConfirmText).performClick();
        assertEquals("[40:reading]", stored());

        // a tap on it sends its percent
        drag(screen, 70);
        Thread.sleep(600);
        press(screen, 0, 40, false);
        screen.shortcutRelativeLayout.performClick();
        waitFor(() -> dimmer()[0] == 40 && jack.getStatus() == 40, screen);

        // long press, "delete" in the tips
        Thread.sleep(600);
        press(screen, 0, 40, false);
        screen.shortcutRelativeLayout.performLongClick();
        screen.shortcutCallBack.ClickTips(false);
        assertEquals("[]", stored());
    }

    /** A finger down on ring button no, as the button reports it to the screen. */
    private static void press(DimmerControlActivity screen, int no, int percent, boolean isAddButton) {
        screen.shortcutCallBack.ActionDown();
        screen.shortcutCallBack.ActionDownPercent(no, percent, isAddButton);
    }

    private static int addButton(DimmerControlActivity screen) {
        for (Object button : screen.circularDataList) {
            if (((CircleButtonController) button).isAddBtnMode()) {
                return ((CircleButtonController) button).getNo();
            }
        }
        throw new AssertionError("no + button");
    }

    /** The dimmer's row of the Jack table. */
    private static Jack storedJack() {
        for (Jack row : new JackDao(ObveRioApplication.getInstance()).queryBySN(MomStandIn.SN)) {
            if (row.getDevType() == DIMMER && row.getJackIndex() == 1) {
                return row;
            }
        }
        throw new AssertionError("no dimmer row");
    }

    /** The dimmer's shortcuts as the Jack table holds them, "[percent:remark, ...]". */
    private static String stored() {
        StringBuilder text = new StringBuilder();
        for (DimmerLevel level : (List<DimmerLevel>) storedJack().getDimmerList()) {
            text.append(text.length() == 0 ? "" : ", ").append(level.getPercent()).append(':').append(level.getRemark());
        }
        return "[" + text + "]";
    }

    /** Advanced settings confirmed: the mom's ack comes within the timeout; a son that does not answer times out. */
    @Test
    public void advancedSettingsAreAcknowledgedOrTimeOut() throws Exception {
        DimmerControlActivity screen = open().get();
        String sent = screen.getString(R.string.N4_set_dialog_msg);
        String timeout = screen.getString(R.string.N4_set_dialog_timeout);

        confirmAdvanced(screen, 80, 20, 9);
        long end = System.currentTimeMillis() + 5000; // the ack arrives while the screen's clock stands still
        while (screen.advanSettingTimer != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        waitFor(() -> sent.equals(dialogTitle()), screen);
        assertArrayEquals(new int[] {80, 20, 9}, new int[] {dimmer()[1], dimmer()[2], dimmer()[3]});
        waitFor(() -> jack.getLevel1() == 80 && jack.getLevel3() == 20 && jack.getLevel5() == 9, screen);

        ShadowDialog.getLatestDialog().dismiss();
        mom.power(DIMMER, false);
        confirmAdvanced(screen, 90, 30, 15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(dialogTitle() == null || !timeout.equals(dialogTitle()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(timeout, dialogTitle());
        assertEquals(80, jack.getLevel1());
    }

    private static void confirmAdvanced(DimmerControlActivity screen, int turnOn, int min, int speed) {
        screen.findViewById(R.id.btnAdvance).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DragBeelineProcess) dialog.findViewById(R.id.progress2)).setPercentNoDelay(min);
        ((DragBeelineProcess) dialog.findViewById(R.id.progress1)).setPercentNoDelay(turnOn);
        ((DragBeelineProcess) dialog.findViewById(R.id.progress3)).setPercentNoDelay(speed);
        dialog.findViewById(R.id.confirmButton2RelativeLayout).performClick();
    }

    @Test
    public void lightStyleChosenShowsOnReturn() throws Exception {
        ActivityController<DimmerControlActivity> screen = open();
        screen.get().findViewById(R.id.btnLightStyle).performClick();
        screen.pause().stop();
        ActivityController<AppliancesTypeActivity> types = AppState.next(screen.get());
        ListView list = types.get().findViewById(R.id.appliancesTypeListView);
        int last = list.getAdapter().getCount() - 1;
        String name = (String) list.getAdapter().getItem(last);
        list.performItemClick(list.getAdapter().getView(last, null, list), last, list.getAdapter().getItemId(last));
        assertTrue(types.get().isFinishing());
        screen.restart().resume();
        assertEquals(name, ((TextView) screen.get().findViewById(R.id.titleName)).getText().toString());
        assertEquals(list.getAdapter().getItemId(last), storedJack().getApplianceType());
    }
}
