/*
 * Drives the per-mom management screen end to end under Robolectric. setUp starts StandIns and a
 * MomStandIn and puts the app on the router. manage() then walks Home, Settings and the mom list
 * to open the screen for MomStandIn.SN. Every test works through that screen (renaming, moving the
 * mom to another Wi-Fi, deleting it, or asking for a firmware upgrade) and checks the stored
 * DeviceInfo, the dialog texts or the MomStandIn's own fields. tearDown puts WebHost.root back to
 * stubs/www, because one test points it at a temporary directory, then stops StandIns and closes
 * AppState.
 */
package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.DeviceInfo;
import com.obverio.ui.Mode;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.WebHost;

/** A mom's own screen, from Settings' mom list. */
@RunWith(RobolectricTestRunner.class)
public class WifiDevManageActivityTest {
    private ObveRioApplication app;
    private MomStandIn mom;

    /**
     * Runs before each test, so every test gets a new MomStandIn whose firmware starts at 1.0.0,
     * the version the failure and unsupported tests expect to remain.
     */
    @Before
    public void setUp() throws Exception {
        StandIns.start();
        mom = MomStandIn.start();
        app = ObveRioApplication.getInstance();
        AppState.onRouter();
    }

    @After
    public void tearDown() throws Exception {
        // Reset here because aFirmwareTheServerLacksIsNotTaken redirects WebHost.root to a
        // temporary directory; without this, later tests would read its 1.0.2 version file.
        WebHost.root = new File("stubs/www");
        StandIns.stop();
        AppState.close();
    }

    /**
     * Queries the Wi-Fi device table afresh on each call, so assertions see what the screen wrote;
     * it returns null once the mom is deleted.
     */
    private DeviceInfo stored() {
        return app.getDataAbstract().getWiFiDeviceDB().queryBySN(MomStandIn.SN);
    }

    /** Home (once the mom has answered) -> Settings -> the mom's row. */
    private Activity manage() throws Exception {
        // The mom is added only when no row exists. The second manage() in the rename test reuses
        // the reconfigured row, and aMomWithoutProductionIdCannotBeUpgraded stores its own row
        // first, so it skips this.
        if (stored() == null) {
            Start.addStandInMom();
        }
        ActivityController<HomeActivity> home = AppState.home();
        // Waits up to 15 s for Home to report the mom online.
        AppState.awaitOnline(home.get(), 15000);
        DeviceInfo known = app.getDataAbstract().getWifiDevInfo(MomStandIn.SN).getDeviceInfo();
        // Polls for up to 10 s until the app's in-memory firmware version equals the MomStandIn's.
        // For example, a mom set to 1.0.1 must be seen as 1.0.1 before the upgrade check can
        // answer that there is no new version.
        for (long end = System.currentTimeMillis() + 10000; !known.getFwVersion().equals(mom.fwVersion)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(100); // its replies also tell the app its firmware version
        }
        home.get().findViewById(R.id.settingButton).performClick();
        Intent next = Start.waitForNext(home.get(), 1000);
        // Home is paused and stopped before Settings is created, so only one screen is resumed at
        // a time.
        home.pause().stop();
        Activity settings = AppState.open(next).get();
        ((ListView) settings.findViewById(R.id.momListView)).performItemClick(null, 0, 0);
        next = Start.waitForNext(settings, 1000);
        // Row 0 of the mom list must be this mom; the KeySN extra tells the management screen
        // which mom to show.
        assertEquals(MomStandIn.SN, next.getStringExtra("KeySN"));
        return AppState.open(next).get();
    }

    private void awaitFinishing(Activity screen, long millis) throws InterruptedException {
        // Idles the main looper between 100 ms sleeps so that posted callbacks run. At the
        // deadline it returns without failing, and the caller asserts.
        for (long end = System.currentTimeMillis() + millis; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    @Test
    public void theMomIsRenamedMovedToAnotherWifiAndDeleted() throws Exception {
        Activity screen = manage();
        screen.findViewById(R.id.layout_reset_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.viewInputNameInput)).setText("Hall hub");
        AppState.clickInDialog(R.id.viewInputNameConfirmText);
        // The rename must reach both the stored row and the label on the screen.
        assertEquals("Hall hub", stored().getMomName());
        assertEquals("Hall hub", ((TextView) screen.findViewById(R.id.tv_past_name)).getText().toString());

        // its router is now the phone's: scan, new password, SmartLink finds the mom by its MAC
        screen.findViewById(R.id.detected_extend).performClick();
        // Runs the work the click posted before the password is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_config_password)).setText("new-secret");
        screen.findViewById(R.id.tv_reconfig).performClick();
        AppState.clickInDialog(R.id.viewStopTipDialogConfirmButton);
        awaitFinishing(screen, 15000);
        assertTrue(screen.isFinishing());
        // The stored SSID becomes AppState.ROUTER, the network the app was put on in setUp.
        assertEquals(AppState.ROUTER, stored().getSsid());
        assertEquals("new-secret", stored().getMacAddr());

        // The finished screen is dropped, and a new walk through Home and Settings reopens the
        // same stored mom.
        screen = manage();
        screen.findViewById(R.id.btn_delmom).performClick();
        AppState.clickInDialog(R.id.confirm);
        assertTrue(screen.isFinishing());
        assertNull(stored());
        // Deleting the mom removes its device row and every jack stored for its SN.
        assertEquals(0, app.getDataAbstract().getJackDB().queryBySN(MomStandIn.SN).size());
    }

    /**
     * Maps a Mode constant to its label string, so results are compared in the app's own wording.
     */
    private String upgradeResult(int mode) {
        return app.getString(Mode.getLabelRes(mode));
    }

    @Test
    public void theMomGetsTheNewerFirmwareOfTheVersionFile() throws Exception {
        Activity screen = manage();
        screen.findViewById(R.id.tv_upgrade).performClick();
        // the offer: the mom's version and the file's (stubs/www/firmver/135808/101/fwVerDes.txt)
        assertTrue(AppState.awaitDialogText(R.id.first_detail, 10000).endsWith("1.0.0"));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.second_detail)).getText().toString().endsWith("1.0.1"));
        AppState.clickInDialog(R.id.help_confirm);
        // the mom is polled for its version from 50 s after the upgrade was sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        // The success title is the label, a colon and the version the mom now reports.
        assertEquals(upgradeResult(Mode.UPGRADE_SUCCESS) + ":1.0.1", AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 10000));
        assertEquals("1.0.1", mom.fwVersion);
    }

    @Test
    public void aFirmwareTheServerLacksIsNotTaken() throws Exception {
        // the version file offers 1.0.2, which no stand-in serves (404 where the command points)
        File root = Files.createTempDirectory("www").toFile();
        File file = new File(root, "firmver/135808/101/fwVerDes.txt");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), "{\"fwVer\": \"1.0.2\"}");
        WebHost.root = root;
        manage().findViewById(R.id.tv_upgrade).performClick();
        assertTrue(AppState.awaitDialogText(R.id.second_detail, 10000).endsWith("1.0.2"));
        AppState.clickInDialog(R.id.help_confirm);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        // The upgrade fails, and the mom keeps 1.0.0.
        assertEquals(upgradeResult(Mode.UPGRADE_FAILED), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 10000));
        assertEquals("1.0.0", mom.fwVersion);
    }

    @Test
    public void aMomOnTheNewestFirmwareIsNotUpgraded() throws Exception {
        // Set before manage(), so manage() waits until the app also sees 1.0.1.
        mom.fwVersion = "1.0.1";
        manage().findViewById(R.id.tv_upgrade).performClick();
        assertEquals(upgradeResult(Mode.NO_NEW_VERSION), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 10000));
    }

    @Test
    public void aMomWithoutProductionIdCannotBeUpgraded() throws Exception {
        mom.productionId = 0; // an older model, which reports none; stored so (as an older app stored it)
        // Stored with production id 0 before manage(), so manage() finds a row and does not add
        // the mom itself.
        app.getDataAbstract().addDefaultWifiDevWithSN(MomStandIn.SN, MomStandIn.MAC, "home", "", MomStandIn.FACTORY_ID, 0);
        manage().findViewById(R.id.tv_upgrade).performClick();
        // The unsupported result is expected within 1 s, and the mom's firmware is unchanged.
        assertEquals(upgradeResult(Mode.MODE_NOT_SUPPORTED), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 1000));
        assertEquals("1.0.0", mom.fwVersion);
    }
}
