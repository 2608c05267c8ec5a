package com.obverio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.MomInfo;
import momsim.MomStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DcExplore {
    static void idle(Activity a, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            View root = a.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Thread.sleep(100);
        }
    }

    @Test
    public void explore() throws Exception {
        StandIns.start();
        try {
            MomStandIn mom = MomStandIn.start();
            mom.learn(0x0f);
            mom.learn(0x0e);
            Start.addStandInMom();
            Activity welcome = Start.open(new Intent(Intent.ACTION_MAIN).setClassName("com.dornevan.activity", Start.LAUNCHER));
            Activity home = Start.open(Start.waitForNext(welcome, 8000));
            MomInfo info = ObveRioApplication.getInstance().getDataAbstract().getWifiDevInfo(MomStandIn.SN);
            idle(home, 30);
            ExpandableListView list = (ExpandableListView) home.findViewById(com.dornevan.activity.R.id.jacklistview);
            ExpandableListAdapter ad = list.getExpandableListAdapter();
            System.out.println("GROUPS " + ad.getGroupCount());
            for (int g = 0; g < ad.getGroupCount(); g++) {
                for (int c = 0; c < ad.getChildrenCount(g); c++) {
                    Channel ch = (Channel) ad.getChild(g, c);
                    System.out.println("G" + g + " C" + c + " type=" + ch.getJack().getDevType() + " idx=" + ch.getJack().getJackIndex());
                }
            }
            int g = ad.getGroupCount() - 1;
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
            System.out.println("flat group " + flat + " first " + list.getFirstVisiblePosition() + " children " + list.getChildCount());
            list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, g);
            idle(home, 3);
            System.out.println("expanded " + list.isGroupExpanded(g));
            Start.save(home, 9);
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                Channel ch = (Channel) ad.getChild(g, c);
                System.out.println("G" + g + " C" + c + " type=" + ch.getJack().getDevType() + " idx=" + ch.getJack().getJackIndex());
            }
            int cflat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 1));
            list.performItemClick(list.getChildAt(cflat - list.getFirstVisiblePosition()), cflat, 0);
            idle(home, 3);
            Start.save(home, 10);
            View row = list.getChildAt(cflat - list.getFirstVisiblePosition());
            View rename = row.findViewById(com.dornevan.activity.R.id.dimmer_item_rename);
            System.out.println("rename " + rename + " shown " + (rename != null && rename.isShown()));
            rename.performClick();
            Intent next = Start.waitForNext(home, 3000);
            System.out.println("NEXT " + next);
            Activity dimmer = Start.open(next);
            Start.save(dimmer, 11);
        } finally {
            StandIns.stop();
        }
    }
}
