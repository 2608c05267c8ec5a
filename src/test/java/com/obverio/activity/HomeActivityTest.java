package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import com.obverio.AppState;
import com.obverio.StandIns;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;
import com.obverio.application.OnlineState;
import com.obverio.diagnostic.CrashHandler;
import com.obverio.listview.HomeListView;
import com.obverio.mom.model.Channel;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Jack;
import com.obverio.statusbtn.FourStatusButton;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import momsim.MomStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start and Home's jobs, from the launcher, on a phone on Wi-Fi beside the stand-in mom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppState.WifiConnected.class)
public class HomeActivityTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MomStandIn mom;
    private ObveRioApplication app;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        mom = MomStandIn.start();
        app = ObveRioApplication.getInstance();
        Start.addStandInMom();
    }

    @After
    public void tearDown() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        AppState.forget();
        StandIns.stop();
    }

    /** The application has loaded the DB and runs ConfigTask, NetCommunication's workers and the crash handler. */
    @Test
    public void applicationBootsDbThreadsAndCrashHandler() throws Exception {
        startHome();
        assertFalse(app.getDataAbstract().getAreaDBInfoList().isEmpty());
        assertEquals(3, app.getDataAbstract().getJackDB().queryBySN(MomStandIn.SN).size());
        assertTrue(app.getDataAbstract().getObveRioProtocol().isAlive());
        assertTrue(runs("SetCmdWorker") && runs("ImmediateCmdWorker"));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    /** The splash hands on to Home; the mom is found on the LAN and its rows show the states it reports. */
    @Test
    public void launcherOpensHomeShowingTheDiscoveredMomsJacks() throws Exception {
        Activity home = startHome();
        waitFor(() -> app.getDataAbstract().getWifiDevInfo(MomStandIn.SN).getDeviceInfo().getConnectionState() == OnlineState.LAN_ONLINE);
        waitFor(() -> row(home, 0).getBtnStatus() != 2);
        for (int i = 0; i < 3; i++) {
            assertEquals(mom.isOn(0, channel(home, i).getJack().getJackIndex()) ? 1 : 0, row(home, i).getBtnStatus());
        }
    }

    /** Tapping a row's switch turns the mom's jack on, tapping again off; the row follows. */
    @Test
    public void switchTurnsTheJackOnAndOff() throws Exception {
        Activity home = startHome();
        int jack = channel(home, 0).getJack().getJackIndex();
        waitFor(() -> row(home, 0).getBtnStatus() == 0);
        AppState.tap(row(home, 0));
        waitFor(() -> mom.isOn(0, jack) && row(home, 0).getBtnStatus() == 1);
        AppState.tap(row(home, 0));
        waitFor(() -> !mom.isOn(0, jack) && row(home, 0).getBtnStatus() == 0);
    }

    /** A row whose switch got no answer shows state 3; a tap then toggles the jack at the mom, which knows its state. */
    @Test
    public void tapOnUnknownStateTogglesTheJack() throws Exception {
        Activity home = startHome();
        int jack = channel(home, 0).getJack().getJackIndex();
        waitFor(() -> app.getDataAbstract().getWifiDevInfo(MomStandIn.SN).getDeviceInfo().getConnectionState() == OnlineState.LAN_ONLINE
                && row(home, 0).getBtnStatus() == 0);
        mom.power(0, false);
        AppState.tap(row(home, 0));
        waitFor(() -> row(home, 0).getBtnStatus() == 3);
        mom.power(0, true);
        AppState.tap(row(home, 0));
        waitFor(() -> mom.isOn(0, jack) && row(home, 0).getBtnStatus() == 1);
    }

    /** The row's enable button locks the jack's control in the Jack table; its switch then refuses a tap. */
    @Test
    public void enableButtonLocksTheSwitch() throws Exception {
        Activity home = startHome();
        waitFor(() -> row(home, 0).getBtnStatus() == 0);
        Jack jack = channel(home, 0).getJack();
        AppState.tapRowButton(home, jack.getDevType(), jack.getJackIndex(), R.id.switch_item_enable);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(jack.isCtrlEnabled());
        assertFalse(app.getDataAbstract().getJackDB().queryBySN(MomStandIn.SN).stream()
                .filter(stored -> stored.getJackIndex() == jack.getJackIndex()).findFirst().get().isCtrlEnabled());
        AppState.tap(row(home, 0));
        assertEquals(0, row(home, 0).getBtnStatus());
        assertEquals(0, jack.getMode());
    }

    /** A left-menu item makes its mom the current one and Home lists that mom's jacks. */
    @Test
    public void leftMenuChoosesTheCurrentMom() throws Exception {
        String other = "8000000000000002";
        app.getDataAbstract().addDefaultWifiDevWithSN(other, "02000000A002", "office", "", MomStandIn.FACTORY_ID, MomStandIn.PRODUCTION_ID);
        Activity home = startHome();
        ListView menu = home.findViewById(R.id.leftmenulistview);
        for (String sn : new String[] {other, MomStandIn.SN}) {
            int position = 0;
            while (!((DeviceInfo) menu.getAdapter().getItem(position)).getName().equals(sn)) {
                position++;
            }
            menu.performItemClick(null, position, position);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sn, app.getDataAbstract().getCurWifiDevInfo().getDeviceInfo().getName());
            assertEquals(sn, channel(home, 0).getJack().getSn());
        }
    }

    /** The opened left menu (measured by SlidingMenuView with an UNSPECIFIED spec) shows the hub's 16 digits on one line, clear of its state. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void leftMenuRowShowsTheHubOnOneLineClearOfItsState() throws Exception {
        Activity home = startHome();
        waitFor(() -> app.getDataAbstract().getWifiDevInfo(MomStandIn.SN).getDeviceInfo().getConnectionState() == OnlineState.LAN_ONLINE);
        home.findViewById(R.id.openLeftButton).performClick();
        AppState.layout(home);
        View row = ((ListView) home.findViewById(R.id.leftmenulistview)).getChildAt(0);
        TextView name = row.findViewById(R.id.mom_name);
        Rect label = new Rect(), state = new Rect();
        name.getGlobalVisibleRect(label);
        ((View) row.findViewById(R.id.status_text).getParent()).getGlobalVisibleRect(state);
        assertEquals(MomStandIn.SN + " " + 1, name.getText() + " " + name.getLineCount());
        assertFalse(label + " overlaps " + state, Rect.intersects(label, state));
    }

    /** The list pins its first group's header at its top: laid out at its size and drawn over the rows. */
    @Test
    public void listDrawsThePinnedHeaderOfTheTopGroup() throws Exception {
        Activity home = startHome();
        AppState.layout(home);
        HomeListView list = home.findViewById(R.id.jacklistview);
        View header = ReflectionHelpers.getField(list, "headerView");
        boolean[] drawn = {false};
        header.setBackground(new ColorDrawable(0xFFEEEEEE) {
            @Override
            public void draw(Canvas canvas) {
                drawn[0] = true;
                super.draw(canvas);
            }
        });
        list.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        assertTrue(header.getHeight() > 0);
        assertTrue(drawn[0]);
    }

    /** One back press only warns; a second within 3 s finishes Home and exits the process. */
    @Test
    public void backTwiceExits() throws Exception {
        Activity home = startHome();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(home.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(home.isFinishing());
    }

    /** The launcher activity, then the one its splash hands on to, which must be Home. */
    private Activity startHome() throws Exception {
        Activity welcome = open(new Intent(Intent.ACTION_MAIN).setClassName("com.dornevan.activity", Start.LAUNCHER));
        Intent next = Start.waitForNext(welcome, 8000);
        assertNotNull("the splash opened nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        ActivityController<?> controller = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The channel at a child position of Home's first group, as the list's adapter holds it. */
    private static Channel channel(Activity home, int child) {
        return (Channel) ((ExpandableListView) home.findViewById(R.id.jacklistview)).getExpandableListAdapter().getChild(0, child);
    }

    /** The switch button of a row of Home's first group. */
    private static FourStatusButton row(Activity home, int child) {
        ExpandableListView list = home.findViewById(R.id.jacklistview);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition()).findViewById(R.id.switch_item_button);
    }

    /** Whether a live thread is in the named class's run(). */
    private static boolean runs(String worker) {
        return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .anyMatch(frame -> frame.getClassName().endsWith("." + worker) && frame.getMethodName().equals("run"));
    }

    /** Runs the main looper, its clock with it, until the condition holds (at most 20 s). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
