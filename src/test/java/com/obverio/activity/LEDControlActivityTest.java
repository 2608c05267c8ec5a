package com.obverio.activity;

import static com.obverio.AppState.LED;
import static com.obverio.AppState.waitFor;

import com.obverio.AppState;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The LED lamp screen, opened from the LED son's row on Home, against the stand-in mom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppState.WifiConnected.class)
public class LEDControlActivityTest {
    private MomStandIn mom;

    @Before
    public void setUp() throws Exception {
        mom = AppState.momWithSons();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.stop();
    }

    /** Brightness and colour temperature steps and the five light modes reach the lamp, in order. */
    @Test
    public void stepsAndLightModesReachTheLamp() throws Exception {
        HomeActivity home = AppState.homeWithSons().get();
        AppState.tapRowButton(home, LED, 1, R.id.device_item_two_status_control);
        LEDControlActivity screen = AppState.<LEDControlActivity>next(home).get();

        int[][] steps = { // button, lamp's brightness step after it (it starts at its brightest, 10)
            {R.id.JackDeviceLightness_minus, 9}, {R.id.JackDeviceLightness_minus, 8}, {R.id.JackDeviceLightness_add, 9},
            {R.id.JackDeviceColortemp_add, 8}, {R.id.JackDeviceColortemp_minus, 9}};
        for (int[] step : steps) {
            screen.findViewById(step[0]).performClick();
            waitFor(() -> mom.getLed(LED, 1)[0] == step[1], screen);
        }
        int[][] modes = {{R.id.cold_light, 1}, {R.id.natural_light, 3}, {R.id.warm_light, 2}, {R.id.night_light, 4},
            {R.id.function_code, 5}};
        for (int[] mode : modes) {
            screen.findViewById(mode[0]).performClick();
            waitFor(() -> mom.getLed(LED, 1)[1] == mode[1], screen);
        }
    }
}
