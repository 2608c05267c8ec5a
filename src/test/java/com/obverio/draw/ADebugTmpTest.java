package com.obverio.draw;

import com.obverio.application.ObveRioApplication;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.database.WifiDeviceDao;
import momsim.MomStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ADebugTmpTest {
    @Test
    public void x() throws Exception {
        ObveRioApplication app = ObveRioApplication.getInstance();
        DataAbstract d1 = app.getDataAbstract();
        System.out.println("DBG d1=" + System.identityHashCode(d1) + " app=" + System.identityHashCode(app) + " rt=" + System.identityHashCode(RuntimeEnvironment.getApplication()) + " count=" + d1.getWifiDevCount());
        d1.addDefaultWifiDevWithSN(MomStandIn.SN, MomStandIn.MAC, "home", "", MomStandIn.FACTORY_ID, MomStandIn.PRODUCTION_ID);
        DataAbstract d2 = ObveRioApplication.getInstance().getDataAbstract();
        System.out.println("DBG d2=" + System.identityHashCode(d2) + " found=" + (d2.getWifiDevInfo(MomStandIn.SN) != null) + " d1found=" + (d1.getWifiDevInfo(MomStandIn.SN) != null) + " row=" + new WifiDeviceDao(app).queryBySN(MomStandIn.SN) + " count=" + d1.getWifiDevCount());
    }
}
