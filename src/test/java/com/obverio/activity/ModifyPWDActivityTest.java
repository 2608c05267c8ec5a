package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.application.ObveRioApplication;
import com.obverio.crypto.MessageCodec;
import com.obverio.database.UserDao;
import com.obverio.ui.AvatarIcons;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.AccountService;

/** Personal info -> password row -> ModifyPWDActivity, against the account service. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPWDActivityTest {
    static final String OWNER = "ann@home.example";
    ObveRioApplication app;
    /**
     * One codec hashes every password here, so digests compared below are made the same way as the
     * stored ones.
     */
    MessageCodec codec = new MessageCodec();
    String digest;
    ModifyPWDActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = AppState.app();
        digest = codec.sha512("secret12");
        AccountService.addUser(OWNER, digest, "Ann");
        app.getDataAbstract().createUser(0, OWNER, digest, "Ann", AvatarIcons.defaultAvatar, 0, false);
        PersonalInfoActivity info = AppState.open(PersonalInfoActivity.class);
        info.findViewById(R.id.personal_info_password_modify_layout).performClick();
        // Opened from the intent the row started, since Robolectric only records it.
        screen = AppState.open(ModifyPWDActivity.class, shadowOf(info).getNextStartedActivity()).get();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.close();
        StandIns.stop();
    }

    /** The service takes the new password, and the account keeps its SHA-512 digest, as a log-in stores it. */
    @Test
    public void newPasswordIsSentAndItsDigestStored() throws Exception {
        assertEquals(screen.getString(R.string.SuccessCommon_txt), change("secret12", "newpass1", "newpass1"));
        String newDigest = codec.sha512("newpass1");
        // The in-memory list and the database both hold the digest of the new password, not its
        // plain text.
        assertEquals(newDigest, app.getDataAbstract().getUserDBInfoList().get(0).getPassword());
        assertEquals(newDigest, new UserDao(app).findUser(OWNER, 0).getPassword());
        // A result of 0 from loginAck with the new digest shows the service now accepts it.
        assertEquals(0, AccountService.loginAck(OWNER, newDigest).getInt("result"));
    }

    /** A short password or a differing confirmation is refused on the screen; a wrong old one by the service. */
    @Test
    public void lengthConfirmationAndOldPasswordAreChecked() throws Exception {
        TextView warning = screen.findViewById(R.id.top_line_warning);
        // Three characters are refused for length before the confirmation is compared.
        type("secret12", "abc", "abc");
        assertEquals(screen.getString(R.string.InvalidLenFailure_txt), warning.getText().toString());
        // Valid length, but the confirmation differs from the new password.
        type("secret12", "newpass1", "newpass2");
        assertEquals(screen.getString(R.string.NotSamePwd_txt), warning.getText().toString());
        // The old digest still logs in, so neither refused attempt changed the service's password.
        assertEquals(0, AccountService.loginAck(OWNER, digest).getInt("result")); // nothing sent

        // A wrong old password passes the screen's checks and is refused by the service, with its
        // reason after the colon.
        assertTrue(change("wrong123", "newpass1", "newpass1").startsWith(screen.getString(R.string.Failure_txt) + ":"));
        // The stored digest is left as it was.
        assertEquals(digest, new UserDao(app).findUser(OWNER, 0).getPassword());
    }

    /**
     * Does not wait, so on its own it suits only answers given on the warning line as the click
     * returns.
     */
    void type(String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.old_password_num)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.new_password_edit)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.new_password_ok_edit)).setText(confirm);
        screen.findViewById(R.id.confirm_change_password_button).performClick();
    }

    /** Types and confirms; the text of the dialog that answers. */
    String change(String oldPwd, String newPwd, String confirm) throws InterruptedException {
        type(oldPwd, newPwd, confirm);
        return AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 15000);
    }
}
