package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.obverio.StandIns;
import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.DevDao;
import com.obverio.database.JackDao;
import com.obverio.model.Device;
import com.obverio.model.Jack;
import java.util.List;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Adding a son to the stand-in mom from Home's config tab. */
@RunWith(RobolectricTestRunner.class)
public class AddSonActivityTest {
    private static final int DIMMER_1D = 0x0f, PLUG_1S = 0x0d; // list rows 5 (left) and 4 (left)
    private ObveRioApplication app;
    private MomStandIn mom;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        mom = MomStandIn.start();
        app = ObveRioApplication.getInstance();
        Start.addStandInMom();
        // Home's config tab: "add son" is enabled once the mom is online
        ActivityController<HomeActivity> home = AppState.home();
        AppState.awaitOnline(home.get(), 15000);
        home.get().findViewById(R.id.addSonButton).performClick();
        Intent next = Start.waitForNext(home.get(), 1000);
        // Home is paused and stopped, as happens when the started screen covers it, before the
        // add-son screen is built and resumed.
        home.pause().stop();
        screen = AppState.open(next).get();
    }

    @After
    public void tearDown() throws Exception {
        StandIns.stop();
        AppState.close();
    }

    /**
     * Binds the row through the adapter with no recycled view and clicks its first cell, so it
     * works without the list being laid out.
     */
    private void pick(int row) {
        ListView types = screen.findViewById(R.id.son_type_list);
        types.getAdapter().getView(row, null, types).findViewById(R.id.in_rlt_soncell_item_1st).performClick();
    }

    /**
     * The first device stored under the mom's serial with this type, or null; the last test reads
     * null as "not stored".
     */
    private Device son(int type) {
        for (Device device : new DevDao(app).queryBySN(MomStandIn.SN)) {
            if (device.getDevType() == type) {
                return device;
            }
        }
        return null;
    }

    /**
     * Waits up to 20 s for the next started screen; a null intent fails the test. It must be the
     * area picker with Operation 11, and the son must be stored in slot 0 with the given number of
     * jacks.
     */
    private void assertStoredThenAreaAsked(int type, int jacks) throws Exception {
        Intent next = Start.waitForNext(screen, 20000);
        assertEquals(AreaSelectedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("Operation", 0));
        assertEquals(0, son(type).getDevIndex()); // the mom's first slot of that type
        List<Jack> stored = new JackDao(app).queryByDevID(son(type).getDevID());
        assertEquals(jacks, stored.size());
    }

    @Test
    public void aLearnedDimmerIsStoredThenItsAreaIsAsked() throws Exception {
        mom.learnMode = DIMMER_1D; // the son being paired
        pick(5);
        assertStoredThenAreaAsked(DIMMER_1D, 1);
    }

    @Test
    public void aPlugAfterItsGuideAndGifDialogsIsSentItsCodeAndStored() throws Exception {
        pick(4);
        // Each click goes to the newest showing dialog that has the button.
        AppState.clickInDialog(R.id.popup_confirm_btn); // plug guide 1
        AppState.clickInDialog(R.id.popup_confirm_btn); // plug guide 2, with the blinking GIF: rfSend
        assertEquals(app.getString(R.string.popup_sw_test_title), AppState.awaitDialogText(R.id.viewTwoStatusMessageText, 20000));
        AppState.clickInDialog(R.id.viewTwoStatusConfirmLayout);
        assertStoredThenAreaAsked(PLUG_1S, 1);
    }

    @Test
    public void cancelStopsLearningAndAFullRfTableIsRefused() throws Exception {
        pick(5); // no son is in pairing mode (the stand-in's default): the mom keeps learning
        // Read at once, before the countdown's first tick, so the text is the starting 60 seconds.
        Dialog countdown = ShadowDialog.getLatestDialog(); // before its first tick: the count in the form it ticks in
        assertEquals("60 " + app.getString(R.string.seconds), ((TextView) countdown.findViewById(R.id.addwilinkson_timer)).getText().toString());
        assertNotEquals("OK", ((TextView) countdown.findViewById(R.id.addwilinkson_confirm)).getText().toString()); // it stops pairing
        // Polls for up to 5 s because the mom's learning flag is set from its own thread.
        for (long end = System.currentTimeMillis() + 5000; !mom.learning && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(mom.learning);
        AppState.clickInDialog(R.id.addwilinkson_confirm);
        for (long end = System.currentTimeMillis() + 5000; mom.learning && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertFalse(mom.learning);

        mom.learnMode = DIMMER_1D;
        // Fills every RF slot with a dimmer, so the next pick must be refused and no dimmer
        // stored.
        for (int i = 0; i < MomStandIn.RF_SLOTS; i++) {
            mom.learn(DIMMER_1D);
        }
        pick(5);
        assertEquals(app.getString(R.string.no_add_son), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 20000));
        assertEquals(null, son(DIMMER_1D));
    }
}
