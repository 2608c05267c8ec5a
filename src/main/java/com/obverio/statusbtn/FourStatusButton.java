/*
 * Shows a text button whose int status means 0 off, 1 on, 2 pending, and 3 the state
 * cancelCountDown leaves after a pending countdown, and widens its touch area through the parent's
 * touch delegate. setChecked flips off and on, shows the idle background, disables the button and
 * then calls the stored listener. startPendingCountDown computes a lock time, starts a timer
 * ticking every 500 ms through startCountDown and then marks the status pending. cancelCountDown
 * stops the timer and, while controls are enabled, turns pending into 3 and re-enables the button.
 * setCheckedNotOnclick draws any of the four states, using disabled drawables and color when
 * controlEnabled is false.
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

public class FourStatusButton extends TextView {
    private final String logTag = "FourStatusButton";
    /**
     * Set while the stored listener runs, so a setChecked call made from inside the listener does
     * not call it again.
     */
    private boolean dispatchingClick = false;
    /**
     * Kept here instead of being handed to TextView, so only setChecked calls the listener.
     */
    private View.OnClickListener clickListener = null;
    private final int spareInset = 0;// px unit
    /**
     * Extra touch margins per side in pixels, added around the bounds in onLayout.
     */
    private int touchBottom = 0;// px unit
    private int touchLeft = 0;// px unit
    private int touchRight = 0;// px unit
    private int touchTop = 0;// px unit

    /**
     * Bounds from the previous layout; -1 makes the first real layout count as a change.
     */
    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    public boolean counting = false;
    /**
     * Starts at 2, pending. setChecked leaves 2 and 3 as they are, so only cancelCountDown (2 to
     * 3) and setCheckedNotOnclick move the status out of them.
     */
    int status = 2;

    private int onBackground = 2130838250;
    private int offBackground = 2130838249;
    private int idleBackground = 2130837761;
    int countingBackground = 2130838254;

    private int enabledTextColor;
    private int disabledOnBackground = 2130837756;
    private int disabledOffBackground = 2130837755;
    private int disabledTextColor;
    /**
     * When false, cancelCountDown leaves status, look and enabled state alone, and
     * setCheckedNotOnclick picks the disabled drawables and color.
     */
    boolean controlEnabled = true;

    private FourStatusButtonCountDownTimer countDown ;
    /**
     * Added to the scaled scene time in startPendingCountDown, with the sum capped at
     * maxLockMillis.
     */
    private long shortLockMillis = 3000; //ms
    private long longLockMillis = 6000;   //ms
    private long maxLockMillis = 10000;  //ms
    private boolean locked = false;
    private String onText = "";
    private String offText = "";

    public FourStatusButton(Context context) {
        this(context, null);
    }

    public FourStatusButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public FourStatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);
    }

    // Waits up to 10 x 50 ms for the lock to be released
    final boolean acquireLock()
    {
        // Returns true only when this call sets the flag; after ten 50 ms sleeps with the flag
        // still set it returns false and the caller skips its update, having blocked its thread
        // for about 500 ms.
        int i = 0;
        while (locked && i < 10)
        {
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            i++;
        }
        if (!locked)
        {
            locked = true;
        } else {
            return false;
        }

        return true;
    }

    final void releaseLock()
    {
        // Clears the flag without checking which call set it.
        locked = false;
    }

    public void cancelCountDown() {
        counting = false;

        // The timer is stopped before the controlEnabled check: onFinish is invoked directly, then
        // the timer is cancelled and dropped.
        if(countDown != null) {
            countDown.onFinish();
            countDown.cancel();
            countDown = null;
        }

        if ( controlEnabled ) {


            if (!this.acquireLock()) {
                AppLogger.logError(logTag, "Can not lock! cancelCountDown fail");
                return;
            }

            // A pending button moves to 3 with the counting background and no text; statuses 0, 1
            // and 3 keep their look.
            if (status == 2) {
                status = 3;
                setBackgroundResource(countingBackground);
                setText("");
            }

            setEnabled(true);

            this.releaseLock();
        }
    }

    public void startCountDown(long lockTime) { // ms
        // Cancelling first keeps at most one timer alive.
        cancelCountDown();

        AppLogger.logDebug(logTag, "startCountDown " + lockTime + " ms");
        counting = true;

        countDown = new FourStatusButtonCountDownTimer(this, lockTime, 500);
        countDown.start();
    }

    public void startPendingCountDown(boolean scencesDefault, int sceneTimeInSeconds) {
        long lockTime = 0;
        // Example: 4 s with default true gives 2200 + 6000 = 8200 ms; 3 s with false gives 1650 +
        // 3000 = 4650 ms; 10 s with true gives 11500, capped to 10000. The cast truncates.
        lockTime += (long)((double)sceneTimeInSeconds*0.55*1000.0);

        if(scencesDefault) {
            lockTime += longLockMillis;
        } else {
            lockTime += shortLockMillis;
        }

        if(lockTime > maxLockMillis) {
            lockTime = maxLockMillis;
        }

        startCountDown(lockTime);


        // Status 2 is set only after startCountDown, because its cancelCountDown call would
        // otherwise turn 2 into 3; the look is not changed here.
        acquireLock();

        status = 2;

        releaseLock();
    }

    /**
     * Returns the same field as getButtonStatus.
     */
    public int getBtnStatus()
    {
        return status;
    }

    public int getButtonStatus() {
        return status;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Colors and texts are resolved from numeric resource ids.
        enabledTextColor = context.getResources().getColor(2131099777);
        disabledTextColor = context.getResources().getColor(2131099649);

        onText = context.getString(2131296624);
        offText = context.getString(2131296625);

        this.setOnTouchListener(new FourStatusButtonTouchListener(this));

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LargeTouchableAreaView);
        // Index 0 sets all four margins and indices 1 to 4 override bottom, left, right and top;
        // getDimension floats are truncated to whole pixels.
        touchBottom = touchLeft = touchRight = touchTop = (int) typedArray
                .getDimension(0, 0.0f);
        touchBottom = (int) typedArray.getDimension(1, touchBottom);
        touchLeft = (int) typedArray.getDimension(2, touchLeft);
        touchRight = (int) typedArray.getDimension(3, touchRight);
        touchTop = (int) typedArray.getDimension(4, touchTop);

        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A new delegate is built only when the bounds change; the rectangle is in parent
        // coordinates, grown by the margins, and replaces any delegate the parent held.
        if(left != lastLeft || top != lastTop || right != lastRight || bottom != lastBottom) {
            lastLeft = left;
            lastTop = top;
            lastRight = right;
            lastBottom = bottom;
            View parentView = (View) getParent();
            parentView.setTouchDelegate(new TouchDelegate(
                    new Rect(left - touchLeft, top - touchTop, right
                            + touchRight, bottom + touchBottom), this));

        }
    }

    /**
     * Returns at once when newStatus equals the current status. Otherwise the new value comes from
     * the old status, not from newStatus: 0 becomes 1, 1 becomes 0, and 2 or 3 stay. Example:
     * status 0 with newStatus 2 ends as 1.
     */
    public void setChecked(int newStatus) {
        // 0: Off, 1: On, 2: Pending
        if (status == newStatus) {
            return;
        }

        if (!this.acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setChecked fail");
            return;
        }

        if (status == 0) {	//	Off to On.
            status = 1;
        } else if (status == 1) {	//	On to Off.
            status = 0;
        }

        // Whatever the result, the button shows the idle background with no text and is disabled
        // until setCheckedNotOnclick or cancelCountDown enables it.
        setBackgroundResource(idleBackground);
        setText("");

        setEnabled(false);

        this.releaseLock();

        // The listener runs after the lock is released, so it can call lock-taking methods without
        // waiting.
        if (!dispatchingClick) {
            dispatchingClick = true;
            if (clickListener != null) {
                clickListener.onClick(FourStatusButton.this);
            }
            dispatchingClick = false;
        }


    }

    public void setCheckedNotOnclick(int newStatus) {
        if (!this.acquireLock()) {
            AppLogger.logError(logTag, "Can not lock! setCheckedNotOnclick fail");
            return;
        }
        // controlEnabled chooses the enabled or disabled drawable set. newStatus is stored
        // afterwards even when it matches no case, in which case only the text color and, in the
        // enabled branch, the enabled state change.
        if(controlEnabled) {
            setTextColor(enabledTextColor);
            switch (newStatus) {
                case 0:
                    setBackgroundResource(offBackground);
                    setText(offText);
                    break;

                case 1:
                    setBackgroundResource(onBackground);
                    setText(onText);
                    break;

                case 2:	//	Pending
                    setBackgroundResource(idleBackground);
                    setText("");
                    break;
                case 3:
                    setBackgroundResource(countingBackground);
                    setText("");
                    break;
            }


            // Only the enabled branch turns the button back on.
            setEnabled(true);
        } else {
            setTextColor(disabledTextColor);
            switch (newStatus) {
                case 0:
                    setBackgroundResource(disabledOffBackground);
                    setText(offText);
                    break;
                case 1:
                    setBackgroundResource(disabledOnBackground);
                    setText(onText);
                    break;
                case 2:
                    // Disabled pending keeps whatever background is already shown.
                    setText("");
                    break;
                case 3:
                    setBackgroundResource(countingBackground);
                    setText("");
                    break;
            }

        }
        status = newStatus;

        this.releaseLock();
    }


    public void setCtrlEnable(boolean enabled) {
        // Does not redraw; the matching drawables appear at the next setCheckedNotOnclick.
        this.controlEnabled = enabled;
        setEnabled(this.controlEnabled);
    }

    public void setOffBackgroundResource(int resId) {
        // Takes effect the next time setCheckedNotOnclick draws that state.
        this.offBackground = resId;
    }

    public void setOnBackgroundResource(int resId) {
        this.onBackground = resId;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Does not call super, so TextView gets no listener of its own.
        clickListener = l;
    }
}
