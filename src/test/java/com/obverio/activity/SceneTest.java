package com.obverio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.application.OnlineState;
import com.obverio.mom.model.Rule;

import java.util.List;

import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J13 scenes, from Home's scene tab with the stand-in mom connected. */
@RunWith(RobolectricTestRunner.class)
public class SceneTest {
    ActivityController<HomeActivity> homeController;
    HomeActivity home;
    MomStandIn mom;

    /** Opens the screen Home starts next, as the system does (Home pauses, the new one starts, Home stops). */
    <T extends android.app.Activity> ActivityController<T> openNext(Class<T> type) throws Exception {
        Intent next = Start.waitForNext(home, 5000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        homeController.pause();
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        homeController.stop();
        idle();
        return controller;
    }

    /** Returns to Home once the screen has finished. */
    void backHome(ActivityController<?> controller) {
        assertTrue(controller.get().isFinishing());
        controller.pause();
        homeController.restart().resume();
        controller.stop().destroy();
        idle();
    }


    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIns.start();
        mom = MomStandIn.start();
        ObveRioApplication.getInstance().getDataAbstract().addDefaultWifiDevWithSN(MomStandIn.SN, MomStandIn.MAC,
                "ssid", "pwd", MomStandIn.FACTORY_ID, MomStandIn.PRODUCTION_ID);
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        home = homeController.get();
        waitFor(() -> home.currentMomInfo.getDeviceInfo().getConnectionState() != OnlineState.OUTLINE);
        home.findViewById(R.id.tabbutton_scene).performClick();
        idle();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void createAndRunScene() throws Exception {
        nameScene("Evening");
        ActivityController<SceneAppSelectActivity> selectController = openNext(SceneAppSelectActivity.class);
        SceneAppSelectActivity select = selectController.get();
        ExpandableListView jacks = select.findViewById(R.id.sceneAppSelectListView);
        layout(select);
        System.out.println("groups=" + jacks.getExpandableListAdapter().getGroupCount() + " children=" + jacks.getChildCount());
        touch(jacks.getChildAt(1).findViewById(R.id.scene_app_select_button));
        touch(jacks.getChildAt(2).findViewById(R.id.scene_app_select_button));
        select.findViewById(R.id.nextButton).performClick();
        idle();
        layout(select);
        ListView states = select.findViewById(R.id.sceneAppStateListView);
        System.out.println("state rows=" + states.getChildCount());
        touch(states.getChildAt(0).findViewById(R.id.in_btu_scenestate_item_togglebtn));
        select.findViewById(R.id.saveButton).performClick();
        idle();
        backHome(selectController);
        layout(home);
        ListView scenes = home.findViewById(R.id.sceneListView);
        System.out.println("scene rows=" + scenes.getChildCount() + " adapter=" + scenes.getAdapter().getCount());
        View row = scenes.getChildAt(0);
        System.out.println("title=" + ((android.widget.TextView) row.findViewById(R.id.ctrl_status)).getText());
        View active = row.findViewById(R.id.scene_list_item_active_btn);
        System.out.println("active enabled=" + active.isEnabled());
        touch(active);
        waitFor(() -> mom.isOn(0, 1));
        System.out.println("mom jack1=" + mom.isOn(0, 1) + " jack2=" + mom.isOn(0, 2));
    }

    void nameScene(String name) {
        home.findViewById(R.id.addSceneButton).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.viewInputNameInput)).setText(name);
        dialog.findViewById(R.id.viewInputNameConfirmText).performClick();
        idle();
    }

    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(50);
        }
    }
}
