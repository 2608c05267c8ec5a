/*
 * Two kinds of checks live here. The first scans all source under src/main/java for layout
 * references, inflates each layout and walks its views. The others inflate chosen widgets, drive
 * them through their states and compare text and fill colours by contrast ratio. The helpers feed
 * one another: fill picks a background's colour, over blends translucent text onto it, and
 * contrast and reads judge the result. pixel renders a whole view where no single background tells
 * what shows.
 */
package com.dornevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obverio.AppState;
import com.obverio.listview.SceneListAdapter;
import com.obverio.statusbtn.FourStatusButton;
import com.obverio.statusbtn.SelectStatusButton;
import com.obverio.statusbtn.TimerStatusButton;
import com.obverio.statusbtn.TimerRepeatSelectStatusButton;
import com.obverio.statusbtn.TwoStatusButton;
import com.obverio.statusbtn.loginSeeButton;
import com.obverio.switchbtn.SwitchButton;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Every layout the code names (R.layout.x or its number) inflates in an activity: view classes exist, references resolve, off-state buttons draw. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Group 1 captures the name after R.layout.; group 2 captures a bare whole-word ten-digit
     * number beginning 21309, so layouts referenced by number are found as well.
     */
    private static final Pattern LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)|\\b(21309\\d{5})\\b");
    /** On/off buttons whose code draws nothing until the state first changes: the layout gives the off look. */
    private static final List<Class<?>> OFF_LOOK_IN_LAYOUT = List.of(SelectStatusButton.class,
            TimerRepeatSelectStatusButton.class, TwoStatusButton.class, SwitchButton.class, loginSeeButton.class);

    /**
     * Runs after every test, passed or failed, so whatever AppState.forget resets is reset before
     * the next test.
     */
    @After
    public void forget() throws InterruptedException {
        AppState.forget();
    }

    @Test
    public void everyLayoutTheCodeNamesInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Keyed by entry name, so a layout named in many files is inflated once, and failures come
        // out in alphabetical order.
        TreeMap<String, Integer> layouts = new TreeMap<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The cast turns the stream into an Iterable so it can drive a for-each; the
            // try-with-resources closes the directory walk.
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                Matcher m = LAYOUT.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    // A name with no R.layout field throws NoSuchFieldException here, which ends
                    // the test at once instead of being collected below.
                    int id = m.group(1) != null ? R.layout.class.getField(m.group(1)).getInt(null) : Integer.parseInt(m.group(2));
                    // Ids from both capture groups pass this filter on their upper 16 bits; any
                    // other number matched by the regex is dropped.
                    if (id >>> 16 == 0x7f03) {
                        layouts.put(activity.getResources().getResourceEntryName(id), id);
                    }
                }
            }
        }
        List<String> failed = new ArrayList<>();
        for (String name : layouts.keySet()) {
            try {
                // A FrameLayout parent with attachToRoot false lets the root's layout params
                // resolve without attaching it anywhere.
                List<View> views = new ArrayList<>(List.of(LayoutInflater.from(activity).inflate(layouts.get(name), new FrameLayout(activity), false)));
                // A breadth-first walk: each view taken from the front adds its children to the
                // back, so every descendant is visited once.
                while (!views.isEmpty()) {
                    View view = views.remove(0);
                    // contains uses equals on the exact class, so subclasses of the listed buttons
                    // are not checked.
                    if (OFF_LOOK_IN_LAYOUT.contains(view.getClass()) && view.getBackground() == null) {
                        // A flagged view with no id makes getResourceEntryName throw, and the
                        // catch below records that as this layout's failure.
                        failed.add(name + ": " + activity.getResources().getResourceEntryName(view.getId()) + " draws nothing when off");
                    }
                    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                        views.add(((ViewGroup) view).getChildAt(i));
                    }
                }
            } catch (RuntimeException e) {
                // Catching per layout lets one broken layout be reported without hiding failures
                // in the others.
                failed.add(name + ": " + e + (e.getCause() != null ? " <- " + e.getCause() : ""));
            }
        }
        // Guards against a vacuous pass, such as a wrong working directory where the walk finds no
        // sources.
        assertTrue("layouts found: " + layouts.size(), layouts.size() > 100);
        // Joining into one string shows every failure in a single assertion message, and passes
        // only when none were collected.
        assertEquals("", String.join("\n", failed));
    }

    /**
     * The words of Home's switch, the scene and timer state buttons read on the fill of each state
     * (contrast 4.5 or more); the switch's on, off, unknown and disabled fills differ; the scene page's
     * off fill stands apart from its row's grey; Home's bars carry their words.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stateWordsReadOnTheirFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        FourStatusButton home = (FourStatusButton) inflate(activity, R.layout.channel_layout_switchjack, R.id.switch_item_button);
        // The six combinations of enabled and status must give exactly five distinct background
        // colours, as checked at the end.
        Set<Integer> fills = new HashSet<>();
        for (boolean enabled : new boolean[] {true, false}) {
            home.setCtrlEnable(enabled);
            for (int status : new int[] {0, 1, 3}) {
                home.setCheckedNotOnclick(status);
                fills.add(fill(home.getBackground()));
                reads(failed, "Home switch " + enabled + " " + status, home);
            }
        }
        TwoStatusButton scene = (TwoStatusButton) inflate(activity, R.layout.scene_state_item, R.id.in_btu_scenestate_item_togglebtn);
        TimerStatusButton action = (TimerStatusButton) inflate(activity, R.layout.timer, R.id.timer_button_onofoff);
        SwitchButton timer = (SwitchButton) inflate(activity, R.layout.timer_item, R.id.toggleButton);
        for (boolean on : new boolean[] {true, false}) {
            scene.setCheckedNotOnclick(on);
            action.setCheckedNotOnclick(on);
            // This one uses plain setChecked; the test sets no listener, so there is nothing to
            // notify.
            timer.setChecked(on);
            reads(failed, "scene state " + on, scene);
            reads(failed, "timer action " + on, action);
            reads(failed, "timer row " + on, timer);
        }
        scene.setCheckedNotOnclick(false);
        // The bar is 3 rather than 4.5 because two fills are compared here, not words on a fill.
        assertTrue("scene off on its row", contrast(fill(scene.getBackground()), fill(activity.getDrawable(R.drawable.corners_black))) >= 3);
        int bar = activity.getColor(R.color.topbg_blue);
        int addSon = ((TextView) inflate(activity, R.layout.activity_home, R.id.addSonButton)).getCurrentTextColor(); // before a hub is chosen
        // Each colour is blended over the bar first. For example, white at alpha 125 gives a =
        // 0.49, so 0.49 × 255 + 0.51 × the bar's channel for each channel.
        for (int words : new int[] {Color.WHITE, Color.argb(125, 255, 255, 255), activity.getColor(R.color.tabtext_textcolor), addSon}) {
            assertTrue("Home's bar words", contrast(over(words, bar), bar) >= 4.5);
        }
        assertEquals("", String.join("\n", failed));
        assertEquals("on, off, unknown, disabled on and off fills", 5, fills.size());
    }

    /**
     * A scene's button before any run: its normal word, on one line, reads on its fill, and looks as
     * it does after a run. Where the code draws no fill of its own: the pending word, on one line,
     * reads on what its row shows behind the button; "No timers" reads on the window.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wordsWithoutTheirOwnFillRead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no data the adapter still builds row 0, whose button starts in its before-run
        // state.
        View row = new SceneListAdapter(activity, null, null).getView(0, null, new FrameLayout(activity));
        TextView run = row.findViewById(R.id.scene_list_item_active_btn);
        // Measuring at exactly 480 wide, with unbounded height, and then laying out gives real
        // line counts and button bounds.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        String firstLook = look(run);
        assertEquals(activity.getString(R.string.active_scene), run.getText().toString());
        assertEquals("normal word's lines", 1, run.getLineCount());
        List<String> failed = new ArrayList<>();
        reads(failed, "scene button", run);
        assertEquals(List.of(), failed);

        // A tap switches the button to its pending word, which the next measure and layout wrap
        // again.
        AppState.tap(run);
        assertEquals(activity.getString(R.string.active_scene_ing), run.getText().toString());
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());
        assertEquals("pending word's lines", 1, run.getLineCount());
        // Hiding the button while drawing the row samples what lies behind it at the button's
        // centre.
        run.setVisibility(View.INVISIBLE);
        int behind = pixel(row, Color.WHITE, run.getLeft() + run.getWidth() / 2, run.getTop() + run.getHeight() / 2); // Home's white page
        assertTrue("pending word on its row", contrast(over(run.getCurrentTextColor(), behind), behind) >= 4.5);
        run.setVisibility(View.VISIBLE);
        // Advancing the main looper ten seconds runs the delayed restore, so the look can be
        // compared with the first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the run's lock ends
        assertEquals("look after a run", firstLook, look(run));

        View window = activity.getWindow().getDecorView();
        // A transparent page means the sampled colour is whatever the decor view itself paints at
        // its centre.
        int windowFill = pixel(window, Color.TRANSPARENT, window.getWidth() / 2, window.getHeight() / 2);
        for (int words : new int[] {R.color.timernoview_textcolor, R.color.timernoview_textcolor_v30, R.color.timernoview_textcolor_v30_keey}) {
            assertTrue("No timers", contrast(activity.getColor(words), windowFill) >= 4.5);
        }
    }

    /** A button's word, its colour and its fill's. */
    private static String look(TextView button) {
        // Text, text colour and fill colour in one string, so two looks compare with one equality.
        return button.getText() + String.format(" #%08X on #%08X", button.getCurrentTextColor(), fill(button.getBackground()));
    }

    /** The colour a view draws at a point, over a page of the given colour. */
    private static int pixel(View view, int page, int x, int y) {
        // The page colour is painted before the view draws, so translucent parts of the view blend
        // over it as on screen.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(page);
        view.draw(canvas);
        return bitmap.getPixel(x, y);
    }

    private static View inflate(Activity activity, int layout, int id) {
        return LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false).findViewById(id);
    }

    private static void reads(List<String> failed, String name, TextView button) {
        // Empty text is skipped below, so an unlabelled state never fails on contrast.
        int fill = fill(button.getBackground());
        double contrast = contrast(over(button.getCurrentTextColor(), fill), fill);
        if (button.getText().length() > 0 && contrast < 4.5) {
            failed.add(name + ": " + button.getText() + String.format(" on #%06X, contrast %.2f", fill & 0xFFFFFF, contrast));
        }
    }

    /** The colour at the middle of a fill (a plain colour, a picture, or a selector's current one). */
    private static int fill(Drawable drawable) {
        // getCurrent picks a selector's drawable for the present state. Any kind other than a
        // colour or a bitmap fails the cast below.
        drawable = drawable.getCurrent();
        if (drawable instanceof ColorDrawable) {
            return ((ColorDrawable) drawable).getColor();
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int over(int words, int fill) {
        // The result is opaque: each channel is a weighted mix. Black words at alpha 255 over any
        // fill stay black, since 1 − a = 0.
        float a = Color.alpha(words) / 255f;
        return Color.rgb(Math.round(a * Color.red(words) + (1 - a) * Color.red(fill)),
                Math.round(a * Color.green(words) + (1 - a) * Color.green(fill)), Math.round(a * Color.blue(words) + (1 - a) * Color.blue(fill)));
    }

    /** WCAG contrast ratio of two opaque colours. */
    private static double contrast(int one, int two) {
        double a = Color.luminance(one), b = Color.luminance(two);
        // The 0.05 terms keep black from dividing by zero. White against black gives (1 + 0.05) /
        // (0 + 0.05) = 21, the highest ratio possible.
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }
}
