/*
 * Exercises the database DAOs directly on Robolectric's SQLite, each built on the application
 * context. roundTrip fills a model through its one-argument setters by reflection, inserts it,
 * reads it back by user name and compares every attribute exposed through AttributeSource. A
 * column lost on write or read therefore fails with the type and attribute name. The scene test
 * requires renames and control deletes to touch only the matching user and mom. forget resets
 * AppState after each test.
 */
package com.obverio.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.obverio.AppState;
import com.obverio.model.Area;
import com.obverio.model.AttributeSource;
import com.obverio.model.Device;
import com.obverio.model.DeviceInfo;
import com.obverio.model.Jack;
import com.obverio.model.Scene;
import com.obverio.model.SceneControl;
import com.obverio.model.TimerConfig;

import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each DAO on the real SQLite (its own DatabaseHelper, as DataAbstract opens them): a row reads back as written. */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {
    final Context app = RuntimeEnvironment.getApplication();

    @After
    public void forget() throws InterruptedException {
        AppState.forget();
    }

    @Test
    public void everyColumnAModelNamesReadsBackAsWritten() throws Exception {
        AreaDao areas = new AreaDao(app);
        roundTrip(Area::new, areas::insert, areas::queryByUser);
        DevDao devices = new DevDao(app);
        roundTrip(Device::new, devices::insert, devices::queryByUser);
        JackDao jacks = new JackDao(app);
        roundTrip(Jack::new, jacks::insert, jacks::queryByUser);
        WifiDeviceDao moms = new WifiDeviceDao(app);
        roundTrip(DeviceInfo::new, moms::insert, moms::queryByUser);
        TimerDao timers = new TimerDao(app);
        roundTrip(TimerConfig::new, timers::insert, timers::queryByUser);
        SceneDao scenes = new SceneDao(app);
        roundTrip(Scene::new, scenes::insert, scenes::queryByUser);
        SceneControlDao controls = new SceneControlDao(app);
        roundTrip(SceneControl::new, controls::insert, controls::queryByUser);
    }

    /** Two users (and two moms) each have a scene "Evening": renaming one user's scene, or deleting one mom's control from it, leaves the rest. */
    @Test
    public void aSceneChangeReachesOnlyItsOwnUserAndMom() {
        SceneDao scenes = new SceneDao(app);
        SceneControlDao controls = new SceneControlDao(app);
        // Controls are stored for u1/A, u1/B and u2/C, but scenes only for B and C, so a control
        // row may exist without a matching scene row.
        for (String[] row : new String[][] {{"u1", "A"}, {"u1", "B"}, {"u2", "C"}}) {
            if (!row[1].equals("A")) {
                Scene scene = new Scene();
                scene.setUserName(row[0]);
                scene.setSn(row[1]);
                scene.setSceneName("Evening");
                scene.setOperationState(1);
                scenes.insert(scene);
            }
            controls.insert(control(row[0], row[1]));
        }
        // Deleting the u1/A control must leave u1/B, which shares its user and scene name but not
        // its SN.
        controls.delete(control("u1", "A"));
        assertEquals(1, controls.queryByScene("u1", "Evening").size());
        assertEquals("B", controls.queryByScene("u1", "Evening").get(0).getSn());

        scenes.renameScene("u1", "Evening", "Night");
        // Scenes and controls are renamed by separate calls, one per table.
        controls.renameScene("u1", "Evening", "Night");
        assertEquals("Night", scenes.queryByUser("u1").get(0).getSceneName());
        assertEquals(1, controls.queryByScene("u1", "Night").size());
        // u2's scene with the same name must keep "Evening" and its one control.
        assertEquals("Evening", scenes.queryByUser("u2").get(0).getSceneName());
        assertEquals(1, controls.queryByScene("u2", "Evening").size());
    }

    /**
     * Builds an "Evening" control on jack 1 for the given user and SN.
     */
    static SceneControl control(String user, String sn) {
        SceneControl control = new SceneControl();
        control.setUserName(user);
        control.setSn(sn);
        control.setSceneName("Evening");
        control.setJackIndex(1);
        return control;
    }

    /** Fills every int, text and flag with its own value (flags all true, then all false), stores, reads back by user. */
    static <T extends AttributeSource> void roundTrip(Supplier<T> make, Consumer<T> insert, Function<String, List<T>> read)
            throws Exception {
        // Two passes. The first sets flags true with ints counting from 1; the second sets flags
        // false with ints from 100. A flag or int column stuck at one value then fails in one of
        // the passes.
        for (boolean flag : new boolean[] {true, false}) {
            T row = make.get();
            int value = flag ? 1 : 100;
            // getMethods also returns inherited public setters. Only int, String and boolean
            // setters are filled; others keep their defaults.
            for (Method setter : row.getClass().getMethods()) {
                Class<?>[] type = setter.getParameterTypes();
                if (!setter.getName().startsWith("set") || type.length != 1) {
                    continue;
                }
                if (type[0] == int.class) {
                    // value grows with each filled setter, so each column gets its own number;
                    // strings take it as "v" plus the number, e.g. v3.
                    setter.invoke(row, value++);
                } else if (type[0] == String.class) {
                    setter.invoke(row, "v" + value++);
                } else if (type[0] == boolean.class) {
                    setter.invoke(row, flag);
                }
            }
            // The next unused number names the user, e.g. user7 after six filled setters in the
            // first pass; this overrides any "v" text the loop put in setUserName.
            String user = "user" + value;
            row.getClass().getMethod("setUserName", String.class).invoke(row, user);
            insert.accept(row);
            List<T> rows = read.apply(user);
            // Exactly one row must come back for that user, and a failure names the model type.
            assertEquals(row.getTypeName(), 1, rows.size());
            for (int i = 0; i < row.getAttributeCount(); i++) {
                assertEquals(row.getTypeName() + "." + row.getAttributeName(i), row.getAttributeValue(i),
                        rows.get(0).getAttributeValue(i));
            }
        }
    }
}
