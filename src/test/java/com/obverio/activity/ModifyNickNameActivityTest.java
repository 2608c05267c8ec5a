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

/** Personal info -> nickname row -> ModifyNickNameActivity, against the account service. */
@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameActivityTest {
    static final String OWNER = "ann@home.example";
    ObveRioApplication app;
    String digest;
    ModifyNickNameActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = AppState.app();
        // Kept as a field so the first test can log in on the service with it through loginAck.
        digest = new MessageCodec().sha512("secret12");
        AccountService.addUser(OWNER, digest, "Ann");
        app.getDataAbstract().createUser(0, OWNER, digest, "Ann", AvatarIcons.defaultAvatar, 0, false);
        PersonalInfoActivity info = AppState.open(PersonalInfoActivity.class);
        info.findViewById(R.id.personal_info_nickname_layout).performClick();
        // The row's intent is only recorded by Robolectric, so the screen is opened from it here.
        screen = AppState.open(ModifyNickNameActivity.class, shadowOf(info).getNextStartedActivity()).get();
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.close();
        StandIns.stop();
    }

    /** The new nickname is accepted by the service and stored for the account. */
    @Test
    public void newNicknameIsSentAndStored() throws Exception {
        // A success has to show in three places: the in-memory user list, the database row and the
        // service's account.
        assertEquals(screen.getString(R.string.nickname_changed), rename("Annie"));
        assertEquals("Annie", app.getDataAbstract().getUserDBInfoList().get(0).getNickName());
        assertEquals("Annie", new UserDao(app).findUser(OWNER, 0).getNickName());
        // loginAck answers from the service's own record, so this proves the new name left the
        // device.
        assertEquals("Annie", AccountService.loginAck(OWNER, digest).getString("nickname"));
    }

    /** An empty name is not sent; one the service refuses (password changed elsewhere) is not stored. */
    @Test
    public void anEmptyOrRefusedNameChangesNothing() throws Exception {
        // Confirming with the field empty only sets the warning line; no dialog is awaited.
        screen.findViewById(R.id.confirmButton).performClick();
        assertEquals(screen.getString(R.string.nick_name_empty), ((TextView) screen.findViewById(R.id.warning)).getText().toString());

        // Re-adding the owner with another digest leaves the app's stored password stale, so the
        // service refuses the rename.
        AccountService.addUser(OWNER, new MessageCodec().sha512("changed1"), "Ann");
        // Only the prefix is checked: the failure text followed by a colon, with whatever the
        // service reports after it.
        assertTrue(rename("Annie").startsWith(screen.getString(R.string.nickname_change_failed) + ":"));
        // Neither the in-memory list nor the database takes the refused name.
        assertEquals("Ann", app.getDataAbstract().getUserDBInfoList().get(0).getNickName());
        assertEquals("Ann", new UserDao(app).findUser(OWNER, 0).getNickName());
    }

    /** Types the name, confirms, and returns the text of the dialog that answers. */
    String rename(String nickName) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.input_nickname)).setText(nickName);
        screen.findViewById(R.id.confirmButton).performClick();
        // Waits up to 15 seconds for the dialog's title text.
        return AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 15000);
    }
}
