package com.obverio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.model.Area;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AreaSelectedActivityTest {
    @After
    public void forget() {
        ObveRioApplication.dataAbstract = null;
    }

    @Test
    public void explore() throws Exception {
        Start.addStandInMom();
        DataAbstract data = ObveRioApplication.getInstance().getDataAbstract();
        Activity area = Start.open(new Intent(RuntimeEnvironment.getApplication(), AreaSelectedActivity.class).putExtra("Operation", 12));
        ListView lv = area.findViewById(R.id.key_location_list);
        System.out.println("count=" + lv.getAdapter().getCount());
        lv.getChildAt(0).findViewById(R.id.location_item1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog showing=" + d.isShowing());
        HorizontalScrollView strip = d.findViewById(R.id.scroll_view);
        android.widget.LinearLayout container = d.findViewById(R.id.option_layout);
        System.out.println("strip w=" + strip.getWidth() + " children=" + container.getChildCount() + " scrollX=" + strip.getScrollX());
        ((EditText) d.findViewById(R.id.edit_name)).setText("Garage");
        container.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View decor = d.getWindow().getDecorView();
        System.out.println("decor " + decor.getWidth() + "x" + decor.getHeight() + " strip " + strip.getWidth() + "x" + strip.getHeight() + " child0 " + container.getChildAt(0).getWidth() + " child1 " + container.getChildAt(1).getWidth() + " c1mw=" + container.getChildAt(1).getMeasuredWidth() + " cont h=" + container.getHeight());
        System.out.println("container w=" + container.getWidth() + " mw=" + container.getMeasuredWidth() + " layoutReq=" + container.isLayoutRequested());
        strip.scrollTo(3 * (64 + 40), 0);
        System.out.println("after scrollTo scrollX=" + strip.getScrollX());
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("scrollX=" + strip.getScrollX());
        d.findViewById(R.id.left_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Area a : data.getAreaDBInfoList()) if (a.getAreaId() >= 19 && a.getAreaId() <= 21) System.out.println("AREA " + a.getAreaId() + " " + a.getFigureType() + " " + a.getAreaName());
        System.out.println("count=" + lv.getAdapter().getCount());
        Start.save(area, 30);
    }
}
