package com.sombor.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.obverio.AppState;
import com.obverio.Start;
import com.obverio.activity.R;
import com.obverio.application.ObveRioApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: the sombor FAQ, started directly: an answer opens and closes. */
@RunWith(RobolectricTestRunner.class)
public class SomborQuestionActivityTest {
    @After
    public void forget() throws InterruptedException {
        AppState.forget();
    }

    @Test
    public void answerOpensAndCloses() throws Exception {
        SomborQuestionActivity faq = (SomborQuestionActivity) Start.open(
                new Intent(ObveRioApplication.getInstance(), SomborQuestionActivity.class));
        View answer = faq.findViewById(R.id.tv_question_7_answer);
        assertEquals(View.GONE, answer.getVisibility());
        faq.findViewById(R.id.ll_question_7).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        faq.findViewById(R.id.ll_question_7).performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }
}
