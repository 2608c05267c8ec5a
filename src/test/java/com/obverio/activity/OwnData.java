package com.obverio.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obverio.AppState;
import com.obverio.application.ObveRioApplication;
import com.obverio.protocol.ConfigTask;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Set-up shared by the tests that start one screen directly and read or write the app's tables. */
final class OwnData {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private OwnData() {
    }

    /**
     * This test's Application with its data layer loaded from this test's own database, as a new
     * process has it: the static one may be an earlier test's, rebuilt by that test's threads. The
     * link the start-up thread made (ConfigTask) is kept.
     */
    static ObveRioApplication app() throws InterruptedException {
        AppState.awaitStartUp();
        ObveRioApplication app = ObveRioApplication.getInstance();
        ConfigTask protocol = app.getDataAbstract().getObveRioProtocol();
        ObveRioApplication.dataAbstract = null;
        app.getDataAbstract().setObveRioProtocol(protocol);
        return app;
    }

    /** Builds and resumes the screen, as the system starts it. */
    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(ObveRioApplication.getInstance(), type));
    }

    /** Builds and resumes the screen for an intent with extras. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Call in @After: closes the screens opened (their start count is shared by every activity, so
     * one left started keeps the next test's app from coming to the foreground), then drops the data layer.
     */
    static void close() throws InterruptedException {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
        AppState.forget();
    }

    /** A tap: finger down and up on the view. */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the window out at a phone's size, so list rows exist as child views. */
    static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
