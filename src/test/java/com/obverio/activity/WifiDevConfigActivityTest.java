/*
 * Checks adding a device from Home's add button in SmartLink mode and in AP mode, and what happens
 * when setup fails. setUp starts StandIns, calls AppState.onRouter and opens Home. configure taps
 * add, opens the setup screen with Home stopped and can switch it to AP mode. confirm then types
 * the password and confirms the guide dialog. The success tests follow the next intent to area
 * selection and check the stored device, jacks and areas. The failure tests check the dialog text
 * and that no activity was started and no device was stored.
 */
package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.database.DevDao;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Jack;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiManager;

/** Adding a mom from Home's "add", by SmartLink and by AP mode, and how it fails. */
@RunWith(RobolectricTestRunner.class)
public class WifiDevConfigActivityTest {
    /**
     * Home stays in its controller so that it can be stopped while setup runs and brought back
     * later.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        AppState.onRouter();
        home = AppState.home();
    }

    @After
    public void tearDown() throws Exception {
        // Services are stopped before the app state is closed.
        StandIns.stop();
        AppState.close();
    }

    /** Home's "add" opens the setup screen; the password is typed and setup confirmed in the given mode. */
    private Activity configure(boolean apMode, String password) throws Exception {
        home.get().findViewById(R.id.addMomButton).performClick();
        // Waits up to 2000 ms for the intent Home starts. Home is then paused and stopped before
        // the setup screen is opened.
        Intent next = Start.waitForNext(home.get(), 2000);
        home.pause().stop();
        Activity config = AppState.open(next).get();
        if (apMode) {
            config.findViewById(R.id.WifiDevConfigActivity_ap_ModeLayout).performClick();
            // Idling lets the switch to AP mode take effect before the password is typed.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return confirm(config, password);
    }

    /** Types the password and confirms setup with the guide. */
    private Activity confirm(Activity config, String password) {
        ((EditText) config.findViewById(R.id.WifiDevConfigActivity_pwdEdit)).setText(password);
        config.findViewById(R.id.WifiDevConfigActivity_confirmButton).performClick();
        // this brand's one device type (106) has the guide with the brightness-up layout
        AppState.clickInDialog(R.id.viewBrightnessUpDialogConfirmButton);
        return config;
    }

    @Test
    public void smartLinkStoresTheMomThenAreaAndConfigLeadBackHome() throws Exception {
        Activity config = configure(false, "secret-1");
        // SmartLink gets up to 20 s to find the device and move on to area selection.
        Intent next = Start.waitForNext(config, 20000);
        assertEquals(AreaSelectedActivity.class.getName(), next.getComponent().getClassName());
        // The area screen is told operation 11.
        assertEquals(11, next.getIntExtra("Operation", 0));

        DataAbstract data = ObveRioApplication.getInstance().getDataAbstract();
        DeviceInfo mom = data.getWiFiDeviceDB().queryBySN(MomStandIn.SN);
        // The serial column holds the device's MAC.
        assertEquals(MomStandIn.MAC, mom.getSerial());
        assertEquals(AppState.ROUTER, mom.getSsid());
        assertEquals("secret-1", mom.getMacAddr()); // the router password, kept in this column
        assertEquals(MomStandIn.FACTORY_ID, mom.getFactoryId());
        assertEquals(MomStandIn.PRODUCTION_ID, mom.getProductionId());
        // Exactly one device row is stored for the serial, with its three jacks.
        assertEquals(1, new DevDao(ObveRioApplication.getInstance()).queryBySN(MomStandIn.SN).size());
        assertEquals(3, data.getJackDB().queryBySN(MomStandIn.SN).size());

        // the area screen: row 1 holds areas 2 and 3; picking 2 goes on to the group's configuration
        Activity area = AppState.open(next).get();
        ListView areas = area.findViewById(R.id.key_location_list);
        // Row 1's view is built straight from the adapter, and its first item is clicked.
        areas.getAdapter().getView(1, null, areas).findViewById(R.id.location_item1).performClick();
        next = Start.waitForNext(area, 2000);
        assertEquals(DevConfigActivity.class.getName(), next.getComponent().getClassName());
        // The configuration screen is told it comes from 22.
        assertEquals(22, next.getIntExtra("KeyComeFrom", 0));
        // Picking area 2 sets it on each jack of the device.
        for (Jack jack : data.getJackDB().queryBySN(MomStandIn.SN)) {
            assertEquals(2, jack.getAreaId());
        }

        Activity devConfig = AppState.open(next).get();
        devConfig.findViewById(R.id.finishConfigButton).performClick();
        assertEquals(true, devConfig.isFinishing());
        // Home comes back through restart, start and resume, and idling lets its list refresh.
        home.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = home.get().findViewById(R.id.jacklistview);
        // The list holds one group, the device, with its three jacks as children.
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void apModeHandsTheRouterToTheModuleAndStoresTheMom() throws Exception {
        Activity config = configure(true, "secret-12");
        // AP mode gets up to 30 s before the area screen must be started.
        Intent next = Start.waitForNext(config, 30000);
        assertEquals(AreaSelectedActivity.class.getName(), next.getComponent().getClassName());
        // The router name and key must have reached the module.
        assertEquals(AppState.ROUTER, MomStandIn.start().routerSsid);
        assertEquals("secret-12", MomStandIn.start().routerKey);
        DeviceInfo mom = ObveRioApplication.getInstance().getDataAbstract().getWiFiDeviceDB().queryBySN(MomStandIn.SN);
        assertEquals(MomStandIn.MAC, mom.getSerial());
        assertEquals(MomStandIn.PRODUCTION_ID, mom.getProductionId());
    }

    @Test
    public void emptyPasswordIsRefusedByTheModuleAndTheRetryHandsItTheRouter() throws Exception {
        Activity config = configure(true, "");
        // An empty password must end in the AP failure dialog within 15 s.
        assertEquals(config.getString(R.string.WifiDevConfig_hit_apFail), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 15000));
        // After the failure nothing is started, no key reaches the module and no device is stored.
        assertNull(shadowOf(config).getNextStartedActivity());
        assertNull(MomStandIn.start().routerKey);
        assertNull(ObveRioApplication.getInstance().getDataAbstract().getWiFiDeviceDB().queryBySN(MomStandIn.SN));

        // the phone stays on the network it joined last; confirming rescans, and the retry hands over the router
        WifiManager wifi = config.getSystemService(WifiManager.class);
        ShadowWifiManager phone = shadowOf(wifi);
        // The stored configuration keeps the SSID in quotes, and these are removed so that the
        // connection reports the bare name of the network joined last.
        shadowOf(wifi.getConnectionInfo()).setSSID(phone.getWifiConfiguration(phone.getLastEnabledNetwork().first).SSID.replace("\"", ""));
        // Confirming the failure dialog allows a retry on the same screen, this time with a
        // password.
        AppState.clickInDialog(R.id.viewOneBtnDialogConfirmButton);
        assertEquals(AreaSelectedActivity.class.getName(), Start.waitForNext(confirm(config, "secret-12"), 30000).getComponent().getClassName());
        assertEquals(AppState.ROUTER, MomStandIn.start().routerSsid);
        assertEquals("secret-12", MomStandIn.start().routerKey);
    }

    @Test
    public void aMomWhoseLanLinkNeverAnswersIsNotStored() throws Exception {
        // the mom answers discovery, but nothing answers on its LAN port 8080
        MomStandIn.stop();
        // Restarted on the same discovery port but with its LAN and relay ports moved up by 10000,
        // so discovery works while the usual LAN port gets no answer.
        MomStandIn.start(MomStandIn.DISCOVERY_PORT, MomStandIn.LAN_PORT + 10000, MomStandIn.RELAY_PORT + 10000);
        Activity config = configure(false, "secret-1");
        // SmartLink must fail within 20 s, and the device count stays at zero.
        assertEquals(config.getString(R.string.WifiDevConfig_hit_smartlinkFail), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 20000));
        assertNull(shadowOf(config).getNextStartedActivity());
        assertEquals(0, ObveRioApplication.getInstance().getDataAbstract().getWifiDevCount());
    }
}
