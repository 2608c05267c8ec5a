/*
 * Runs RegisterLoginActivity against the account service and relay that StandIns starts. One test
 * fills the register tab and checks the success dialog and the stored current user; the other logs
 * in with a wrong password, checks that nothing is stored, then requests the forgotten password.
 * Results arrive asynchronously, so both poll with waitFor, which other tests in this package also
 * use.
 */
package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.application.ObveRioApplication;
import com.obverio.database.UserDao;
import com.obverio.model.UserInfo;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Register and log in against the account service and the cloud relay, started directly. */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginActivityTest {
    ObveRioApplication app;
    RegisterLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = AppState.app();
        screen = AppState.open(RegisterLoginActivity.class);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.close();
        StandIns.stop();
    }

    /** A new account is registered, logged in over the cloud relay and stored as the current user. */
    @Test
    public void registeringLogsInAndStoresTheAccountAsTheCurrentUser() throws Exception {
        // The register tab is selected first so that its fields are the ones shown and filled.
        screen.findViewById(R.id.registerTab).performClick();
        type(R.id.registerUserNameEdit, "ann@home.example");
        type(R.id.registerNickNameEdit, "Ann");
        type(R.id.registerPasswordEdit, "secret12");
        type(R.id.registerPasswordConfirmEdit, "secret12");
        screen.findViewById(R.id.registerButton).performClick();

        // Waits for a showing dialog that has the one-button confirm button, so that any other
        // dialog shown meanwhile is not taken for the result.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.viewOneBtnDialogConfirmButton) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.reqister_login_ok),
                ((TextView) done.findViewById(R.id.viewOneBtnDialogTitleText)).getText().toString());
        UserInfo current = currentUser(); // as HomeActivity.checkLogin reads it
        assertEquals("ann@home.example", current.getUserName());
        assertEquals("Ann", current.getNickName());
        assertTrue(current.isEnabled());
        // The account is also written to the database, not just the in-memory list.
        assertEquals("Ann", new UserDao(app).findUser("ann@home.example", 0).getNickName());
        // Confirming the dialog is what finishes the screen.
        done.findViewById(R.id.viewOneBtnDialogConfirmButton).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A refused log-in stores no user; the forgotten password is then requested for the name typed. */
    @Test
    public void aWrongPasswordStoresNoUserAndCanBeRecovered() throws Exception {
        // Only the service knows this account, under the digest of a different password, so the
        // typed one is refused.
        standin.AccountService.addUser("bob@home.example", new com.obverio.crypto.MessageCodec().sha512("right123"), "Bob");
        type(R.id.loginUserNameEdit, "bob@home.example");
        type(R.id.loginPasswordEdit, "wrong123");
        screen.findViewById(R.id.loginButton).performClick();

        TextView warning = screen.findViewById(R.id.top_line_warning);
        // The refusal is shown on the warning line, not in a dialog.
        waitFor(() -> screen.getString(R.string.login_ko).equals(warning.getText().toString()));
        // Neither the in-memory list nor the database gains a user.
        assertEquals(null, currentUser());
        assertEquals(null, new UserDao(app).findUser("bob@home.example", 0));

        screen.findViewById(R.id.forgetPasswordText).performClick();
        // The forgotten-password view comes pre-filled with the name typed for the log-in.
        assertEquals("bob@home.example", ((EditText) screen.findViewById(R.id.findPwdUserNameEdit)).getText().toString());
        screen.findViewById(R.id.findPwdButton).performClick();
        TextView findWarning = screen.findViewById(R.id.top_line_warning);
        // Success of the recovery request is shown on the warning line.
        waitFor(() -> screen.getString(R.string.find_pwd_ok).equals(findWarning.getText().toString()));
    }

    UserInfo currentUser() {
        for (UserInfo user : app.getDataAbstract().getUserDBInfoList()) {
            // Returns the first stored user whose state is 0, or null when there is none.
            if (user.getState() == 0) {
                return user;
            }
        }
        return null;
    }

    void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls every 50 ms for up to 30 seconds, idling the main looper each round so posted
     * callbacks and UI updates run; a condition already true returns at once, and a timeout fails
     * the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
