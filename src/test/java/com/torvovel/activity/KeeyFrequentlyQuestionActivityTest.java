/*
 * Opens KeeyFrequentlyQuestionActivity through Start.open and toggles question 8 twice. The first
 * click must change the answer view's visibility, and the second must bring back the starting
 * value.
 */
package com.torvovel.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.obverio.R;
import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.application.ObveRioApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The torvovel FAQ, started directly: an answer opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class KeeyFrequentlyQuestionActivityTest {
    @After
    public void forget() throws InterruptedException {
        AppState.forget();
    }

    @Test
    public void answerOpensAndCloses() throws Exception {
        KeeyFrequentlyQuestionActivity faq = (KeeyFrequentlyQuestionActivity) Start.open(
                new Intent(ObveRioApplication.getInstance(), KeeyFrequentlyQuestionActivity.class));
        View answer = faq.findViewById(R.id.answer8View);
        // Records the starting visibility instead of assuming one, so the test holds whichever
        // state the layout starts the answer in.
        int closed = answer.getVisibility();
        faq.findViewById(R.id.questionLayout8).performClick();
        assertNotEquals(closed, answer.getVisibility());
        faq.findViewById(R.id.questionLayout8).performClick();
        assertEquals(closed, answer.getVisibility());
    }
}
