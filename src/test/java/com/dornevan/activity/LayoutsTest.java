package com.dornevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obverio.AppState;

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

/** Every layout the code names (R.layout.x or its number) inflates in an activity: view classes exist, references resolve. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private static final Pattern LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)|\\b(21309\\d{5})\\b");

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
                LayoutInflater.from(activity).inflate(layouts.get(name), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                failed.add(name + ": " + e + (e.getCause() != null ? " <- " + e.getCause() : ""));
            }
        }
        assertTrue("layouts found: " + layouts.size(), layouts.size() > 100);
        assertEquals("", String.join("\n", failed));
    }
}
