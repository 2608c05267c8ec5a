/*
 * Implements a text button that, after a press, enters a timed pending state and then returns to a
 * normal look or a dimmed disabled look. Disabled states lower the alpha instead of switching to a
 * disabled background. startTimedCountDown computes a duration and startCountDown calls
 * cancelCountDown first, so the previous timer is finished and the look reverted before a new
 * timer starts. A boolean lock()/unlock() pair waiting about 500 ms guards status changes.
 * Per-side touch extents from layout attributes become a touch delegate on the parent whenever the
 * bounds change, and the click listener runs only through notifyClick.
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
import com.obverio.application.ObveRioApplication;
import com.obverio.log.AppLogger;

public class TwoStatusLeftButton extends TextView {
    private final String tag = "TwoStatusLeftButton";
    TwoStatusRightButton rightButton = null;
    private OnClickListener clickListener = null;
    /**
     * Set while notifyClick runs the listener, so a nested notifyClick from that listener is
     * skipped.
     */
    private boolean clicking;
    
    private final int touchOffset = 0;
    /**
     * Pixels added on each side of the bounds for the parent's touch delegate, read in
     * initAttributes.
     */
    private int touchBottom = 0;
    private int touchLeft = 0;
    private int touchRight = 0;
    private int touchTop = 0;

    /**
     * Bounds behind the current touch delegate; -1 start values make the first ordinary layout
     * differ.
     */
    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    /**
     * Chooses between full opacity with the normal background and disabledAlpha with the disabled
     * text color when pending ends or setCtrlEnable runs.
     */
    boolean ctrlEnabled = true;
    public boolean counting = false;
    LeftButtonStatus buttonStatus = LeftButtonStatus.STATUS_NORMAL;
    int normalTextColor;
	int disabledTextColor;
	int packageTextColor;
    int normalBackgroundRes = 2130837698;
    int initialBackgroundRes = 2130837697;
    private int pendingBackgroundRes = 2130837699;
    private int alternateBackgroundRes = 2130837697;
    /**
     * Alpha applied for the disabled and markPending looks; setChecked and the enabled paths reset
     * the alpha to 1.0.
     */
    float disabledAlpha = 0.6f;
    String normalText = "";

    private LeftButtonLockTimer countDownTimer;

    /**
     * startTimedCountDown adds one of the first two to a per-second term, then clamps the sum to
     * maxDelay.
     */
    private long defaultDelay = 2000; // 2s
    private long extendedDelay = 4000; // 4s
    private long maxDelay = 10000; // 10s

    public TwoStatusLeftButton(Context context) {
        this(context, null);
    }

    public TwoStatusLeftButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TwoStatusLeftButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        disabledTextColor = context.getResources().getColor(2131099649);
        normalTextColor = context.getResources().getColor(2131099648);
        // packageTextColor depends on whether the running application's package name equals a
        // fixed string.
        if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
			packageTextColor = context.getResources().getColor(2131099682);
		} else {
			packageTextColor = context.getResources().getColor(2131099685);
		}
        normalText = context.getString(2131296625);

        setOnTouchListener(new LeftButtonTouchListener(this));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
        // index 0 is the common offset, 1..4 override bottom, left, right and top
        touchBottom = touchLeft = touchRight = touchTop = (int) a.getDimension(0, 0.0f);
        // The casts truncate pixel values; a common 10.5 px offset with only index 4 set to 40 px
        // yields top 40 and 10 on the other sides.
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
     * Waits at most 10 sleeps of 50 ms on the calling thread while locked is set, returns false if
     * it is still set, otherwise claims it; a true result must be followed by unlock.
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
     * The timer is cleared before the lock is attempted, so it stops even if locking fails. Only a
     * PENDING status is restored, with alpha, background and color chosen by ctrlEnabled, normal
     * text, NORMAL status and focusability turned off; the view is re-enabled whenever the lock is
     * taken.
     */
    public void cancelCountDown() {
        counting = false;
        if (countDownTimer != null) {
            // onFinish is called directly before cancel, and the field is nulled so later calls
            // skip this block.
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! cancelCountDown fail");
            return;
        }

        if (buttonStatus == LeftButtonStatus.STATUS_PENDING) {
            if (ctrlEnabled) {
                setAlpha(1.0f);
                setBackgroundResource(normalBackgroundRes);
    			setTextColor(normalTextColor);
            } else {
                // The disabled branch keeps the current background and relies on the lower alpha
                // for the dimmed look.
                setAlpha(disabledAlpha);
    			setTextColor(disabledTextColor);
            }
            setText(normalText);
            buttonStatus = LeftButtonStatus.STATUS_NORMAL;
            setFocusable(false);
            setFocusableInTouchMode(false);
        }

        setEnabled(true);
        unlock();
    }

    public void startCountDown(long millisForAll) {
        cancelCountDown();

        AppLogger.logDebug(tag, "startCountDown " + millisForAll + " ms");
        counting = true;
        // Created with this view, the total milliseconds and 500 only after cancelCountDown has
        // ended the previous timer.
        countDownTimer = new LeftButtonLockTimer(this, millisForAll, 500);
        countDownTimer.start();
    }

    public void startTimedCountDown(boolean usingLongTime, int countDownSecs) {
        // Each second adds 550 ms: short mode with 6 seconds gives 2000 + 3300 = 5300 ms, and long
        // mode with 14 seconds gives 4000 + 7700 = 11700, clamped to 10000.
        long msFor70CmdSend = (long) (countDownSecs * 0.55 * 1000);
        long millisForMe = usingLongTime ? (extendedDelay + msFor70CmdSend) : (defaultDelay + msFor70CmdSend);
        millisForMe = millisForMe > maxDelay ? maxDelay : millisForMe;
        startCountDown(millisForMe);

        lock();

        // Set after startCountDown because its cancelCountDown may have just reset the status to
        // NORMAL.
        buttonStatus = LeftButtonStatus.STATUS_PENDING;

        unlock();
    }

    
    /**
     * Starts a 2000 ms countdown, then dims the view to disabledAlpha and disables it while the
     * background and text stay as they were.
     */
    public void markPending() {
        startTimedCountDown(false, 0);

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = LeftButtonStatus.STATUS_PENDING;

        setAlpha(disabledAlpha);
        setEnabled(false);

        unlock();
    }

    
    /**
     * Calls the stored listener once, with re-entrant calls from inside it dropped; with no
     * listener nothing happens.
     */
    public void notifyClick(){
        if (!clicking) {
            clicking = true;
            if (clickListener != null) {
                clickListener.onClick(this);
            }
            clicking = false;
        }
    }
    public LeftButtonStatus getButtonStatus() {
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

        // The bounds are in parent coordinates, as TouchDelegate expects, and this replaces any
        // delegate the parent held. Example: bounds 0,0,120,48 with extents 16 give
        // -16,-16,136,64.
        parent.setTouchDelegate(new TouchDelegate(new Rect(
                left - touchLeft,
                top - touchTop,
                right + touchRight,
                bottom + touchBottom), this));
    }

    /**
     * Starts a 2000 ms countdown, then shows the pending background at full opacity with empty
     * text and disables the view; no listener is called.
     */
    public void setChecked(LeftButtonStatus status) {
        startTimedCountDown(false, 0);

        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = LeftButtonStatus.STATUS_PENDING;

        setAlpha(1.0f);
        setBackgroundResource(pendingBackgroundRes);
        setText("");
        setEnabled(false);

        unlock();
    }

    
    /**
     * Applies the look for the given status at full opacity without a countdown or listener call,
     * then enables the view and stores the status even for unhandled values.
     */
    public void setCheckedNotOnclick(LeftButtonStatus status) {
        if (!lock()) {
            AppLogger.logError(tag, "Can not lock! setCheckedNotOnclick fail");
            return;
        }

        switch (status) {
            case STATUS_NORMAL:
                setAlpha(1.0f);
                setBackgroundResource(normalBackgroundRes);
                setText(normalText);
    			setTextColor(normalTextColor);
                break;
            case STATUS_PENDING:
                setAlpha(1.0f);
                setBackgroundResource(pendingBackgroundRes);
                setText("");
                break;

            default:
                break;
        }

        setEnabled(true);
        buttonStatus = status;
        unlock();
    }
    
    /**
     * Applies enabled state, alpha, color and normal text at once; the disabled branch keeps the
     * current background and buttonStatus is not changed.
     */
    public void setCtrlEnable(boolean isEnabled) {
        ctrlEnabled = isEnabled;
        setEnabled(ctrlEnabled);
        if (ctrlEnabled) {
            setAlpha(1.0f);
            setBackgroundResource(normalBackgroundRes);
        	setTextColor(normalTextColor);
        } else {
            setAlpha(disabledAlpha);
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

    public void setOpenButton(TwoStatusRightButton ctrlButton) {
        rightButton = ctrlButton;
    }
    /**
     * Replaces the background used by setChecked and setCheckedNotOnclick for the pending look.
     */
    public void setPendingBackgroundResource(int pendingBackgroundResource) {
        this.pendingBackgroundRes = pendingBackgroundResource;
    }

}
