/*
 * Opens the FAQ through Start.open and checks, by view ids, that tapping question 12's row toggles
 * its answer, that question 19's row is gone and that every LinearLayout beside question 1's row
 * has a click listener. There is no setup; only AppState.forget runs afterwards.
 */
package com.obverio.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generic FAQ, started directly: answers open and close; question 19 is not this brand's; no dead rows. */
@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    @After
    public void forget() throws InterruptedException {
        AppState.forget();
    }

    @Test
    public void answersOpenAndCloseAndQuestion19IsHidden() throws Exception {
        QuestionActivity faq = (QuestionActivity) Start.open(new Intent(ObveRioApplication.getInstance(), QuestionActivity.class));
        View answer = faq.findViewById(R.id.TextView_QuestionContent12);
        // The first tap shows the answer; the second hides it as GONE, not INVISIBLE.
        faq.findViewById(R.id.LinearLayout_Question12).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        faq.findViewById(R.id.LinearLayout_Question12).performClick();
        assertEquals(View.GONE, answer.getVisibility());
        assertEquals(View.GONE, faq.findViewById(R.id.LinearLayout_Question19).getVisibility());
        assertEquals(0, deadRows(faq.findViewById(R.id.LinearLayout_Question1)));
    }

    /** Rows (LinearLayouts) in the list holding this row that do nothing when tapped. */
    static int deadRows(View row) {
        // Only direct children of the row's parent are counted; rows nested deeper are not
        // visited.
        ViewGroup list = (ViewGroup) row.getParent();
        int dead = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // Children that are not LinearLayouts, such as the answer texts, are skipped; a hidden
            // row still counts if it has no listener.
            dead += v instanceof LinearLayout && !v.hasOnClickListeners() ? 1 : 0;
        }
        return dead;
    }
}
