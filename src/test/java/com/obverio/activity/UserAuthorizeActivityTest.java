package com.obverio.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.application.ObveRioApplication;
import com.obverio.crypto.MessageCodec;
import com.obverio.ui.AvatarIcons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A member the account service does not know is refused, screen started directly (MemberManageActivityTest adds one). */
@RunWith(RobolectricTestRunner.class)
public class UserAuthorizeActivityTest {
    static final String OWNER = "ann@home.example", MEMBER = "bob@home.example";
    ObveRioApplication app;
    String digest;
    UserAuthorizeActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = AppState.app();
        digest = new MessageCodec().sha512("secret12");
        standin.AccountService.addUser(OWNER, digest, "Ann");
        standin.AccountService.addUser(MEMBER, new MessageCodec().sha512("other123"), "Bob");
        // signed in, as RegisterLoginActivity stores the account after its log-in
        app.getDataAbstract().createUser(0, OWNER, digest, "Ann", AvatarIcons.defaultAvatar, 0, false);
        screen = AppState.open(UserAuthorizeActivity.class);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.close();
        StandIns.stop();
    }

    /** A name the service does not know is refused, and the screen says so. */
    @Test
    public void anUnknownMemberIsRefused() throws Exception {
        assertTrue(authorize("nobody@home.example").startsWith(screen.getString(R.string.add_slave_user_ko)));
    }

    /** Types the name, taps authorize and returns the text of the dialog that answers. */
    String authorize(String member) throws Exception {
        ((EditText) screen.findViewById(R.id.memberNameEdit)).setText(member);
        screen.findViewById(R.id.authorizeButton).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.viewOneBtnDialogTitleText) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.viewOneBtnDialogTitleText)).getText().toString();
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
