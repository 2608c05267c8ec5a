package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.application.OnlineState;
import com.obverio.protocol.ConfigTask;
import com.obverio.statusbtn.FourStatusButton;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Scenes, from Home's scene tab, with the stand-in mom known to the app and online. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    private MomStandIn mom;
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    /**
     * Set by openEditor and used by backHome, so each editor opened must be closed with backHome.
     */
    private ActivityController<SceneAppSelectActivity> editor;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        mom = MomStandIn.start();
        // The mom is made known to the app before Welcome runs, so the Home built from Welcome's
        // intent shows it.
        Start.addStandInMom();
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Welcome has up to 8 seconds to start Home; that intent builds the Home under test.
        Intent toHome = Start.waitForNext(welcome.get(), 8000);
        // Welcome is paused before Home is set up and stopped and destroyed after it, the order of
        // a real transition.
        welcome.pause();
        homeController = Robolectric.buildActivity(HomeActivity.class, toHome).setup();
        welcome.stop().destroy();
        home = homeController.get();
        // Commands sent while the mom shows as OUTLINE would not reach it.
        waitFor(() -> home.currentMomInfo.getDeviceInfo().getConnectionState() != OnlineState.OUTLINE);
        home.findViewById(R.id.tabbutton_scene).performClick();
        idle();
    }

    @After
    public void tearDown() throws InterruptedException {
        ConfigTask links = ObveRioApplication.getInstance().getDataAbstract().getObveRioProtocol();
        homeController.pause().stop().destroy();
        links.removeAllLanTCPThread();
        links.stopThread();
        StandIns.stop();
        AppState.forget();
    }

    /** Add, name, pick jacks 1 and 2 with 1 on and 2 off, save; "active" on its row: the mom sets them, Home shows it. */
    @Test
    public void createdSceneRunsOnTheMom() throws Exception {
        SceneAppSelectActivity select = openEditor("Evening");
        ExpandableListView jacks = select.findViewById(R.id.sceneAppSelectListView);
        // Rows are the list's laid-out children, which is why the editor was laid out when opened.
        tap(jacks.getChildAt(1).findViewById(R.id.scene_app_select_button)); // group 0: jack 1
        tap(jacks.getChildAt(2).findViewById(R.id.scene_app_select_button)); // jack 2
        select.findViewById(R.id.nextButton).performClick();
        // The next page's list must be laid out before its rows exist.
        layout(select);
        ListView states = select.findViewById(R.id.sceneAppStateListView);
        // Only jack 1's toggle is tapped, so jack 2 keeps its default, off.
        tap(states.getChildAt(0).findViewById(R.id.in_btu_scenestate_item_togglebtn)); // jack 1: on
        select.findViewById(R.id.saveButton).performClick();
        // Saving finishes the editor, and control goes back to Home.
        backHome();

        ListView scenes = home.findViewById(R.id.sceneListView);
        assertEquals(1, scenes.getChildCount());
        assertEquals("Evening", ((TextView) scenes.getChildAt(0).findViewById(R.id.ctrl_status)).getText().toString());
        tap(scenes.getChildAt(0).findViewById(R.id.scene_list_item_active_btn));
        // Waits for the mom to turn jack 1 on, then checks that jack 2 stayed off.
        waitFor(() -> mom.isOn(0, 1));
        assertFalse(mom.isOn(0, 2));
        home.findViewById(R.id.tabbutton_home).performClick();
        // switches() lays Home out on each call, so the condition is re-checked after every poll.
        waitFor(() -> switches().size() == 3 && switches().get(0).getBtnStatus() == 1);
        assertEquals(0, switches().get(1).getBtnStatus());
    }

    /** A name the mom's scenes already have is refused with a notice: no editor opens, no scene is added. */
    @Test
    public void duplicateSceneNameIsRefused() throws Exception {
        SceneAppSelectActivity select = openEditor("Evening");
        select.findViewById(R.id.nextButton).performClick();
        // Saving with no jacks still adds a scene, which leaves exactly one rule.
        select.findViewById(R.id.saveButton).performClick(); // no jacks yet
        backHome();
        assertEquals(1, home.currentMomInfo.getRules().size());

        // Naming a second scene with the same name must be refused.
        nameScene("Evening");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(home.getString(R.string.repeat_scene_name),
                ((TextView) notice.findViewById(R.id.viewOneBtnDialogTitleText)).getText().toString());
        // No activity was started: the editor did not open.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, home.currentMomInfo.getRules().size());
    }

    /** Add -> name dialog -> OK. */
    private void nameScene(String name) {
        home.findViewById(R.id.addSceneButton).performClick();
        idle();
        // The name dialog is the latest dialog once the looper has run the add button's work.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.viewInputNameInput)).setText(name);
        dialog.findViewById(R.id.viewInputNameConfirmText).performClick();
        idle();
    }

    /** Names a new scene and opens the editor Home starts, as the system does (Home pauses, it starts, Home stops). */
    private SceneAppSelectActivity openEditor(String name) throws Exception {
        nameScene(name);
        // Waits up to 5 seconds for the intent Home starts and checks that it targets the editor.
        Intent intent = Start.waitForNext(home, 5000);
        assertEquals(SceneAppSelectActivity.class.getName(), intent.getComponent().getClassName());
        // Home pauses, the editor is set up, then Home stops, as the system orders it.
        homeController.pause();
        editor = Robolectric.buildActivity(SceneAppSelectActivity.class, intent).setup();
        homeController.stop();
        layout(editor.get());
        return editor.get();
    }

    /** The editor has finished: back to Home. */
    private void backHome() {
        // The editor must already be finishing, for example after save. It is paused, Home is
        // restarted and resumed, then the editor is stopped and destroyed.
        assertTrue(editor.get().isFinishing());
        editor.pause();
        homeController.restart().resume();
        editor.stop().destroy();
        layout(home);
    }

    /** Home's visible switch buttons, in row order. */
    private List<FourStatusButton> switches() {
        layout(home);
        List<FourStatusButton> found = new ArrayList<>();
        // Breadth-first walk from the decor view; buttons are collected in visit order, and only
        // those actually shown count.
        List<View> views = new ArrayList<>(List.of(home.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View view = views.remove(0);
            if (view instanceof FourStatusButton && view.isShown()) {
                found.add((FourStatusButton) view);
            }
            // The loop condition is false for a view that is not a ViewGroup, so leaves add
            // nothing to the queue.
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return found;
    }

    /** A finger's tap (the status buttons act on touches). */
    private static void tap(View view) {
        // Both events share the same down time; the up event comes 50 ms later at (1,1), inside
        // the view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void layout(Activity activity) {
        idle();
        View root = activity.getWindow().getDecorView();
        // Measures exactly 480 by 800 and lays out; without this pass the lists create no row
        // children and getChildAt returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms for up to 15 seconds, idling the main looper each round; a timeout
        // fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }
    }
}
