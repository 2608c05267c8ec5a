package com.obverio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.obverio.StandIns;
import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.JackDao;
import com.obverio.model.Jack;
import java.util.List;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DevConfigActivityTest {
    private ObveRioApplication app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = ObveRioApplication.getInstance();
        Start.addStandInMom();
    }

    @After
    public void tearDown() throws Exception {
        StandIns.stop();
        Phone.closeAll();
        AppState.forget();
    }

    private Jack jack(int index) {
        for (Jack j : new JackDao(app).queryBySN(MomStandIn.SN)) if (j.getJackIndex() == index) return j;
        return null;
    }

    @Test
    public void explore() throws Exception {
        ActivityController<HomeActivity> home = Phone.home();
        ListView groups = home.get().findViewById(R.id.jackconfiglistview);
        System.out.println("groups=" + groups.getAdapter().getCount());
        groups.performItemClick(null, 0, 0);
        Intent next = Start.waitForNext(home.get(), 1000);
        System.out.println("NEXT " + next + " " + next.getIntExtra("KeyComeFrom", 0));
        home.pause().stop();
        ActivityController<DevConfigActivity> cfg = org.robolectric.Robolectric.buildActivity(DevConfigActivity.class, next).setup();
        DevConfigActivity screen = cfg.get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("delete vis=" + screen.findViewById(R.id.deleteLayout).getVisibility() + " label=" + ((TextView) screen.findViewById(R.id.areaNameAndRemark)).getText());
        // remark
        screen.findViewById(R.id.areaNameAndRemark).performClick();
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.viewInputNameInput)).setText("Lamp");
        Phone.clickInDialog(R.id.viewInputNameConfirmText);
        System.out.println("label=" + ((TextView) screen.findViewById(R.id.areaNameAndRemark)).getText() + " dev=" + new com.obverio.database.DevDao(app).queryBySN(MomStandIn.SN).get(0).getDevName());
        ListView jacks = screen.findViewById(R.id.configlist);
        System.out.println("jack rows=" + jacks.getAdapter().getCount() + " children=" + jacks.getChildCount());
        View row2 = jacks.getAdapter().getView(1, null, jacks);
        Phone.tap(row2.findViewById(R.id.DevConfigAdapter_Switch1_SwitchBtn));
        Phone.clickInDialog(R.id.confirm);
        System.out.println("jack2 visible=" + jack(2).isVisible());
        View row1 = jacks.getAdapter().getView(0, null, jacks);
        row1.findViewById(R.id.DevConfigAdapter_Switch1_D).performClick();
        next = Start.waitForNext(screen, 1000);
        System.out.println("NEXT " + next + " " + next.getExtras());
        cfg.pause();
        Activity types = Phone.open(next).get();
        ListView typeList = types.findViewById(R.id.appliancesTypeListView);
        typeList.performItemClick(null, 3, 3);
        System.out.println("types finishing=" + types.isFinishing() + " jack1 type=" + jack(1).getApplianceType() + " " + jack(1).getApplianceName());
        cfg.resume();
        shadowOf(Looper.getMainLooper()).idle();
        row1 = jacks.getAdapter().getView(0, null, jacks);
        System.out.println("row1 label=" + ((TextView) row1.findViewById(R.id.DevConfigAdapter_Switch1_Sub1Label)).getText());
        row1.findViewById(R.id.DevConfigAdapter_Switch1_D).performClick();
        row1 = jacks.getAdapter().getView(0, null, jacks);
        System.out.println("del vis=" + row1.findViewById(R.id.DevConfigAdapter_Switch1_Sub1_Del).getVisibility());
        row1.findViewById(R.id.DevConfigAdapter_Switch1_Sub1_Del).performClick();
        System.out.println("jack1 type=" + jack(1).getApplianceType() + " " + jack(1).getApplianceName());
        screen.findViewById(R.id.areaLocationButton).performClick();
        next = Start.waitForNext(screen, 1000);
        System.out.println("NEXT " + next + " " + next.getExtras());
        cfg.pause();
        Activity areas = Phone.open(next).get();
        ListView al = areas.findViewById(R.id.key_location_list);
        al.getAdapter().getView(2, null, al).findViewById(R.id.location_item1).performClick();
        cfg.resume();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("label=" + ((TextView) screen.findViewById(R.id.areaNameAndRemark)).getText() + " jack1 area=" + jack(1).getAreaId());
    }
}
