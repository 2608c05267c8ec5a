package com.obverio.dataabstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.obverio.AppState;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.DevDao;
import com.obverio.database.JackDao;
import com.obverio.database.SceneControlDao;
import com.obverio.database.TimerDao;
import com.obverio.database.WifiDeviceDao;
import com.obverio.model.Device;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Jack;
import com.obverio.model.Scene;
import com.obverio.model.SceneControl;
import com.obverio.model.TimerConfig;
import com.obverio.mom.model.Channel;
import com.obverio.mom.model.DeviceGroup;
import com.obverio.mom.model.MomInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The data layer as the app builds it (ObveRioApplication from the manifest) on the real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DataAbstractTest {
    // not the mom stand-in's SN, so no stand-in another test starts answers for it
    static final String SN = "8000000000000002", MAC = "02000000A002";
    ObveRioApplication app;
    DataAbstract data;

    @Before
    public void addMom() throws InterruptedException {
        app = ObveRioApplication.getInstance();
        // once the app's start-up thread has handed over its ConfigTask (a test before may have left its own DataAbstract)
        AppState.awaitStartUp();
        data = load();
        // as WifiDevConfigActivity.createMom stores a mom the device named
        data.addDefaultWifiDevWithSN(SN, MAC, "router", "secret", 135808, 101);
    }

    @After
    public void close() throws InterruptedException {
        AppState.forget();
    }

    /** A fresh load from this test's tables, as getDataAbstract() builds it, keeping the app's ConfigTask. */
    DataAbstract load() {
        DataAbstract fresh = new DataAbstract(app);
        fresh.setObveRioProtocol(app.getDataAbstract().getObveRioProtocol());
        ObveRioApplication.dataAbstract = fresh;
        return fresh;
    }

    @Test
    public void addingAMomBySnCreatesItsDeviceAndThreeJacks() {
        assertGroup(data.getWifiDevInfo(SN));
        assertEquals(1, new DevDao(app).queryBySN(SN).size());
        assertEquals(3, new JackDao(app).queryBySN(SN).size());

        MomInfo loaded = load().getWifiDevInfo(SN);
        assertEquals(MAC, loaded.getDeviceInfo().getSerial());
        assertEquals(135808, loaded.getDeviceInfo().getFactoryId());
        assertGroup(loaded);
    }

    static void assertGroup(MomInfo mom) {
        assertEquals(1, mom.getDevices().size());
        Device device = mom.getDevices().get(0);
        DeviceGroup group = mom.getDeviceGroups().get(0);
        assertEquals(3, group.getChannels().size());
        for (int i = 0; i < 3; i++) {
            Jack jack = group.getChannels().get(i).getJack();
            assertEquals(i + 1, jack.getJackIndex());
            assertEquals(device.getDevID(), jack.getDevID());
        }
    }

    @Test
    public void aTimerAddedAndRemovedRoundTripsThroughTheTimerTable() {
        // as TimerSettingActivity fills it for jack 2, with the slot the device gave
        TimerConfig timer = new TimerConfig();
        timer.setSn(SN);
        timer.setDevType(0);
        timer.setRlyMask(Arrays.asList(false, true, false));
        timer.setActionMask(Arrays.asList(true));
        timer.setEnable(true);
        timer.setActionTime((int) (System.currentTimeMillis() / 1000) + 3600);
        timer.setTimerIndex(5);
        data.addTiming(timer);

        List<TimerConfig> rows = new TimerDao(app).queryBySN(SN);
        assertEquals(1, rows.size());
        assertEquals(5, rows.get(0).getTimerIndex());
        assertEquals(timer.getRelayMask(), rows.get(0).getRelayMask());
        assertNotNull(channel(data, 2).getTimer(5));
        data = load();
        assertNotNull(channel(data, 2).getTimer(5));

        data.deleteTiming(timer);
        assertEquals(0, new TimerDao(app).queryBySN(SN).size());
        assertNull(channel(data, 2).getTimer(5));
    }

    @Test
    public void deletingAMomHandsOnToTheNextEvenWhenItHasNoDevicesYet() {
        // a mom the account lists with no device stored for it yet
        DeviceInfo bare = new DeviceInfo();
        bare.setName("8000000000000003");
        new WifiDeviceDao(app).insert(bare);
        data = load();
        data.deleteWifiDev(SN);
        assertEquals("8000000000000003", data.getCurWifiDevInfo().getDeviceInfo().getName());
        // and no group of the deleted mom stays selected
        assertNull(data.getCurDevJackInfo());
    }

    @Test
    public void theDeviceSnReplacesThePlaceholderInTheSceneControlRowsToo() {
        // a mom stored before it told its SN, with a scene on one of its jacks
        data.addDefaultWifiDevWithSN(ObveRioApplication.snLabel, "02000000A003", "router", "secret", 135808, 101);
        Scene scene = new Scene();
        scene.setUserName("owner");
        scene.setSn(ObveRioApplication.snLabel);
        scene.setSceneName("Movie");
        SceneControl control = new SceneControl();
        control.setUserName("owner");
        control.setSn(ObveRioApplication.snLabel);
        control.setJackIndex(2);
        data.addScene(scene, Arrays.asList(control));

        data.fillSNWithMac("02000000A003", "8000000000000003");
        assertEquals("8000000000000003", new SceneControlDao(app).queryByScene("owner", "Movie").get(0).getSn());
    }

    static Channel channel(DataAbstract data, int jack) {
        return data.getWifiDevInfo(SN).findChannel(0, jack);
    }
}
