package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.Jack;
import com.obverio.statusbtn.FourStatusButton;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start and Home's control jobs, from the launcher, against the stand-in mom. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private MomStandIn mom;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        mom = MomStandIn.start();
        Start.addStandInMom();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** J1, J3: the splash hands on to Home, which lists the stand-in mom's jacks with the states it reports. */
    @Test
    public void launcherOpensHomeShowingTheMomsJackStates() throws Exception {
        Activity home = startHome();
        List<Jack> jacks = momJacks();
        assertEquals(3, jacks.size());
        waitFor(() -> jacks.stream().allMatch(Jack::isStatusKnown), home);
        List<FourStatusButton> buttons = switchButtons(home);
        assertEquals(3, buttons.size());
        for (int i = 0; i < 3; i++) {
            assertEquals("jack mode " + jacks.get(i).getMode(), mom.isOn(0, jacks.get(i).getJackIndex()) ? 1 : 0, buttons.get(i).getBtnStatus());
        }
    }

    /** J8: a tap on a row's switch turns the mom's jack on, and Home shows it on. */
    @Test
    public void switchButtonTurnsTheJackOn() throws Exception {
        Activity home = startHome();
        Jack jack = momJacks().get(0);
        waitFor(jack::isStatusKnown, home);
        assertTrue(!mom.isOn(0, jack.getJackIndex()));
        FourStatusButton button = switchButtons(home).get(0);
        button.performClick();
        waitFor(() -> mom.isOn(0, jack.getJackIndex()), home);
        waitFor(() -> switchButtons(home).get(0).getBtnStatus() == 1, home);
    }

    private Activity startHome() throws Exception {
        Activity welcome = Start.open(new Intent(Intent.ACTION_MAIN).setClassName("com.dornevan.activity", Start.LAUNCHER));
        Intent next = Start.waitForNext(welcome, 8000);
        assertNotNull("the splash opened nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Start.open(next);
    }

    private static List<Jack> momJacks() {
        List<Jack> jacks = new ArrayList<>();
        ObveRioApplication.getInstance().getDataAbstract().getWifiDevInfoList().findMomInfo(MomStandIn.SN)
                .getDeviceGroups().forEach(group -> group.getChannels().forEach(channel -> jacks.add(channel.getJack())));
        return jacks;
    }

    private static List<FourStatusButton> switchButtons(Activity activity) {
        List<FourStatusButton> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<FourStatusButton> found) {
        if (view instanceof FourStatusButton && view.isShown()) {
            found.add((FourStatusButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    static void waitFor(BooleanSupplier condition, Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
