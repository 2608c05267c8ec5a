package com.obverio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import momsim.MomStandIn;
import com.obverio.application.ObveRioApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the program as Android does, with Robolectric as the host: the application class and the
 * launcher activity from the manifest, then the activities they start in turn. Run it with
 * {@code mvn -q test -Dtest=Start}; {@code -Dactivity=<class>} starts another declared activity.
 * A PNG of each screen goes to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppState.WifiConnected.class)
public class Start {
    public static final String LAUNCHER = "com.obverio.activity.WelcomeActivity";

    @Test
    public void start() throws Exception {
        StandIns.start();
        // Frames run as the clock moves, as on a phone, so a screen that lays itself out again on
        // every pass (AboutUsActivity) can't hold the start in one endless frame.
        ShadowChoreographer.setPaused(true);
        // The host's media player plays any sound it is given (the scan screen's beep).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        try {
            if (!"none".equals(System.getProperty("mom"))) {
                addStandInMom();
            }
            Intent next = new Intent().setClassName("com.dornevan.activity", System.getProperty("activity", LAUNCHER));
            for (int screen = 0; next != null && screen < 5; screen++) {
                Activity activity = open(next);
                next = null;
                for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; ) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                    next = shadowOf(activity).getNextStartedActivity();
                    if (next != null && next.getComponent() == null) {
                        next = null;
                    }
                    Thread.sleep(50);
                }
                save(activity, screen);
            }
        } finally {
            StandIns.stop();
        }
    }

    /**
     * The phone has the stand-in mom added already, stored as WifiDevConfigActivity stores a mom it
     * has set up; {@code -Dmom=none} starts with none.
     */
    public static void addStandInMom() {
        ObveRioApplication.getInstance().getDataAbstract().addDefaultWifiDevWithSN(MomStandIn.SN, MomStandIn.MAC,
                "home", "", MomStandIn.FACTORY_ID, MomStandIn.PRODUCTION_ID);
    }

    /** Builds and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next activity this one starts, from any thread, within the time given; null if none. */
    public static Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    public static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = 480, height = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
