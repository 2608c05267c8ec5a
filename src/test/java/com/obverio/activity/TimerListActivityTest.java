package com.obverio.activity;

import static com.obverio.AppState.dialogTitle;
import static com.obverio.AppState.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.TimerDao;
import com.obverio.model.TimerConfig;
import com.obverio.AppState;
import java.util.Calendar;
import java.util.List;
import kankan.wheel.widget.WheelView;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The timers of the mom's switch jack 1, from the timer button of its row on Home, against the stand-in mom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppState.WifiConnected.class)
public class TimerListActivityTest {
    private MomStandIn mom;
    private ActivityController<HomeActivity> home;
    private ActivityController<TimerListActivity> list;

    @Before
    public void setUp() throws Exception {
        mom = AppState.momWithSons();
        home = AppState.homeWithSons();
        AppState.tapRowButton(home.get(), 0, 1, R.id.switch_item_setting);
        list = AppState.next(home.get());
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.stop();
    }

    /** Added at 12:30 on Mondays, edited to 13:15, switched off, deleted: the mom's timer table and the DB follow. */
    @Test
    public void timerIsAddedEditedSwitchedOffAndDeleted() throws Exception {
        done(edit(add(), 12, 30, R.id.monday).findViewById(R.id.btn_next));
        assertEquals("0,1,2,1,1,1,1", withoutTime(mom.getTimer(0)));
        TimerConfig stored = stored().get(0);
        assertEquals("12:30 2", hourMinute(stored.getActionTime()) + " " + stored.getWeekMask());
        assertEquals(1, rows().getAdapter().getCount());

        done(edit(open(0), 13, 15).findViewById(R.id.btn_next));
        assertEquals("13:15", hourMinute(stored().get(0).getActionTime()));
        assertEquals(Integer.toHexString(stored().get(0).getActionTime()).toUpperCase(), mom.getTimer(0).split(",")[1]);

        AppState.tap(rows().getChildAt(0).findViewById(R.id.toggleButton)); // a finger, which a toggle that takes no taps ignores
        waitFor(() -> mom.getTimer(0).split(",")[3].equals("0"), list.get());
        assertEquals(list.get().getString(R.string.off), ((TextView) rows().getChildAt(0).findViewById(R.id.toggleButton)).getText().toString());

        done(open(0).findViewById(R.id.btn_delete_timer));
        assertNull(mom.getTimer(0));
        assertTrue(stored().isEmpty());
        assertEquals(0, rows().getAdapter().getCount());
    }

    /** Failure 1: the mom's timer table is full, the new timer is refused and not stored. */
    @Test
    public void fullTimerTableRefusesANewTimer() throws Exception {
        for (int i = 0; i < 16; i++) { // another phone filled the table
            ObveRioApplication.getInstance().getTaskCallback().addTimer(MomStandIn.SN, "0,7FFFFFFF,0,1,1,1,2");
        }
        TimerSettingActivity setting = edit(add(), 9, 0);
        setting.findViewById(R.id.btn_next).performClick();
        waitFor(() -> setting.getString(R.string.timer_num_upper_limit).equals(dialogTitle()), setting);
        assertTrue(stored().isEmpty());
    }

    /** Failure 2: timers another phone deleted on the mom after Home synced them; switching, editing and deleting each drops the app's copy. */
    @Test
    public void timerGoneFromTheMomIsDroppedHere() throws Exception {
        for (int hour = 1; hour <= 3; hour++) {
            done(edit(add(), hour, 0).findViewById(R.id.btn_next));
        }
        list.pause(); // Home comes back, and syncs the mom's timers as it does
        home.pause().stop().restart().resume();
        waitFor(() -> stored().stream().allMatch(t -> t.getRelayMask().size() > 1), home.get()); // the mom's masks
        home.pause().stop();
        list.resume();
        for (int i = 0; i < 3; i++) {
            ObveRioApplication.getInstance().getTaskCallback().deleteTimer(MomStandIn.SN, i);
        }

        AppState.tap(rows().getChildAt(0).findViewById(R.id.toggleButton));
        waitFor(() -> list.get().getString(R.string.TimerDeleted).equals(dialogTitle()), list.get());
        assertEquals(2, stored().size());

        TimerSettingActivity edit = edit(open(0), 4, 0);
        edit.findViewById(R.id.btn_next).performClick();
        waitFor(() -> edit.getString(R.string.timer_msg_description).equals(dialogTitle()), edit);
        assertEquals(1, stored().size());
        list.resume();

        TimerSettingActivity delete = open(0);
        delete.findViewById(R.id.btn_delete_timer).performClick();
        waitFor(() -> delete.getString(R.string.timer_msg_description).equals(dialogTitle()), delete);
        assertTrue(stored().isEmpty());
        list.resume();
        assertEquals(0, rows().getAdapter().getCount());
    }

    /** "+" on the list: the setting screen for a new timer. */
    private TimerSettingActivity add() throws Exception {
        list.get().findViewById(R.id.add_timer_button).performClick();
        return setting();
    }

    /** A tap on the list's row: the setting screen for that timer. */
    private TimerSettingActivity open(int row) throws Exception {
        ListView rows = rows();
        rows.performItemClick(rows.getChildAt(row), row, row);
        return setting();
    }

    private TimerSettingActivity setting() throws Exception {
        list.pause();
        return AppState.<TimerSettingActivity>next(list.get()).get();
    }

    /** The wheels turned to hour:minute, and the repeat screen's day rows ticked when days are given. */
    private TimerSettingActivity edit(TimerSettingActivity setting, int hour, int minute, int... days) throws Exception {
        ((WheelView) setting.findViewById(R.id.time_hour)).setCurrentItem(hour);
        ((WheelView) setting.findViewById(R.id.time_mins)).setCurrentItem(minute);
        if (days.length > 0) {
            setting.findViewById(R.id.timer_button_setting_layout).performClick();
            TimerCustomRepeatActivity repeat = AppState.<TimerCustomRepeatActivity>next(setting).get();
            for (int day : days) {
                repeat.findViewById(day).performClick();
            }
            repeat.findViewById(R.id.confirm_repeat_linear).performClick();
            shadowOf(setting).receiveResult(repeat.getIntent(), shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        }
        return setting;
    }

    /** Taps the button and waits until the setting screen closes, back on the list. */
    private void done(android.view.View button) throws Exception {
        TimerSettingActivity setting = (TimerSettingActivity) button.getContext();
        button.performClick();
        waitFor(setting::isFinishing, setting);
        list.resume();
    }

    private ListView rows() throws InterruptedException {
        ListView rows = list.get().findViewById(R.id.timerlist);
        waitFor(() -> rows.getChildCount() == rows.getAdapter().getCount(), list.get());
        return rows;
    }

    private static List<TimerConfig> stored() {
        return new TimerDao(ObveRioApplication.getInstance()).queryBySN(MomStandIn.SN);
    }

    /** A timer line with its action time left out. */
    private static String withoutTime(String line) {
        return line.replaceFirst(",[0-9A-F]+,", ",1,");
    }

    private static String hourMinute(int actionTime) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(actionTime * 1000L);
        return String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }
}
