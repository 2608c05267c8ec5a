package com.dornevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obverio.AppState;
import com.obverio.statusbtn.SelectStatusButton;
import com.obverio.statusbtn.TimerRepeatSelectStatusButton;
import com.obverio.statusbtn.TwoStatusButton;
import com.obverio.statusbtn.loginSeeButton;
import com.obverio.switchbtn.SwitchButton;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout the code names (R.layout.x or its number) inflates in an activity: view classes exist, references resolve, off-state buttons draw. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private static final Pattern LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)|\\b(21309\\d{5})\\b");
    /** On/off buttons whose code draws nothing until the state first changes: the layout gives the off look. */
    private static final List<Class<?>> OFF_LOOK_IN_LAYOUT = List.of(SelectStatusButton.class,
            TimerRepeatSelectStatusButton.class, TwoStatusButton.class, SwitchButton.class, loginSeeButton.class);

    @After
    public void forget() throws InterruptedException {
        AppState.forget();
    }

    @Test
    public void everyLayoutTheCodeNamesInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TreeMap<String, Integer> layouts = new TreeMap<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Matcher m = LAYOUT.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    int id = m.group(1) != null ? R.layout.class.getField(m.group(1)).getInt(null) : Integer.parseInt(m.group(2));
                    if (id >>> 16 == 0x7f03) {
                        layouts.put(activity.getResources().getResourceEntryName(id), id);
                    }
                }
            }
        }
        List<String> failed = new ArrayList<>();
        for (String name : layouts.keySet()) {
            try {
                List<View> views = new ArrayList<>(List.of(LayoutInflater.from(activity).inflate(layouts.get(name), new FrameLayout(activity), false)));
                while (!views.isEmpty()) {
                    View view = views.remove(0);
                    if (OFF_LOOK_IN_LAYOUT.contains(view.getClass()) && view.getBackground() == null) {
                        failed.add(name + ": " + activity.getResources().getResourceEntryName(view.getId()) + " draws nothing when off");
                    }
                    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                        views.add(((ViewGroup) view).getChildAt(i));
                    }
                }
            } catch (RuntimeException e) {
                failed.add(name + ": " + e + (e.getCause() != null ? " <- " + e.getCause() : ""));
            }
        }
        assertTrue("layouts found: " + layouts.size(), layouts.size() > 100);
        assertEquals("", String.join("\n", failed));
    }
}
