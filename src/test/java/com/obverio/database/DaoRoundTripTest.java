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

    /** Fills every int, text and flag with its own value (flags all true, then all false), stores, reads back by user. */
    static <T extends AttributeSource> void roundTrip(Supplier<T> make, Consumer<T> insert, Function<String, List<T>> read)
            throws Exception {
        for (boolean flag : new boolean[] {true, false}) {
            T row = make.get();
            int value = flag ? 1 : 100;
            for (Method setter : row.getClass().getMethods()) {
                Class<?>[] type = setter.getParameterTypes();
                if (!setter.getName().startsWith("set") || type.length != 1) {
                    continue;
                }
                if (type[0] == int.class) {
                    setter.invoke(row, value++);
                } else if (type[0] == String.class) {
                    setter.invoke(row, "v" + value++);
                } else if (type[0] == boolean.class) {
                    setter.invoke(row, flag);
                }
            }
            String user = "user" + value;
            row.getClass().getMethod("setUserName", String.class).invoke(row, user);
            insert.accept(row);
            List<T> rows = read.apply(user);
            assertEquals(row.getTypeName(), 1, rows.size());
            for (int i = 0; i < row.getAttributeCount(); i++) {
                assertEquals(row.getTypeName() + "." + row.getAttributeName(i), row.getAttributeValue(i),
                        rows.get(0).getAttributeValue(i));
            }
        }
    }
}
