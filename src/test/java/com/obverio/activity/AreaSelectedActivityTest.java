package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.AreaDao;
import com.obverio.database.JackDao;
import com.obverio.model.Area;
import com.obverio.model.Jack;
import java.time.Duration;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The area screen as DevConfigActivity opens it (Operation 12) for the stand-in mom's group. */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectedActivityTest {
    private ObveRioApplication app;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        app = AppState.app();
        Start.addStandInMom(); // its group is the current one
    }

    @After
    public void forget() throws Exception {
        AppState.close();
    }

    private Activity open() throws Exception {
        Activity screen = AppState.open(new Intent(app, AreaSelectedActivity.class).putExtra("Operation", 12)).get();
        list = screen.findViewById(R.id.key_location_list);
        return screen;
    }

    /** Row r as the list binds it (two areas a row; the first row starts with "add"). */
    private View row(int r) {
        return list.getAdapter().getView(r, null, list);
    }

    private Area stored(int areaId) {
        return new AreaDao(app).getArea("default_user", areaId);
    }

    /** In the area dialog: types the name, scrolls the icon strip to icon k (0: leaves it) and lifts the finger, confirms. */
    private void fillDialog(String name, int k) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        // the icons are added while the strip is laid out; a device measures them in a second pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        dialog.findViewById(R.id.option_layout).requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        HorizontalScrollView strip = dialog.findViewById(R.id.scroll_view);
        int slot = ((BitmapDrawable) app.getResources().getDrawable(R.drawable.ic_add_figure)).getBitmap().getWidth() + 40;
        if (k > 0) {
            strip.scrollTo((k - 1) * slot, 0);
            long now = SystemClock.uptimeMillis();
            strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog.findViewById(R.id.left_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void areasAreAddedRenamedReIconedAndDeleted() throws Exception {
        open();
        int rows = list.getAdapter().getCount();
        row(0).findViewById(R.id.location_item1).performClick(); // "add"
        fillDialog("Garage", 4);
        assertEquals("Garage", stored(20).getAreaName()); // the first free slot after the 19 default areas
        assertEquals(4, stored(20).getFigureType());
        assertEquals(rows + 1, list.getAdapter().getCount());

        // long press shows the item's delete/edit buttons; edit renames and re-icons it
        View item = row(10).findViewById(R.id.location_item1);
        assertTrue(item.performLongClick());
        row(10).findViewById(R.id.button2_layout).performClick();
        fillDialog("Workshop", 6);
        assertEquals("Workshop", stored(20).getAreaName());
        assertEquals(6, stored(20).getFigureType());
        // renamed with the strip untouched, it keeps the icon the dialog shows: its own
        row(10).findViewById(R.id.location_item1).performLongClick();
        row(10).findViewById(R.id.button2_layout).performClick();
        fillDialog("Shed", 0);
        assertEquals("Shed", stored(20).getAreaName());
        assertEquals(6, stored(20).getFigureType());

        // a free area (3, right of row 1) is deleted: it becomes an empty slot and leaves the list
        row(1).findViewById(R.id.button3).performLongClick();
        row(1).findViewById(R.id.button1_layout_2).performClick();
        assertEquals(0, stored(3).getFigureType());
        assertEquals(rows, list.getAdapter().getCount());

        // added with the strip untouched, it gets the icon the dialog shows first (1) in the freed slot
        row(0).findViewById(R.id.location_item1).performClick();
        fillDialog("Attic", 0);
        assertEquals("Attic", stored(3).getAreaName());
        assertEquals(1, stored(3).getFigureType());
    }

    @Test
    public void pickingMovesTheGroupThereAndAnAreaInUseIsNotDeleted() throws Exception {
        Activity screen = open();
        row(1).findViewById(R.id.location_item1).performClick(); // area 2
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity()); // Operation 12 only closes
        for (Jack jack : new JackDao(app).queryBySN(MomStandIn.SN)) {
            assertEquals(2, jack.getAreaId());
        }

        open();
        String name = stored(2).getAreaName();
        row(1).findViewById(R.id.location_item1).performLongClick();
        row(1).findViewById(R.id.button1_layout).performClick();
        assertEquals(app.getString(R.string.select_is_used_area_tip), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 1000));
        assertEquals(2, stored(2).getFigureType());
        assertEquals(name, stored(2).getAreaName());
    }
}
