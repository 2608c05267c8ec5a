/*
 * A TextView used as an open button with a normal and a pending state. Entering pending through
 * setChecked or markPending first starts a countdown whose length comes from
 * startPendingWithDelay, then changes the look and disables the view; cancelCountDown returns a
 * pending button to the normal or disabled look. Look changes run between acquireLock and
 * releaseLock on a plain boolean flag. Clicks reach only the listener stored by
 * setOnClickListener, through callClickListener, and onLayout enlarges the tappable area with the
 * parent's TouchDelegate using paddings read from layout attributes.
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

public class TwoStatusOpenButton extends TextView {
    private final String logTag = "TwoStatusOpenButton";

    /**
     * Extra touch area in pixels beyond each edge, read in initFromAttributes and applied in
     * onLayout; basePadding is the fallback when no attribute supplies a value.
     */
    private final int  basePadding;
    private int       bottomPadding;
    private int       leftPadding;
    private int       rightPadding;
    private int       topPadding;

    boolean    ctrlEnabled    = true;
    int        disabledTextColor;
    int        disabledBackground;
    int        normalTextColor;
    int        normalBackground;
    private int       pendingBackground;

    /**
     * Milliseconds used by startPendingWithDelay: the add-on when not washing, the add-on when
     * washing, and the cap on the total.
     */
    private long      baseDelay;
    private long      extraDelay;
    private long      maxDelay;

    public boolean      counting  = false;
    private OpenButtonLockTimer countDownTimer;

    /**
     * Busy flag behind acquireLock and releaseLock; it is not reentrant, so code holding it must
     * release it before calling another method that locks.
     */
    private boolean   locked;

    OpenButtonStatus  buttonStatus = OpenButtonStatus.STATUS_NORMAL;
    String            normalText   = "";
    private boolean   performingClick;
    private View.OnClickListener clickListener = null;
    /**
     * Bounds from the last layout pass; starting at -1 makes the first pass install the touch
     * delegate.
     */
    private int lastLeft   = -1;
    private int lastRight  = -1;
    private int lastBottom = -1;
    private int lastTop    = -1;


	TwoStatusCloseButton linkedButton = null;

    public TwoStatusOpenButton(Context context) {
        this(context, null);
    }

    public TwoStatusOpenButton(Context context, AttributeSet attrs) {
        // Views inflated from layouts get the platform checkbox style as their default style.
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public TwoStatusOpenButton(Context context, AttributeSet attrs, int defStyle) {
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

        normalBackground  = R.drawable.btn_open_shutter;
        pendingBackground = 2130837761;
        disabledBackground = R.drawable.btn_open_shutter_disabled;

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        normalTextColor = context.getResources().getColor(2131099777);
        disabledTextColor = context.getResources().getColor(R.color.light_gray);

        normalText  = context.getString(R.string.open);

        // Installed here, so every constructor path gets the touch listener, since all of them
        // chain to the three-argument constructor.
        setOnTouchListener(new OpenButtonTouchListener(this));

        TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, R.styleable.LargeTouchableAreaView);
        // Index 0 is a shared padding for all four sides; indexes 1 to 4 then override bottom,
        // left, right and top, each falling back to the shared value. Example: shared 12.0 and
        // index 2 of 20.0 give left 20 and 12 on the other sides; fractions are truncated by the
        // int cast.
        bottomPadding = (int)styledAttributes.getDimension(0, basePadding);
        leftPadding   = (int)styledAttributes.getDimension(0, basePadding);
        rightPadding  = (int)styledAttributes.getDimension(0, basePadding);
        topPadding    = (int)styledAttributes.getDimension(0, basePadding);
        bottomPadding = (int)styledAttributes.getDimension(1, bottomPadding);
        leftPadding   = (int)styledAttributes.getDimension(2, leftPadding);
        rightPadding  = (int)styledAttributes.getDimension(3, rightPadding);
        topPadding    = (int)styledAttributes.getDimension(4, topPadding);
        styledAttributes.recycle();
    }

    /**
     * Polls the flag up to ten times with 50 ms sleeps, so a held lock is waited on for about 500
     * ms before this returns false; a free lock is taken at once and true is returned.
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
        // counting is cleared before the old timer is finished and cancelled, so anything reading
        // it during that forced finish sees no countdown in progress.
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

        // Only a pending button is restored and loses focusability; the view is re-enabled
        // whenever the lock is obtained.
        if (buttonStatus == OpenButtonStatus.STATUS_PENDING) {

            if (ctrlEnabled) {
                setBackgroundResource(normalBackground);
                setTextColor(normalTextColor);
            } else {
                setBackgroundResource(disabledBackground);
                setTextColor(disabledTextColor);

            }
            setText(normalText);

            buttonStatus = OpenButtonStatus.STATUS_NORMAL;
            this.setFocusable(false);  //设置该view是否可以获取焦点
            this.setFocusableInTouchMode(false);  //设置View在触摸模式时是否可以获取焦点
        }
        setEnabled(true);

        releaseLock();
    }

    /**
     * Cancelling first keeps at most one timer alive and resets a pending button to normal; the
     * new timer ticks every 500 ms for delay milliseconds.
     */
    public void startCountDown(long delay) {
        cancelCountDown();

        AppLogger.logDebug(logTag, "startCountDown " + delay + " ms");
        counting = true;
        countDownTimer = new OpenButtonLockTimer(this, delay, 500);
        countDownTimer.start();
    }

    /**
     * The delay is percent times 0.55 seconds, plus 2000 ms, or 4000 ms when washing, capped at
     * 10000 ms. Example: percent 10 not washing gives 5500 + 2000 = 7500 ms; percent 20 washing
     * gives 11000 + 4000 = 15000, cut to 10000.
     */
    public void startPendingWithDelay(boolean isWaterWashing, int percent) {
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

        // Pending is set only after startCountDown, because its cancelCountDown would otherwise
        // turn a pending status straight back to normal.
        acquireLock();
        buttonStatus = OpenButtonStatus.STATUS_PENDING;
        releaseLock();
    }

    /**
     * 将按钮状态设置为Pending并禁用按钮
     */
    public void markPending() {
        // Starts a 2000 ms countdown (percent 0, not washing), then shows the disabled background
        // and disables the view; the text and text color stay as they were.
        startPendingWithDelay(false, 0);
        if (!acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = OpenButtonStatus.STATUS_PENDING;

            setBackgroundResource(disabledBackground);

        setEnabled(false);

        releaseLock();
    }

    /**
     * 调用按钮的点击事件
     */
    public void callClickListener() {
        // The performingClick guard stops a listener that calls back into this method from running
        // again inside itself; with no listener nothing happens.
        if (!performingClick) {
            performingClick = true;

            if (clickListener != null) {
                clickListener.onClick(this);
            }

            performingClick = false;
        }
    }


    public OpenButtonStatus getButtonStatus() {
        return buttonStatus;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // When the bounds change, the parent gets a TouchDelegate whose rectangle is the view's
        // parent-relative bounds widened by each padding; for example, 100,50,200,90 with 10 on
        // every side becomes 90,40,210,100. A parent holds one delegate, so this replaces one set
        // by any other child.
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

    public void setChecked(OpenButtonStatus status) {
        // Starts a 2000 ms countdown, then shows the pending background with no text and disables
        // the view, leaving buttonStatus pending.
        startPendingWithDelay(false, 0);
        if (!acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setChecked fail");
            return;
        }

        buttonStatus = OpenButtonStatus.STATUS_PENDING;

            setBackgroundResource(pendingBackground);


        setText("");

        setEnabled(false);

        releaseLock();
    }

    /**
     * Sets the look for the given status without starting a countdown or calling the listener, and
     * leaves the view enabled for both states.
     */
    public void setCheckedNotOnclick(OpenButtonStatus status) {
        if (!acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setCheckedNotOnclick fail");
            return;
        }

        switch (status) {
            case STATUS_NORMAL:
                    setBackgroundResource(normalBackground);

                setText(normalText);
                setTextColor(normalTextColor);
                break;
            case STATUS_PENDING:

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

	public void setCloseButton(TwoStatusCloseButton btn) {
		linkedButton = btn;
	}

    /**
     * Applies the flag to the enabled state and the look and restores the normal text;
     * buttonStatus and any running countdown are not changed, and no lock is taken.
     */
    public void setCtrlEnable(boolean enable) {
        ctrlEnabled = enable;
        setEnabled(ctrlEnabled);

        if (ctrlEnabled) {
            setBackgroundResource(normalBackground);
            setTextColor(normalTextColor);
        } else {
            setBackgroundResource(disabledBackground);
            setTextColor(disabledTextColor);

        }
        setText(normalText);
    }

    /**
     * Only stores the id; it appears the next time a normal look is applied.
     */
    public void setNormalBackgroundResource(int normalRes) {
        normalBackground = normalRes;
    }

    /**
     * The listener is not passed to TextView, so it runs only through callClickListener.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * Stored for the next time a pending look is applied by setChecked or setCheckedNotOnclick.
     */
    public void setPendingBackgroundResource(int pendingRes) {
        pendingBackground = pendingRes;
    }
}
