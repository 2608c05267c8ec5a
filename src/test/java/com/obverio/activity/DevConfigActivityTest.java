package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.DevDao;
import com.obverio.database.JackDao;
import com.obverio.model.Device;
import com.obverio.model.Jack;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A group's configuration (KeyComeFrom 21), opened from a row of Home's config tab. */
@RunWith(RobolectricTestRunner.class)
public class DevConfigActivityTest {
    /**
     * The son number given to the mom's learn call in setUp and later to isPaired, so pairing and
     * the deletion check refer to the same son.
     */
    private static final int DIMMER_1D = 0x0f;
    private ObveRioApplication app;
    private MomStandIn mom;
    private ActivityController<DevConfigActivity> config;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        mom = MomStandIn.start();
        mom.learn(DIMMER_1D); // a dimmer son paired to the mom, which reports it once online
        app = ObveRioApplication.getInstance();
        Start.addStandInMom();
    }

    @After
    public void tearDown() throws Exception {
        StandIns.stop();
        AppState.close();
    }

    /** Home's config tab, row `row`: opens that group's configuration. */
    private DevConfigActivity open(int row) throws Exception {
        ActivityController<HomeActivity> home = AppState.home();
        AppState.awaitOnline(home.get(), 15000);
        ListView groups = home.get().findViewById(R.id.jackconfiglistview);
        // Polls for up to 10 s until the adapter holds more than row entries. For row 1 the son's
        // row only appears after the mom's report, so clicking at once would target a position the
        // list does not have yet.
        for (long end = System.currentTimeMillis() + 10000; groups.getAdapter().getCount() <= row
                && System.currentTimeMillis() < end; ) {
            Start.waitForNext(home.get(), 100); // the son's row comes with the mom's report
        }
        groups.performItemClick(null, row, row);
        Intent next = Start.waitForNext(home.get(), 1000);
        assertEquals(21, next.getIntExtra("KeyComeFrom", 0));
        // Home is paused and stopped before the configuration is built from the intent, so the
        // configuration is the only resumed screen.
        home.pause().stop();
        config = AppState.open(next);
        return config.get();
    }

    /** The screen the configuration starts, opened over it (it pauses meanwhile). */
    private Activity next(Activity screen) throws Exception {
        Intent next = Start.waitForNext(screen, 1000);
        config.pause();
        return AppState.open(next).get();
    }

    private void back() {
        // Resuming runs the configuration's resume handling for whatever the closed screen chose.
        // Idling the main looper lets posted work finish before the next Jack table read.
        config.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Jack jack(int index) {
        // Queries the Jack table afresh on each call, so it sees what the screen stored rather
        // than an object held in memory. It returns null when no jack of the mom has that index.
        for (Jack jack : new JackDao(app).queryBySN(MomStandIn.SN)) {
            if (jack.getJackIndex() == index) {
                return jack;
            }
        }
        return null;
    }

    @Test
    public void theMomsGroupGetsRemarkHiddenJackApplianceAndArea() throws Exception {
        DevConfigActivity screen = open(0);
        assertEquals(View.GONE, screen.findViewById(R.id.deleteLayout).getVisibility()); // the mom itself is not deleted here
        TextView label = screen.findViewById(R.id.areaNameAndRemark);

        label.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.viewInputNameInput)).setText("Lamp");
        AppState.clickInDialog(R.id.viewInputNameConfirmText);
        assertEquals("Lamp", new DevDao(app).queryBySN(MomStandIn.SN).get(0).getDevName());
        assertTrue(label.getText().toString().endsWith("(Lamp)"));

        ListView jacks = screen.findViewById(R.id.configlist);
        // Adapter position 1 is checked below as jack index 2: list positions count from 0, while
        // jack indexes start at 1 here (position 0 is jack 1).
        AppState.tap(jacks.getAdapter().getView(1, null, jacks).findViewById(R.id.DevConfigAdapter_Switch1_SwitchBtn));
        AppState.clickInDialog(R.id.confirm); // "hide this jack?"
        assertFalse(jack(2).isVisible());

        // jack 1's first appliance slot is empty: its button opens the type list
        jacks.getAdapter().getView(0, null, jacks).findViewById(R.id.DevConfigAdapter_Switch1_D).performClick();
        ListView types = next(screen).findViewById(R.id.appliancesTypeListView);
        // Picks the fourth type. The test only requires that some nonzero appliance type is stored
        // and that its name shows in the slot label.
        types.performItemClick(null, 3, 3);
        back();
        int type = jack(1).getApplianceType();
        assertTrue(type != 0);
        assertEquals(jack(1).getApplianceName(), ((TextView) jacks.getAdapter().getView(0, null, jacks)
                .findViewById(R.id.DevConfigAdapter_Switch1_Sub1Label)).getText().toString());
        // now the slot's button shows delete, which empties it again
        jacks.getAdapter().getView(0, null, jacks).findViewById(R.id.DevConfigAdapter_Switch1_D).performClick();
        View delete = jacks.getAdapter().getView(0, null, jacks).findViewById(R.id.DevConfigAdapter_Switch1_Sub1_Del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(0, jack(1).getApplianceType());

        screen.findViewById(R.id.areaLocationButton).performClick();
        ListView areas = next(screen).findViewById(R.id.key_location_list);
        areas.getAdapter().getView(2, null, areas).findViewById(R.id.location_item1).performClick(); // area 4
        back();
        assertEquals(4, jack(1).getAreaId());
        // The label now holds the chosen area's name first and, from the earlier step, the remark
        // in parentheses last.
        assertTrue(label.getText().toString().startsWith(app.getDataAbstract().getAreaDBInfo(4).getAreaName()));
    }

    @Test
    public void aSonIsDeletedAtTheMom() throws Exception {
        DevConfigActivity screen = open(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.deleteLayout).getVisibility());
        screen.findViewById(R.id.deleteButton).performClick();
        AppState.clickInDialog(R.id.confirm);
        assertTrue(screen.isFinishing());
        assertFalse(mom.isPaired(DIMMER_1D, 0));
        for (Device device : new DevDao(app).queryBySN(MomStandIn.SN)) {
            assertEquals(0, device.getDevType());
        }
        // After the delete, the screen finishes, the mom no longer pairs the son, and every device
        // row for the mom's SN has type 0. The Jack table keeps 3 rows for the mom.
        assertEquals(3, new JackDao(app).queryBySN(MomStandIn.SN).size());
    }
}
