package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.application.ObveRioApplication;
import com.obverio.crypto.MessageCodec;
import com.obverio.database.UserDao;
import com.obverio.model.UserInfo;
import com.obverio.ui.AvatarIcons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The personal-info screen, started directly, with an account signed in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    static final String OWNER = "ann@home.example";
    ObveRioApplication app;

    @Before
    public void setUp() throws Exception {
        app = AppState.app();
        // signed in, as RegisterLoginActivity stores the account after its log-in
        app.getDataAbstract().createUser(0, OWNER, new MessageCodec().sha512("secret12"), "Ann", AvatarIcons.defaultAvatar, 0, false);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.close();
    }

    /** The signed-in account is shown; signing out keeps it stored but no longer logged in. */
    @Test
    public void showsTheSignedInUserAndSignsOut() {
        PersonalInfoActivity screen = AppState.open(PersonalInfoActivity.class);
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.personal_info_nickname_content_text)).getText().toString());
        assertEquals(OWNER, ((TextView) screen.findViewById(R.id.personal_info_register_email_content_text)).getText().toString());

        screen.findViewById(R.id.personal_info_exit_account_layout).performClick();
        assertTrue(screen.isFinishing());
        UserInfo user = app.getDataAbstract().getUserDBInfoList().get(0);
        assertEquals(OWNER, user.getUserName());
        assertFalse(user.isEnabled()); // HomeActivity.checkLogin then shows no account
        assertEquals("Ann", new UserDao(app).findUser(OWNER, 0).getNickName());
    }
}
