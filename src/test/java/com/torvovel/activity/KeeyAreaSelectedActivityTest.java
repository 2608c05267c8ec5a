package com.torvovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.activity.DevConfigActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.JackDao;
import com.obverio.layout.AreaRelativeLayout;
import com.obverio.model.Jack;
import com.obverio.ui.ThemeResources;
import java.time.Duration;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The animated area screen (no caller in the app), started directly as AreaSelectedActivity is after a setup. */
@RunWith(RobolectricTestRunner.class)
public class KeeyAreaSelectedActivityTest {
    private ActivityController<KeeyAreaSelectedActivity> screen;

    @After
    public void forget() throws Exception {
        // Closes the activity through its lifecycle first, so the screen is torn down before
        // AppState.forget acts on the shared app state.
        screen.close();
        AppState.forget();
    }

    @Test
    public void itShowsTheThemedAreasAndATapPicksOne() throws Exception {
        // Start-up is awaited first, so the reset of dataAbstract on the next line happens after
        // it.
        AppState.awaitStartUp();
        ObveRioApplication.dataAbstract = null; // this test's own tables
        ObveRioApplication app = ObveRioApplication.getInstance();
        Start.addStandInMom();
        screen = Robolectric.buildActivity(KeeyAreaSelectedActivity.class,
                new Intent(app, KeeyAreaSelectedActivity.class).putExtra("Operation", 11)).setup();
        // Runs the work that setup posted to the main looper before any views are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup areas = screen.get().findViewById(com.dornevan.activity.R.id.areaContainer);
        assertEquals(ThemeResources.selectedIcons.length, areas.getChildCount());
        // Child index 3 is compared with default area name 3 and later with area id 3 in the
        // database, so the test relies on index and area id matching.
        AreaRelativeLayout third = (AreaRelativeLayout) areas.getChildAt(3);
        assertEquals(View.VISIBLE, third.getVisibility());
        assertEquals(ThemeResources.getDefaultAreaName(app, 3),
                ((TextView) third.findViewById(com.dornevan.activity.R.id.modelName)).getText().toString());

        // One click is expected to finish this screen, start the next one and write area 3 to the
        // jacks.
        third.performClick();
        assertTrue(screen.get().isFinishing());
        Intent next = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(DevConfigActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(22, next.getIntExtra("KeyComeFrom", 0));
        for (Jack jack : new JackDao(app).queryBySN(MomStandIn.SN)) {
            assertEquals(3, jack.getAreaId());
        }
    }
}
