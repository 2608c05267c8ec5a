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
            int cflat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
            list.performItemClick(list.getChildAt(cflat - list.getFirstVisiblePosition()), cflat, 0);
            idle(home, 3);
            View row = list.getChildAt(cflat - list.getFirstVisiblePosition());
            View setting = row.findViewById(com.dornevan.activity.R.id.switch_item_setting);
            System.out.println("setting " + setting + " shown " + (setting != null && setting.isShown()));
            setting.performClick();
            Intent next = Start.waitForNext(home, 3000);
            System.out.println("NEXT " + next);
            Activity timers = Start.open(next);
            Start.save(timers, 11);
            timers.findViewById(com.dornevan.activity.R.id.add_timer_button).performClick();
            Intent setIntent = Start.waitForNext(timers, 3000);
            System.out.println("NEXT " + setIntent);
            TimerSettingActivity setting2 = (TimerSettingActivity) Start.open(setIntent);
            ((kankan.wheel.widget.WheelView) setting2.findViewById(com.dornevan.activity.R.id.time_hour)).setCurrentItem(7);
            ((kankan.wheel.widget.WheelView) setting2.findViewById(com.dornevan.activity.R.id.time_mins)).setCurrentItem(30);
            setting2.findViewById(com.dornevan.activity.R.id.timer_button_setting_layout).performClick();
            Intent repIntent = Start.waitForNext(setting2, 3000);
            System.out.println("NEXT " + repIntent);
            Activity rep = Start.open(repIntent);
            rep.findViewById(com.dornevan.activity.R.id.monday).performClick();
            rep.findViewById(com.dornevan.activity.R.id.confirm_repeat_linear).performClick();
            System.out.println("REP result " + shadowOf(rep).getResultCode() + " finishing " + rep.isFinishing());
            shadowOf(setting2).receiveResult(repIntent, shadowOf(rep).getResultCode(), shadowOf(rep).getResultIntent());
            Start.save(setting2, 12);
            setting2.findViewById(com.dornevan.activity.R.id.btn_next).performClick();
            for (int i = 0; i < 40 && !setting2.isFinishing(); i++) idle(setting2, 1);
            System.out.println("SET finishing " + setting2.isFinishing() + " mom timer0 " + mom.getTimer(0));
            idle(timers, 5);
            Start.save(timers, 13);
            System.out.println("LIST count " + ((android.widget.ListView) timers.findViewById(com.dornevan.activity.R.id.timerlist)).getAdapter().getCount());
        } finally {
            StandIns.stop();
        }
    }
}
