/*
 * A TextView used as a two-state button. Like the open button, it enters pending by starting a
 * countdown and then changing its look, and it goes back to normal through cancelCountDown. The
 * disabled state is shown by dimming the whole view to disabledAlpha, not by switching to a
 * disabled background. Look changes run between acquireLock and releaseLock on a boolean flag,
 * clicks go only through callClickListener, and onLayout widens the touch area through the
 * parent's TouchDelegate.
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

public class TwoStatusRightButton extends TextView {
    private final String logTag = "TwoStatusRightButton";

    /**
     * Extra touch area in pixels beyond each edge, applied in onLayout; basePadding is the
     * fallback when no attribute gives a value.
     */
    private final int  basePadding;
    private int       bottomPadding;
    private int       leftPadding;
    private int       rightPadding;
    private int       topPadding;

    boolean    ctrlEnabled    = true;
    int        disabledTextColor;
    int        normalTextColor;
    int        accentTextColor;

    int        normalBackground;
    int        secondaryBackground;
    private int pendingBackground;
    private int unusedBackground;
    /**
     * Alpha for the disabled look; 0.6 keeps the view visible but dimmed, and the normal and
     * pending looks set alpha back to 1.
     */
    float      disabledAlpha;

    /**
     * Milliseconds for startPendingWithDelay: the add-on when not washing, the add-on when
     * washing, and the cap on the total.
     */
    private long      baseDelay;
    private long      extraDelay;
    private long      maxDelay;

    public boolean      counting  = false;
    /**
     * Holds only the timer from the latest startCountDown; cancelCountDown finishes it, cancels it
     * and drops it.
     */
    private RightButtonLockTimer countDownTimer;

    /**
     * Busy flag behind acquireLock and releaseLock; it is not reentrant, so it must be released
     * before another locking method is called.
     */
    private boolean   locked;

    RightButtonStatus  buttonStatus = RightButtonStatus.STATUS_NORMAL;
    String            normalText   = "";
    private boolean   performingClick;
    private View.OnClickListener clickListener = null;
    /**
     * Last layout bounds; -1 makes the first layout pass install the touch delegate.
     */
    private int lastLeft   = -1;
    private int lastRight  = -1;
    private int lastBottom = -1;
    private int lastTop    = -1;


	TwoStatusLeftButton linkedButton = null;

    public TwoStatusRightButton(Context context) {
        this(context, null);
    }

    public TwoStatusRightButton(Context context, AttributeSet attrs) {
        // Inflated views use the platform checkbox style as their default style.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TwoStatusRightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        basePadding  = 0;
        bottomPadding = 0;
        leftPadding   = 0;
        rightPadding  = 0;
        topPadding    = 0;

        baseDelay  = 2000;
        extraDelay = 4000;
        maxDelay   = 10000;

        locked = false;

        normalBackground  = R.drawable.selector_btn_open_shutter;
        secondaryBackground = 2130837700;
        pendingBackground = 2130837702;
        unusedBackground = 2130837700;

        disabledAlpha = 0.6f;

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        disabledTextColor = context.getResources().getColor(R.color.light_gray);
        normalTextColor = context.getResources().getColor(2131099648);
        // accentTextColor takes one of two colors depending on whether the running application's
        // package name matches the one given; the other colors do not depend on it.
        if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
            accentTextColor = context.getResources().getColor(2131099682);
        } else {
            accentTextColor = context.getResources().getColor(2131099685);

        }

        normalText  = context.getString(R.string.open);

        // Every constructor chains to the three-argument one, so each gets this touch listener.
        setOnTouchListener(new RightButtonTouchListener(this));

        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.LargeTouchableAreaView);
        // Index 0 sets all four sides, and indexes 1 to 4 override bottom, left, right and top; a
        // shared 8.0 with only index 4 at 16.0 gives top 16 and 8 elsewhere, with fractions
        // truncated.
        bottomPadding = (int)styledAttributes.getDimension(0, basePadding);
        leftPadding   = (int)styledAttributes.getDimension(0, basePadding);
        rightPadding  = (int)styledAttributes.getDimension(0, basePadding);
        topPadding    = (int)styledAttributes.getDimension(0, basePadding);
        bottomPadding = (int)styledAttributes.getDimension(1, bottomPadding);
        leftPadding   = (int)styledAttributes.getDimension(2, leftPadding);
        rightPadding  = (int)styledAttributes.getDimension(3, rightPadding);
        topPadding    = (int)styledAttributes.getDimension(4, topPadding);
        // The TypedArray must be recycled once read, so no reads may follow.
        styledAttributes.recycle();
    }

    /**
     * Waits on a held flag through at most ten 50 ms sleeps, about 500 ms, then returns false; a
     * free flag is taken at once and true is returned.
     */
    final boolean acquireLock() {
        int waitTimes = 0;
        boolean lockAcquired = false;
        while (locked && waitTimes < 10) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            waitTimes++;
        }
        if (!locked) {
            lockAcquired = true;
            locked = true;
        }
        return lockAcquired;
    }

    final void releaseLock() {
        locked = false;
    }

    public void cancelCountDown() {
        // Cleared before the old timer is forced to finish, so anything reading counting during
        // that finish sees no countdown running.
        counting = false;
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (!acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! cancelCountDown fail");
            return;
        }

        if (buttonStatus == RightButtonStatus.STATUS_PENDING) {

            if (ctrlEnabled) {
                this.setAlpha(1f);
                setBackgroundResource(normalBackground);
                setTextColor(normalTextColor);
            } else {
                // In the disabled branch only alpha and text color change, so whatever background
                // was showing stays, dimmed.
                this.setAlpha(disabledAlpha);
                setTextColor(disabledTextColor);

            }
            setText(normalText);

            buttonStatus = RightButtonStatus.STATUS_NORMAL;
            this.setFocusable(false);  //设置该view是否可以获取焦点
            this.setFocusableInTouchMode(false);  //设置View在触摸模式时是否可以获取焦点
        }
        setEnabled(true);

        releaseLock();
    }

    /**
     * Cancelling first leaves at most one timer running and resets a pending button; the new timer
     * ticks every 500 ms.
     */
    public void startCountDown(long delay) {
        cancelCountDown();

        AppLogger.logDebug(logTag, "startCountDown " + delay + " ms");
        counting = true;
        countDownTimer = new RightButtonLockTimer(this, delay, 500);
        countDownTimer.start();
    }

    public void startPendingWithDelay(boolean isWaterWashing, int percent) {
        // Percent times 0.55 seconds, plus 2000 ms, or 4000 ms when washing, capped at 10000 ms.
        // Example: percent 4 not washing gives 2200 + 2000 = 4200 ms; percent 12 washing gives
        // 6600 + 4000 = 10600, cut to 10000.
        long delay = (long) ((percent * 0.55) * 1000);
        if (isWaterWashing) {
            delay += extraDelay;
        } else {
            delay += baseDelay;
        }
        if (delay > maxDelay) {
            delay = maxDelay;
        }

        startCountDown(delay);

        // Set after startCountDown, because the cancelCountDown inside it would turn a pending
        // status back to normal.
        acquireLock();
        buttonStatus = RightButtonStatus.STATUS_PENDING;
        releaseLock();
    }

    /**
     * 将按钮状态设置为Pending并禁用按钮
     */
    public void markPending() {
        // Starts a 2000 ms countdown (percent 0, not washing), then dims the view and disables it;
        // the background and text are left as they were.
        startPendingWithDelay(false, 0);
        if (!acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = RightButtonStatus.STATUS_PENDING;

        this.setAlpha(disabledAlpha);

        setEnabled(false);

        releaseLock();
    }

    /**
     * 调用按钮的点击事件
     */
    public void callClickListener() {
        // The guard stops a listener that calls back into this method from running again inside
        // itself; with no listener nothing happens.
        if (!performingClick) {
            performingClick = true;

            if (clickListener != null) {
                clickListener.onClick(this);
            }

            performingClick = false;
        }
    }


    public RightButtonStatus getButtonStatus() {
        return buttonStatus;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // On a change of bounds, the parent's TouchDelegate is replaced with the parent-relative
        // bounds widened by each padding; for example, 0,0,80,40 with 6 on every side becomes
        // -6,-6,86,46.
        super.onLayout(changed, left, top, right, bottom);

        //View has changed position
        if (left != lastLeft || top != lastTop || right != lastRight || bottom != lastBottom) {
            lastLeft   = left;
            lastTop    = top;
            lastRight  = right;
            lastBottom = bottom;

            //Notify TouchDelegate with new bounds
            ((View) getParent()).setTouchDelegate(new TouchDelegate(
                    new Rect(
                            left - leftPadding,
                            top - topPadding,
                            right + rightPadding,
                            bottom + bottomPadding
                    ),
                    this
            ));
        }
    }

    public void setChecked(RightButtonStatus state) {
        // Starts a 2000 ms countdown, then shows the pending background at full alpha with no text
        // and disables the view.
        startPendingWithDelay(false, 0);
        if (!acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = RightButtonStatus.STATUS_PENDING;


        this.setAlpha(1f);
        setBackgroundResource(pendingBackground);


        setText("");

        setEnabled(false);

        releaseLock();
    }

    /**
     * Applies the look for the given status at full alpha without a countdown or a listener call,
     * and leaves the view enabled in both cases.
     */
    public void setCheckedNotOnclick(RightButtonStatus status) {
        if (!acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setCheckedNotOnclick fail");
            return;
        }

        switch (status) {
            case STATUS_NORMAL:
                this.setAlpha(1f);
                    setBackgroundResource(normalBackground);

                setText(normalText);
                setTextColor(normalTextColor);
                break;
            case STATUS_PENDING:
                this.setAlpha(1f);
                    setBackgroundResource(pendingBackground);

                setText("");
                break;
            default:
                break;
        }

        setEnabled(true);
        this.buttonStatus = status;

        releaseLock();
    }

	public void setCloseButton(TwoStatusLeftButton btn) {
		linkedButton = btn;
	}

    /**
     * The enabled state, alpha and colors follow the flag, and the normal text is restored;
     * buttonStatus and any countdown are left as they are, and no lock is taken.
     */
    public void setCtrlEnable(boolean enable) {
        ctrlEnabled = enable;
        setEnabled(ctrlEnabled);

        if (ctrlEnabled) {
            this.setAlpha(1f);
            setBackgroundResource(normalBackground);
            setTextColor(normalTextColor);
        } else {
            this.setAlpha(disabledAlpha);
            setTextColor(disabledTextColor);

        }
        setText(normalText);
    }

    /**
     * Only stores the id; it shows the next time a normal look is applied.
     */
    public void setNormalBackgroundResource(int normalRes) {
        normalBackground = normalRes;
    }

    /**
     * The listener is not handed to TextView, so it runs only through callClickListener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * Used the next time a pending look is applied.
     */
    public void setPendingBackgroundResource(int pendingRes) {
        pendingBackground = pendingRes;
    }
}
