/*
 * Implements a text button that enters a timed pending state after a press and then returns to its
 * normal or disabled look. startTimedCountDown computes a duration and startCountDown first calls
 * cancelCountDown, which ends any earlier timer and restores the look before a new timer object is
 * started. Status changes go through a boolean lock()/unlock() pair that waits about 500 ms for
 * another holder before giving up. The touchable area is widened by per-side extents read from
 * layout attributes and installed on the parent as a touch delegate whenever the bounds change.
 * The click listener is kept privately and is called only through notifyClick.
 */
package com.obverio.statusbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.dornevan.activity.R;
import com.obverio.log.AppLogger;

public class TwoStatusCloseButton extends TextView {
    private final String tag = "TwoStatusCloseButton";
    TwoStatusOpenButton openButton = null;
    private OnClickListener clickListener = null;
    /**
     * Set while the listener runs inside notifyClick, so a nested notifyClick from that listener
     * is ignored.
     */
    private boolean clicking;
    
    private final int touchOffset = 0;
    /**
     * Extra pixels added to each side of the view's bounds for the parent's touch delegate, filled
     * in by initAttributes.
     */
    private int touchBottom = 0;
    private int touchLeft = 0;
    private int touchRight = 0;
    private int touchTop = 0;

    /**
     * Bounds from the last onLayout that installed a delegate; the -1 start values make the first
     * ordinary layout differ.
     */
    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    /**
     * Decides whether ending the pending state restores the normal or the disabled background and
     * text color; set by setCtrlEnable.
     */
    boolean ctrlEnabled = true;
    public boolean counting = false;
    TwoStatusCloseButtonStatus buttonStatus = TwoStatusCloseButtonStatus.STATUS_NORMAL;
    int normalTextColor;
	int disabledTextColor;
    int normalBackgroundRes = 2130838249;
    private int pendingBackgroundRes = 2130837761;
    int disabledBackgroundRes = 2130837755;
    String normalText = "";

    private TwoStatusCloseButtonCountDownTimer countDownTimer;

    /**
     * startTimedCountDown adds defaultDelay or extendedDelay to a per-second term and clamps the
     * sum to maxDelay.
     */
    private long defaultDelay = 2000; // 2s
    private long extendedDelay = 4000; // 4s
    private long maxDelay = 10000; // 10s

    public TwoStatusCloseButton(Context context) {
        this(context, null);
    }

    public TwoStatusCloseButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TwoStatusCloseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        normalTextColor = context.getResources().getColor(2131099777);
		disabledTextColor = context.getResources().getColor(2131099649);
        normalText = context.getString(2131296625);

        setOnTouchListener(new TwoStatusCloseButtonTouchListener(this));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
        // index 0 is the common offset, 1..4 override bottom, left, right and top
        touchBottom = touchLeft = touchRight = touchTop = (int) a.getDimension(0, 0.0f);
        // The cast truncates the pixel value; for example a 12.7 px common offset with only index
        // 2 set to 30 px gives left 30 and the other sides 12.
        touchBottom = (int) a.getDimension(1, touchBottom);
        touchLeft = (int) a.getDimension(2, touchLeft);
        touchRight = (int) a.getDimension(3, touchRight);
        touchTop = (int) a.getDimension(4, touchTop);
        a.recycle();
    }

    //////////////////////具体控制方法//////////////
    //////// 线程安全锁 ////////////////////////
    private boolean locked = false;

    /**
     * Sleeps the calling thread up to 10 times for 50 ms while locked stays set, returns false if
     * it is still set, and otherwise claims it; each true result must be paired with unlock.
     */
    final boolean lock() {
        int i = 0;
        while (locked && i++ < 10) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (locked)
            return false;
        locked = true;

        return true;
    }

    final void unlock() {
        locked = false;
    }

    /**
     * The timer is stopped before the lock is tried, so it is cleared even when locking fails. A
     * PENDING status gets the background, text color and text chosen by ctrlEnabled and becomes
     * NORMAL; the view is re-enabled whenever the lock succeeds.
     */
    public void cancelCountDown() {
        counting = false;
        if (countDownTimer != null) {
            // onFinish is called explicitly before cancel, and the field is cleared so a later
            // call skips this block.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! cancelCountDown fail");
            return;
        }

        if (buttonStatus == TwoStatusCloseButtonStatus.STATUS_PENDING) {
            if (ctrlEnabled) {
                setBackgroundResource(normalBackgroundRes);
    			setTextColor(normalTextColor);
            } else {
                setBackgroundResource(disabledBackgroundRes);
    			setTextColor(disabledTextColor);
            }
            setText(normalText);
            buttonStatus = TwoStatusCloseButtonStatus.STATUS_NORMAL;
        }

        setEnabled(true);
        unlock();
    }

    /**
     * Because cancelCountDown runs first, a restart finishes the old timer and reverts the pending
     * look before the new timer is built with this view, the total time and 500.
     */
    public void startCountDown(long millisForAll) {
        cancelCountDown();

        AppLogger.logDebug(tag, "startCountDown " + millisForAll + " ms");
        counting = true;
        countDownTimer = new TwoStatusCloseButtonCountDownTimer(this, millisForAll, 500);
        countDownTimer.start();
    }

    public void startTimedCountDown(boolean usingLongTime, int countDownSecs) {
        // Each second adds 550 ms: false with 10 seconds gives 2000 + 5500 = 7500 ms, while true
        // with 20 seconds gives 4000 + 11000 = 15000, clamped to 10000.
        long msFor70CmdSend = (long) (countDownSecs * 0.55 * 1000);
        long millisForMe = usingLongTime ? (extendedDelay + msFor70CmdSend) : (defaultDelay + msFor70CmdSend);
        millisForMe = millisForMe > maxDelay ? maxDelay : millisForMe;
        startCountDown(millisForMe);

        // PENDING is set after startCountDown because its cancelCountDown may have just reset the
        // status to NORMAL.
        lock();

        buttonStatus = TwoStatusCloseButtonStatus.STATUS_PENDING;

        unlock();
    }

    
    /**
     * Starts a 2000 ms countdown, then shows the disabled background and disables the view while
     * keeping the current text.
     */
    public void markPending() {
        startTimedCountDown(false, 0);

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = TwoStatusCloseButtonStatus.STATUS_PENDING;

        setBackgroundResource(disabledBackgroundRes);
        setEnabled(false);

        unlock();
    }

    
    public void notifyClick(){
        if (!clicking) {
            clicking = true;
            if (clickListener != null) {
                clickListener.onClick(this);
            }
            clicking = false;
        }
    }
    /**
     * Starts the same 2000 ms countdown, then shows the pending background with empty text and
     * disables the view; no listener is called.
     */
    public void setChecked(TwoStatusCloseButtonStatus status) {
        startTimedCountDown(false, 0);

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = TwoStatusCloseButtonStatus.STATUS_PENDING;

        setBackgroundResource(pendingBackgroundRes);
        setText("");
        setEnabled(false);

        unlock();
    }

    
    /**
     * Applies the look for the given status without a countdown or listener call, then enables the
     * view and stores the status, even for values the switch does not handle.
     */
    public void setCheckedNotOnclick(TwoStatusCloseButtonStatus status) {
        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! setCheckedNotOnclick fail");
            return;
        }

        switch (status) {
            case STATUS_PENDING:
                setBackgroundResource(pendingBackgroundRes);
                setText("");
                break;

            case STATUS_NORMAL:
                setBackgroundResource(normalBackgroundRes);
                setText(normalText);
    			setTextColor(normalTextColor);
                break;

            default:
                break;
        }

        setEnabled(true);
        buttonStatus = status;
        unlock();
    }
    
    public void setCtrlEnable(boolean isEnabled) {
        ctrlEnabled = isEnabled;
        setEnabled(ctrlEnabled);
        if (ctrlEnabled) {
            setBackgroundResource(normalBackgroundRes);
        	setTextColor(normalTextColor);
        } else {
            setBackgroundResource(disabledBackgroundRes);
        	setTextColor(disabledTextColor);
        }
    }

    public void setNormalBackgroundResource(int res) {
        normalBackgroundRes = res;
    }
    @Override
    public void setOnClickListener(OnClickListener listener){
        clickListener = listener;
    }

    public void setOpenButton(TwoStatusOpenButton ob) {
        openButton = ob;
    }

    public TwoStatusCloseButtonStatus getButtonStatus() {
        return buttonStatus;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (left == lastLeft && right == lastRight
                && top == lastTop && bottom == lastBottom) {
            return;
        }

        lastLeft = left;
        lastRight = right;
        lastTop = top;
        lastBottom = bottom;

        final View parent = (View) this.getParent();

        // The layout bounds are in the parent's coordinates, as TouchDelegate expects, and this
        // replaces any delegate the parent had. Example: bounds 100,50,200,90 with every extent 20
        // give a hit rect of 80,30,220,110.
        parent.setTouchDelegate(new TouchDelegate(new Rect(
                left - touchLeft,
                top - touchTop,
                right + touchRight,
                bottom + touchBottom), this));
    }


}
