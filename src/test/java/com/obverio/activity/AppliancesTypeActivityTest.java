/*
 * Opens the appliance type picker with the extras it gets for a jack's second slot: index 2, type
 * 3, a name and class 0. The second channel of the mom's first group is made the current jack. The
 * test then taps row 4 and reads that jack's stored appliance-2 type and name back from the
 * database, while its first appliance type is left unchanged.
 */
package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.JackDao;
import com.obverio.model.Jack;

import momsim.MomStandIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The appliance type picker, started as DevConfigActivity starts it for a jack's second slot. */
@RunWith(RobolectricTestRunner.class)
public class AppliancesTypeActivityTest {

    /**
     * Ends the opened screen and leaves no data layer for the next test's Application.
     */
    @After
    public void forget() throws InterruptedException {
        AppState.close();
    }

    @Test
    public void tappedTypeIsStoredInTheJacksSlot() throws Exception {
        // Taken before the mom is added, so the mom is stored in this test's own database.
        ObveRioApplication app = AppState.app();
        Start.addStandInMom();
        Jack jack = app.getDataAbstract().getWifiDevInfoList().findMomInfo(MomStandIn.SN)
                .getDeviceGroups().get(0).getChannels().get(1).getJack();
        app.getDataAbstract().setCurJackDBInfo(jack);
        int before = jack.getApplianceType();
        AppliancesTypeActivity screen = AppState.open(AppliancesTypeActivity.class, new Intent(app, AppliancesTypeActivity.class)
                .putExtra("AppliancesTypeIdx", 2).putExtra("AppliancesType", 3)
                .putExtra("AppliancesName", "lamp").putExtra("AppliancesClass", 0)).get();

        ListView list = screen.findViewById(R.id.appliancesTypeListView);
        // The row count follows the type table of class 0, the class passed in the extras.
        assertEquals(app.getUpgradeHelper().getTypeCount(0), list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        // Row 2 carries the selected mark because the index extra is 2.
        assertEquals(View.VISIBLE, row.findViewById(R.id.appliancesTypeSelected).getVisibility()); // type 3 is the current one
        row = list.getAdapter().getView(4, null, list);
        String name = ((TextView) row.findViewById(R.id.appliancesTypeName)).getText().toString();
        list.performItemClick(row, 4, list.getAdapter().getItemId(4));

        assertTrue(screen.isFinishing());
        Jack stored = null;
        // The last stored jack of the mom with the same jack index.
        for (Jack j : new JackDao(app).queryBySN(MomStandIn.SN)) {
            if (j.getJackIndex() == jack.getJackIndex()) {
                stored = j;
            }
        }
        // The stored type is the table entry at the tapped position, not the position itself.
        assertEquals(app.getUpgradeHelper().getIndices(0)[4], stored.getAppliance2Type());
        assertEquals(name, stored.getAppliance2Name());
        assertEquals(before, stored.getApplianceType());
    }
}
