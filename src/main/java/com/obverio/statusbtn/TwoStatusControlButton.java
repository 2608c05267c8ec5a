/*
 * Implements a text button that, when setChecked changes its status, enters a timed pending look,
 * calls its click listener and later returns to its normal or disabled look. startTimedCountDown
 * computes a duration and startCountDown calls cancelCountDown first, so an older timer is
 * finished and the look restored before a new timer starts. Status and appearance changes are
 * guarded by a boolean lock()/unlock() pair that waits about 500 ms before failing. Per-side touch
 * extents read from layout attributes widen the hit area through a touch delegate set on the
 * parent after each change of bounds.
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

public class TwoStatusControlButton extends TextView {
    private final String tag = "TwoStatusCloseButton";
    private OnClickListener clickListener = null;
    /**
     * Guards the listener call in setChecked so a setChecked triggered from inside onClick does
     * not call the listener again.
     */
    private boolean clicking;
    
    private final int baseOffset = 0;
    private int touchBottom = 0;
    private int touchLeft = 0;
    private int touchRight = 0;
    private int touchTop = 0;

    /**
     * Bounds used for the last touch delegate; the -1 start values make the first ordinary layout
     * install one.
     */
    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    boolean ctrlEnabled = true;
    /**
     * True from startCountDown until cancelCountDown runs.
     */
    public boolean counting = false;
    ControlButtonStatus buttonStatus = ControlButtonStatus.STATUS_NORMAL;
    int normalTextColor;
	int disabledTextColor;
    int normalBackgroundRes = 2130838250;
    int pendingBackgroundRes = 2130837761;
    int disabledBackgroundRes = 2130837756;
    String normalText = "";

    private ControlButtonLockTimer countDownTimer;

    /**
     * Used by startTimedCountDown: one of the first two is added to a per-second term and the sum
     * is clamped to maxDelay.
     */
    private long defaultDelay = 2000; // 2s
    private long extendedDelay = 4000; // 4s
    private long maxDelay = 10000; // 10s

    public TwoStatusControlButton(Context context) {
        this(context, null);
    }

    public TwoStatusControlButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TwoStatusControlButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        normalTextColor = context.getResources().getColor(2131099777);
		disabledTextColor = context.getResources().getColor(2131099649);
        normalText = context.getString(2131296627);

        setOnTouchListener(new TwoStatusControlButtonTouchListener(this));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
        // index 0 is the common offset, 1..4 override bottom, left, right and top
        touchBottom = touchLeft = touchRight = touchTop = (int) a.getDimension(0, 0.0f);
        // Each cast truncates the pixel value; with a common 8 px offset and only index 1 set to
        // 24 px, bottom becomes 24 and the other sides 8.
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
     * Sleeps the calling thread in 50 ms steps, 10 at most, while locked is set, and returns false
     * if it is still set; on success the caller must call unlock.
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
     * Clears the timer before taking the lock, so a failed lock still stops it. Only a PENDING
     * status has its look restored by ctrlEnabled and becomes NORMAL; the view is re-enabled
     * whenever the lock is taken.
     */
    public void cancelCountDown() {
        counting = false;
        if (countDownTimer != null) {
            // onFinish is run directly before cancel, and the field is nulled so repeated calls
            // skip this block.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! cancelCountDown fail");
            return;
        }

        if (buttonStatus == ControlButtonStatus.STATUS_PENDING) {
            if (ctrlEnabled) {
                setBackgroundResource(normalBackgroundRes);
    			setTextColor(normalTextColor);
            } else {
                setBackgroundResource(disabledBackgroundRes);
    			setTextColor(disabledTextColor);
            }
            setText(normalText);
            buttonStatus = ControlButtonStatus.STATUS_NORMAL;
        }

        setEnabled(true);
        unlock();
    }

    public void startCountDown(long millisForAll) {
        cancelCountDown();

        AppLogger.logDebug(tag, "startCountDown " + millisForAll + " ms");
        counting = true;
        // Built with this view, the total milliseconds and 500 after cancelCountDown has cleared
        // the previous timer.
        countDownTimer = new ControlButtonLockTimer(this, millisForAll, 500);
        countDownTimer.start();
    }

    public void startTimedCountDown(boolean usingLongTime, int countDownSecs) {
        // Each second adds 550 ms: short mode with 4 seconds gives 2000 + 2200 = 4200 ms, and long
        // mode with 12 seconds gives 4000 + 6600 = 10600, clamped to 10000.
        long msFor70CmdSend = (long) (countDownSecs * 0.55 * 1000);

        long millisForMe = usingLongTime ? (extendedDelay + msFor70CmdSend) : (defaultDelay + msFor70CmdSend);
        millisForMe = millisForMe > maxDelay ? maxDelay : millisForMe;
        startCountDown(millisForMe);
        lock();
        // Set after startCountDown, whose cancelCountDown may have just turned the status back to
        // NORMAL.
        buttonStatus = ControlButtonStatus.STATUS_PENDING;

        unlock();
    }

    public ControlButtonStatus getButtonStatus() {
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

        // Left, top, right and bottom are already in parent coordinates, so widening them by the
        // extents gives the delegate's hit rect; any earlier delegate on the parent is replaced.
        parent.setTouchDelegate(new TouchDelegate(new Rect(
                left - touchLeft,
                top - touchTop,
                right + touchRight,
                bottom + touchBottom), this));
    }

    public void setChecked(ControlButtonStatus status) {
        // A repeated request for the current status does nothing. Because startTimedCountDown sets
        // PENDING, a setChecked(STATUS_PENDING) during a countdown returns here.
        if (buttonStatus == status) {
            return;
        }
        // A 2000 ms countdown, since a count of 0 adds nothing to defaultDelay.
        startTimedCountDown(false, 0);

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = ControlButtonStatus.STATUS_PENDING;

        setBackgroundResource(pendingBackgroundRes);
        setText("");
        setEnabled(false);

        unlock();
        // The listener runs after unlock, so methods it calls that take the lock, such as
        // setCheckedNotOnclick, do not wait about 500 ms and fail.
        if (!clicking) {
            clicking = true;
            if (clickListener != null) {
                clickListener.onClick(this);
            }
            clicking = false;
        }
    }

    /**
     * Applies the look for the given status without a countdown or listener call, then enables the
     * view and stores the status whatever its value.
     */
    public void setCheckedNotOnclick(ControlButtonStatus status) {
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
    
    /**
     * Updates enabled state, background, text color and text at once; buttonStatus and any running
     * timer are left as they are.
     */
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
        setText(normalText);
    }

    public void setNormalBackgroundResource(int res) {
        normalBackgroundRes = res;
    }

    @Override
    public void setOnClickListener(OnClickListener listener){
        clickListener = listener;
    }

}
