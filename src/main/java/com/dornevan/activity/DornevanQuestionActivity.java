/*
 * Shows a screen of seven question rows, each with an answer text that a tap on the row shows or
 * hides, plus a return row that closes the screen. onCreate removes the title bar, inflates the
 * layout and then calls bindViews, which looks up every row and answer view and registers the
 * activity as their click listener. onClick then routes each tap by view id and flips one of seven
 * boolean flags, each paired with one answer view. Lifecycle callbacks log, report page pause and
 * resume to Umeng analytics, and record this activity as the application's current one from
 * onStart until onStop.
 */
package com.dornevan.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.obverio.activity.BaseActivity;
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

public class DornevanQuestionActivity extends BaseActivity implements OnClickListener {
    private final String TAG = "DornevanQuestionActivity";
    /**
     * Shared application object, set in onCreate and also filled lazily by getObveRioApplication
     * so lifecycle hooks never read null.
     */
    private ObveRioApplication app;

    // layout
    private RelativeLayout rootLayout;
    private LinearLayout returnLayout;

    /**
     * Each question has a row layout that receives taps and an answer TextView whose visibility
     * the tap changes; both are bound in bindViews.
     */
    private LinearLayout question1Layout;
    private TextView question1Answer;
    private LinearLayout question2Layout;
    private TextView question2Answer;
    private LinearLayout question3Layout;
    private TextView question3Answer;
    private LinearLayout question4Layout;
    private TextView question4Answer;
    private LinearLayout question5Layout;
    private TextView question5Answer;
    private LinearLayout question6Layout;
    private TextView question6Answer;
    private LinearLayout question7Layout;
    private TextView question7Answer;

    /**
     * Each flag records what the last tap on its row set, not the view's actual state; it starts
     * false, so the first tap on any row always sets its answer VISIBLE.
     */
    private boolean question1Visible = false;
    private boolean question2Visible = false;
    private boolean question3Visible = false;
    private boolean question4Visible = false;
    private boolean question5Visible = false;
    private boolean question6Visible = false;
    private boolean question7Visible = false;

    /**
     * Must run after setContentView, because findViewById searches the inflated content view;
     * before that the lookups return null and the setOnClickListener calls would throw
     * NullPointerException.
     */
    private void bindViews(Context context) {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_question);
        returnLayout = (LinearLayout) findViewById(R.id.ll_question_return);
        returnLayout.setOnClickListener(this);

        question1Layout = (LinearLayout) findViewById(R.id.ll_question_1);
        question1Answer = (TextView) findViewById(R.id.tv_question_1_answer);
        question1Layout.setOnClickListener(this);

        question2Layout = (LinearLayout) findViewById(R.id.ll_question_2);
        question2Answer = (TextView) findViewById(R.id.tv_question_2_answer);
        question2Layout.setOnClickListener(this);

        question3Layout = (LinearLayout) findViewById(R.id.ll_question_3);
        question3Answer = (TextView) findViewById(R.id.tv_question_3_answer);
        question3Layout.setOnClickListener(this);

        question4Layout = (LinearLayout) findViewById(R.id.ll_question_4);
        question4Answer = (TextView) findViewById(R.id.tv_question_4_answer);
        question4Layout.setOnClickListener(this);

        question5Layout = (LinearLayout) findViewById(R.id.ll_question_5);
        question5Answer = (TextView) findViewById(R.id.tv_question_5_answer);
        question5Layout.setOnClickListener(this);

        question6Layout = (LinearLayout) findViewById(R.id.ll_question_6);
        question6Answer = (TextView) findViewById(R.id.tv_question_6_answer);
        question6Layout.setOnClickListener(this);

        question7Layout = (LinearLayout) findViewById(R.id.ll_question_7);
        question7Answer = (TextView) findViewById(R.id.tv_question_7_answer);
        question7Layout.setOnClickListener(this);
    }

    @Override
    public void updateUI() {
    }

    /**
     * Returns the cached application instance, fetching it through ObveRioApplication.getInstance
     * only when the field is still null, so every caller shares one reference.
     */
    public ObveRioApplication getObveRioApplication() {
        if (app == null) {
            app = ObveRioApplication.getInstance();
        }
        return app;
    }

    /**
     * Forwards the base class's background notification to the application as an activity pause.
     */
    @Override
    protected void applicationDidEnterBackground() {
        AppLogger.logInfo(TAG, "applicationDidEnterBackground");
        getObveRioApplication().onActivityPause();
    }

    /**
     * Forwards the base class's foreground notification to the application as an activity resume.
     */
    @Override
    protected void applicationDidEnterForeground() {
        AppLogger.logInfo(TAG, "applicationDidEnterForeground");
        getObveRioApplication().onActivityResume();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; an id matching no case does nothing, and the return
        // case finishes the activity instead of toggling anything.
        switch (v.getId()) {
            case R.id.ll_question_return:
                AppLogger.recordButtonClick(this, TAG, "returnLayout", null);
                this.finish();
                break;

            case R.id.ll_question_1:
                AppLogger.recordButtonClick(this, TAG, "questionLayout1", null);
                // GONE also removes the answer's space from the layout, so the rows below move up;
                // VISIBLE restores it.
                if (question1Visible){
                    question1Answer.setVisibility(View.GONE);
                }else{
                    question1Answer.setVisibility(View.VISIBLE);
                }
                // The flag flips after the view is updated: starting from false, a tap sets
                // VISIBLE and the flag becomes true, and the next tap sets GONE and the flag
                // returns to false.
                question1Visible = !question1Visible;
                break;
            case R.id.ll_question_2:
                AppLogger.recordButtonClick(this, TAG, "questionLayout2", null);
                if(question2Visible){
                    question2Answer.setVisibility(View.GONE);
                }else{
                    question2Answer.setVisibility(View.VISIBLE);
                }
                question2Visible = !question2Visible;
                break;
            case R.id.ll_question_3:
                AppLogger.recordButtonClick(this, TAG, "questionLayout3", null);
                if(question3Visible){
                    question3Answer.setVisibility(View.GONE);
                }else{
                    question3Answer.setVisibility(View.VISIBLE);
                }
                question3Visible = !question3Visible;
                break;
            case R.id.ll_question_4:
                AppLogger.recordButtonClick(this, TAG, "questionLayout4", null);
                if (question4Visible){
                    question4Answer.setVisibility(View.GONE);
                }else{
                    question4Answer.setVisibility(View.VISIBLE);
                }
                question4Visible = !question4Visible;
                break;
            case R.id.ll_question_5:
                AppLogger.recordButtonClick(this, TAG, "questionLayout5", null);
                if (question5Visible){
                    question5Answer.setVisibility(View.GONE);
                }else{
                    question5Answer.setVisibility(View.VISIBLE);
                }
                question5Visible = !question5Visible;
                break;
            case R.id.ll_question_6:
                AppLogger.recordButtonClick(this, TAG, "questionLayout6", null);
                if (question6Visible){
                    question6Answer.setVisibility(View.GONE);
                }else{
                    question6Answer.setVisibility(View.VISIBLE);
                }
                question6Visible = !question6Visible;
                break;
            case R.id.ll_question_7:
                AppLogger.recordButtonClick(this,TAG,"questionLayout7", null);
                if(question7Visible){
                    question7Answer.setVisibility(View.GONE);
                }else{
                    question7Answer.setVisibility(View.VISIBLE);
                }
                question7Visible = !question7Visible;
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_question_dornevan);

        // Sets the application field eagerly, so the lazy path in getObveRioApplication is only a
        // fallback.
        app = ObveRioApplication.getInstance();

        // Called only after the layout is inflated, which the view lookups in bindViews depend on.
        bindViews(this);

        // Tells the Umeng push agent that the app has started from this activity.
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logDebug(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logDebug(TAG, "onPause");
        // Umeng page tracking: pause
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.logDebug(TAG, "onResume");
        // Umeng page tracking: resume
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLogger.logDebug(TAG, "onStart");
        // Marks this activity as the application's current one while it is started.
        getObveRioApplication().setCurrentActivity(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLogger.logDebug(TAG, "onStop");
        // Clears the current activity on stop, so between onStop and the next onStart the
        // application holds null.
        getObveRioApplication().setCurrentActivity(null);
    }
}
