package com.obverio.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.crypto.MessageCodec;
import com.obverio.database.UserDao;
import com.obverio.dataabstract.DataAbstract;
import com.obverio.model.UserInfo;
import com.obverio.network.Login;
import com.obverio.network.http.HttpCmd;
import com.obverio.protocol.ConfigTask;
import com.obverio.protocol.ProtocolParser;
import com.obverio.ui.AvatarIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AccountService;

/**
 * The automatic cloud log-in and configuration sync of onActivityResume. The code fixes
 * uiVersion at UI_V10, where this part never runs; the test sets UI_V20 for the one call.
 */
@RunWith(RobolectricTestRunner.class)
public class ObveRioApplicationTest {
    static final String OWNER = "ann@home.example";
    static final String ADMIN = "bob@home.example";
    ObveRioApplication app;
    DataAbstract data;
    String digest;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = AppState.app();
        data = app.getDataAbstract();
        digest = new MessageCodec().sha512("secret12");
        AccountService.addUser(OWNER, digest, "Ann");
    }

    @After
    public void tearDown() throws InterruptedException {
        ObveRioApplication.uiVersion = UiVersion.UI_V10;
        AppState.forget();
        StandIns.stop();
    }

    /** The stored account logs in over the relay, its member lists are synced and its configuration uploaded. */
    @Test
    public void storedAccountLogsInSyncsMembersAndUploadsItsConfiguration() throws Exception {
        // as RegisterLoginActivity stores the account (it takes over default_user's areas); then a
        // member left from an earlier sync that the account no longer has
        data.createUser(0, OWNER, digest, "Ann", AvatarIcons.defaultAvatar, 0, false);
        data.createUser(2, "gone@home.example", "", "Gone", AvatarIcons.defaultAvatar, 0, false);
        data.getUserDBInfoList().get(0).setEnabled(false); // as onActivityPause leaves it
        // and an account that has the owner among its members, stored as its admin
        AccountService.addUser(ADMIN, digest, "Bob");
        List<Boolean> added = Collections.synchronizedList(new ArrayList<>());
        HttpCmd addMember = new HttpCmd(app, false);
        addMember.setHttpCmdCallBack((ok, code, l2) -> added.add(ok));
        addMember.addSlaveUser(ADMIN, digest, Collections.singletonList(OWNER));
        for (int i = 0; i < 200 && added.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(Collections.singletonList(true), added);
        data.createUser(1, ADMIN, "", "Bob", AvatarIcons.defaultAvatar, 0, false);

        ObveRioApplication.uiVersion = UiVersion.UI_V20;
        app.onActivityResume();

        UserInfo owner = data.getUserDBInfoList().get(0);
        assertEquals(OWNER, owner.getUserName());
        assertTrue(owner.isEnabled());
        assertFalse(owner.getToken().isEmpty());
        assertEquals(ConfigState.GET_CONFIG_OK, app.loginState);
        assertEquals(2, data.getUserDBInfoList().size());
        assertNull(new UserDao(app).findUser("gone@home.example", 2));
        assertNotNull(new UserDao(app).findUser(ADMIN, 1));

        JSONObject area = new JSONObject(downloadedConfig()).getJSONArray("Area").getJSONObject(0);
        assertEquals(OWNER, area.getString("userName"));
    }

    /** A log-in that waits for the link while the loop's next poll takes a seq still gets its own loginAck. */
    @Test
    public void loginWaitingBehindAPollMatchesItsOwnReply() throws Exception {
        ConfigTask network = data.getObveRioProtocol();
        List<ProtocolParser> replies = Collections.synchronizedList(new ArrayList<>());
        Thread login = new Thread(() -> replies.add(Login.login(OWNER, digest, "")));
        synchronized (network) { // the pool busy with a send, as the loop's polls keep it
            login.start();
            while (login.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
            network.seq++; // as allMomGet takes the next poll's seq meanwhile
        }
        login.join(10000);
        assertNotNull(replies.get(0));
        assertEquals("loginAck", replies.get(0).getL2Packet().getType());
    }

    /** The configuration the service holds for the account once the upload has arrived (confDownload). */
    String downloadedConfig() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            List<String> config = Collections.synchronizedList(new ArrayList<>());
            HttpCmd download = new HttpCmd(app, false);
            download.setHttpCmdCallBack((ok, code, l2) -> config.add(ok ? l2.getDeviceData() : "failed " + code));
            download.confDownload(OWNER, digest);
            while (config.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            if (!config.isEmpty() && config.get(0).startsWith("{")) {
                return config.get(0);
            }
            Thread.sleep(200);
        }
        throw new AssertionError("no configuration uploaded");
    }
}
