package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.application.ObveRioApplication;
import com.obverio.crypto.MessageCodec;
import com.obverio.model.UserInfo;
import com.obverio.network.http.HttpCmd;
import com.obverio.protocol.UserData;
import com.obverio.ui.AvatarIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import standin.AccountService;

/**
 * Members -> add member -> scan the member's QR code -> added on the account service;
 * then listed and removed with the account service calls the app has for them.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberManageActivityTest {
    /**
     * Both accounts exist on the account service, but only the owner is stored in the app's local
     * data.
     */
    static final String OWNER = "ann@home.example", MEMBER = "bob@home.example";
    ObveRioApplication app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        app = AppState.app();
        // The same SHA-512 digest goes to the service and to the local record, so HttpCmd calls
        // made with the stored password match what the service holds.
        String digest = new MessageCodec().sha512("secret12");
        AccountService.addUser(OWNER, digest, "Ann");
        // The member has its own service account with another password; the app never stores it.
        AccountService.addUser(MEMBER, new MessageCodec().sha512("other123"), "Bob");
        app.getDataAbstract().createUser(0, OWNER, digest, "Ann", AvatarIcons.defaultAvatar, 0, false);
    }

    @After
    public void tearDown() throws InterruptedException {
        AppState.close();
        StandIns.stop();
    }

    @Test
    public void scannedMemberIsAddedListedAndRemoved() throws Exception {
        MemberManageActivity members = AppState.open(MemberManageActivity.class);
        members.findViewById(R.id.addMemberButton).performClick();
        // Robolectric only records the activity the add button starts, so the authorize screen is
        // opened explicitly from that recorded intent.
        UserAuthorizeActivity authorize = AppState.open(UserAuthorizeActivity.class, shadowOf(members).getNextStartedActivity()).get();

        authorize.findViewById(R.id.scanButton).performClick();
        // The scanner is started for a result, so the request is kept with its intent to deliver
        // the answer back later.
        ShadowActivity.IntentForResult scanning = shadowOf(authorize).getNextStartedActivityForResult();
        QRCodeScanActivity scan = QRCodeScanActivityTest.open(scanning.intent);
        // Scanning the bitmap the app itself renders checks that its QR encoding and its decoding
        // agree.
        QRCodeScanActivityTest.show(myQrCode(MEMBER)); // the member's phone shows its code
        assertTrue(scan.isFinishing());
        // Robolectric does not route results between activities, so the scanner's result code and
        // intent are delivered to the authorize screen here; this is what triggers the add
        // request.
        shadowOf(authorize).receiveResult(scanning.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals(authorize.getString(R.string.add_slave_user_ok), AppState.awaitDialogText(R.id.viewOneBtnDialogTitleText, 15000));

        // The owner is re-read from local data to get the name and password digest the HttpCmd
        // calls need.
        UserInfo owner = app.getDataAbstract().getUserDBInfoList().get(0);
        assertEquals(List.of(MEMBER), members(owner));
        HttpCmd remove = new HttpCmd(app, false);
        // Callbacks may arrive off the test thread, so outcomes go into a synchronized list that
        // the test polls.
        List<Boolean> removed = Collections.synchronizedList(new ArrayList<>());
        remove.setHttpCmdCallBack((ok, code, l2) -> removed.add(ok));
        remove.delSlaveUser(owner.getUserName(), owner.getPassword(), List.of(MEMBER));
        // Polls until the callback has fired; exactly one outcome, true, is expected.
        RegisterLoginActivityTest.waitFor(() -> !removed.isEmpty());
        assertEquals(List.of(true), removed);
        assertEquals(List.of(), members(owner));
    }

    /** The QR code MyQRCodeActivity shows for an account. */
    static Bitmap myQrCode(String userName) {
        // Supplies the nickname, user name and avatar extras; the nickname is fixed whatever
        // userName is passed.
        Intent intent = new Intent(ObveRioApplication.getInstance(), MyQRCodeActivity.class);
        intent.putExtra("QRCODE_NICKNAKE_KEY", "Bob");
        intent.putExtra("QRCODE_USERNAME_KEY", userName);
        intent.putExtra("AVATARS_NAME", AvatarIcons.defaultAvatar);
        MyQRCodeActivity screen = AppState.open(MyQRCodeActivity.class, intent).get();
        // The QR image is read back from the ImageView, which must hold a BitmapDrawable for these
        // casts to work.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.qrcode_my_image)).getDrawable()).getBitmap();
    }

    /** The account's members, as the app asks the service for them (getUserList with the stored password). */
    List<String> members(UserInfo owner) throws InterruptedException {
        // The done flag is added only after all names, so once done is non-empty names is
        // complete.
        List<String> names = Collections.synchronizedList(new ArrayList<>());
        List<Boolean> done = Collections.synchronizedList(new ArrayList<>());
        HttpCmd list = new HttpCmd(app, false);
        list.setHttpCmdCallBack((ok, code, l2) -> {
            // On a failed call l2 is not read; an empty list is looped instead and the assertion
            // below then fails.
            for (UserData user : ok ? l2.getUserList() : List.<UserData>of()) {
                names.add(user.getUserName());
            }
            done.add(ok);
        });
        list.getUserList(owner.getUserName(), owner.getPassword());
        RegisterLoginActivityTest.waitFor(() -> !done.isEmpty());
        assertEquals(List.of(true), done);
        return names;
    }
}
