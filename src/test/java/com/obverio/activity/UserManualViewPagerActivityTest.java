/*
 * Opens the paged user manual directly and checks that the page count and the number of dots both
 * equal the number of icons in the user store. It then swipes to page 1 and jumps to the last
 * page. After each move only the dot for the current page may use the selected drawable.
 */
package com.obverio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.obverio.AppState;
import com.obverio.application.ObveRioApplication;
import com.obverio.listview.CustomViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paged user manual, started directly. */
@RunWith(RobolectricTestRunner.class)
public class UserManualViewPagerActivityTest {

    @After
    public void forget() throws InterruptedException {
        AppState.close();
    }

    @Test
    public void swipingPagesMovesTheDot() throws Exception {
        ObveRioApplication app = AppState.app();
        UserManualViewPagerActivity screen = AppState.open(UserManualViewPagerActivity.class);
        CustomViewPager pager = screen.findViewById(R.id.userManualViewPager);
        LinearLayout dots = screen.findViewById(R.id.dotLayout);
        // The expected page count is taken from the icon list, so the test holds for any number of
        // pages.
        int pages = app.userStore.getIcons().length;
        assertEquals(pages, pager.getAdapter().getCount());
        assertEquals(pages, dots.getChildCount());
        assertSelectedDot(dots, 0);

        // Laid out before the swipe, since swipeLeft takes its y from the pager's height and needs
        // the pager to have a size.
        AppState.layout(screen);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertSelectedDot(dots, 1);

        // The jump to the last page is set directly, and idling lets the dot update posted to the
        // looper run.
        pager.setCurrentItem(pages - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSelectedDot(dots, pages - 1);
    }

    static void assertSelectedDot(LinearLayout dots, int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // getCreatedFromResId tells which drawable each dot's background was built from.
            assertEquals("dot " + i, i == selected ? R.drawable.keey_user_manufal_dot_selected : R.drawable.keey_user_manufal_dot_unselect,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    /** A finger drawn from right to left across the page. */
    static void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // The finger goes down at x 400, then moves through nine points from 380 to 60, 40 px and
        // 10 ms apart.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        for (int x = 380; x >= 60; x -= 40) {
            t += 10;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at 60 ends a 340 px leftward drag, enough for the pager to settle on the next
        // page.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 60, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
