package com.obverio.update;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.activity.HomeActivity;
import com.obverio.activity.SettingActivity;
import com.obverio.application.AppConfig;
import com.obverio.application.ObveRioApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploreH13Test {
    @Test
    public void explore() throws Exception {
        StandIns.start();
        try {
            ObveRioApplication app = ObveRioApplication.getInstance();
            System.out.println("storageRoot=" + AppConfig.storageRoot + " apkdir=" + AppConfig.getApkDir(app) + " upl=" + app.getUploadPath());
            long t0 = System.currentTimeMillis();
            while (app.getUploadPath().isEmpty() && System.currentTimeMillis() - t0 < 10000) Thread.sleep(20);
            System.out.println("upl after " + (System.currentTimeMillis() - t0) + "ms =" + app.getUploadPath());
            HomeActivity home = (HomeActivity) Start.open(new Intent(app, HomeActivity.class));
            android.view.View b = home.findViewById(com.dornevan.activity.R.id.settingButton);
            System.out.println("settingButton=" + b);
            b.performClick();
            Intent next = Start.waitForNext(home, 3000);
            System.out.println("next=" + next);
            SettingActivity s = (SettingActivity) Start.open(next);
            System.out.println("ver text=" + ((TextView) s.findViewById(com.dornevan.activity.R.id.app_update_new_version)).getText());
            s.findViewById(com.dornevan.activity.R.id.app_update_layout).performClick();
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog() == null) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            Dialog d = ShadowDialog.getLatestDialog();
            System.out.println("dialog=" + d + " showing=" + (d != null && d.isShowing()));
            if (d != null) dump(d.getWindow().getDecorView(), "");
            d.findViewById(com.dornevan.activity.R.id.help_confirm).performClick();
            end = System.currentTimeMillis() + 5000;
            Intent inst = null;
            while (System.currentTimeMillis() < end && inst == null) {
                shadowOf(Looper.getMainLooper()).idle();
                inst = shadowOf(s).getNextStartedActivity();
                if (inst == null) inst = shadowOf(app).getNextStartedActivity();
                Thread.sleep(50);
            }
            System.out.println("install=" + inst + " files=" + java.util.Arrays.toString(new java.io.File(AppConfig.getApkDir(app)).list()));
            Dialog d2 = ShadowDialog.getLatestDialog();
            System.out.println("latest=" + d2 + " showing=" + d2.isShowing());
        } finally {
            StandIns.stop();
        }
    }

    static void dump(android.view.View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }
}
