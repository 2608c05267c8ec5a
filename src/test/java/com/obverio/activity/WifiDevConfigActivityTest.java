package com.obverio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import java.net.InetAddress;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class WifiDevConfigActivityTest {
    @Before
    public void setUp() throws Exception {
        StandIns.start();
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void smartLinkAddsTheMom() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> homeCtl = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup();
        Activity home = homeCtl.get();
        home.findViewById(R.id.addMomButton).performClick();
        homeCtl.pause().stop();
        Intent next = Start.waitForNext(home, 2000);
        assertEquals(WifiDevConfigActivity.class.getName(), next.getComponent().getClassName());
        Activity config = Start.open(next);
        ((EditText) config.findViewById(R.id.WifiDevConfigActivity_pwdEdit)).setText("secret-1");
        config.findViewById(R.id.WifiDevConfigActivity_confirmButton).performClick();
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.viewBrightnessUpDialogConfirmButton).performClick();
        next = Start.waitForNext(config, 20000);
        System.out.println("NEXT " + next);
        assertEquals(AreaSelectedActivity.class.getName(), next.getComponent().getClassName());
        Activity area = Start.open(next);
        Start.save(area, 20);
        android.widget.ListView lv = area.findViewById(R.id.key_location_list);
        System.out.println("AREAS count=" + lv.getAdapter().getCount() + " children=" + lv.getChildCount());
        lv.getChildAt(1).findViewById(R.id.location_item1).performClick();
        next = Start.waitForNext(area, 2000);
        System.out.println("NEXT " + next + " " + next.getExtras().get("KeyComeFrom"));
        Activity devConfig = Start.open(next);
        Start.save(devConfig, 21);
        devConfig.findViewById(R.id.finishConfigButton).performClick();
        System.out.println("finishing=" + devConfig.isFinishing() + " next=" + Start.waitForNext(devConfig, 500));
        com.obverio.dataabstract.DataAbstract data = ObveRioApplication.getInstance().getDataAbstract();
        com.obverio.model.DeviceInfo mom = data.getWifiDevDBInfo(MomStandIn.SN);
        System.out.println("MOM " + mom.getSerial() + " " + mom.getSsid() + " " + mom.getMacAddr() + " f=" + mom.getFactoryId() + " p=" + mom.getProductionId());
        System.out.println("GROUP area=" + data.getWifiDevInfo(MomStandIn.SN).getDeviceGroups().get(0).getDevice().getAreaId() + " jacks=" + data.getWifiDevInfo(MomStandIn.SN).getDeviceGroups().get(0).getChannels().size());
        homeCtl.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Start.save(home, 22);
        Start.waitForNext(home, 6000);
        Start.save(home, 23);
    }
}
