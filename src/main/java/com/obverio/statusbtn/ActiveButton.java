/*
 * Shows a text button in a normal or a pending look, locks it for a timed countdown and widens its
 * touch area through the parent's touch delegate. startPendingCountDown turns a scene time into a
 * lock time and hands it to startCountDown, which first calls cancelCountDown and then starts a
 * timer ticking every 500 ms. cancelCountDown stops any timer and puts a pending button back to
 * the normal look. setChecked moves the button to pending, disables it and then calls the stored
 * click listener, while setCheckedNotOnclick applies either look without calling it. Status and
 * look updates are wrapped in acquireLock and releaseLock, which share the locked flag.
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

public class ActiveButton extends TextView {
    private final String logTag = "ActiveButton";
    /**
     * Set while the stored listener runs, so a setChecked call made from inside that listener does
     * not call it again.
     */
    private boolean dispatchingClick = false;
    /**
     * Kept here instead of being handed to TextView, so the listener runs only when setChecked
     * calls it.
     */
    private View.OnClickListener clickListener = null;
    private final int spareInset = 0;// px unit
    /**
     * Extra touch margins per side, read in loadAttributes and added around the view bounds in
     * onLayout.
     */
    private int touchBottom = 0;// px unit
    private int touchLeft = 0;// px unit
    private int touchRight = 0;// px unit
    private int touchTop = 0;// px unit

    /**
     * Bounds seen at the previous layout; -1 makes the first real layout count as a change, so the
     * touch delegate gets installed.
     */
    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    /**
     * True from startCountDown until the next cancelCountDown.
     */
    public boolean counting = false;
    ActiveButtonStatus status = ActiveButtonStatus.STATUS_NORMAL;

    int normalBackground = 2130838080;
    int normalTextColor;
    private int pendingTextColor; //Text color of the button in the pending state
    String normalText = ""; //Text of the button in the normal state
    private String pendingText = ""; //Text of the button in the pending state
    private ActiveButtonCountDownTimer countDown ;
    /**
     * Added to the scaled scene time in startPendingCountDown, with the sum capped at
     * maxLockMillis.
     */
    private long shortLockMillis = 2000L; //ms
    private long longLockMillis = 4000L;   //ms
    private long maxLockMillis = 10000L;  //ms
    private boolean locked = false;

    public ActiveButton(Context context) {
        this(context, null);
    }

    public ActiveButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public ActiveButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadAttributes(context, attrs);
    }

    // Waits up to 10 x 50 ms for the lock to be released
    final boolean acquireLock()
    {
        // Returns true only when this call sets the flag; if it is still set after ten 50 ms
        // sleeps, it returns false and the caller skips its update. The sleeps run on the calling
        // thread, so a wait blocks that thread for up to 500 ms.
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

        // The timer is stopped before the lock is taken: onFinish is invoked directly, then the
        // timer is cancelled and dropped so startCountDown can create a fresh one.
        if(countDown != null) {
            countDown.onFinish();
            countDown.cancel();
            countDown = null;
        }

        if (!this.acquireLock())
        {
            AppLogger.logError(logTag, "Can not lock! cancelCountDown fail");
            return;
        }

        // Only a pending button gets the normal background, text and color back; a normal one
        // keeps its look.
        if(status == ActiveButtonStatus.STATUS_PENDING) {
            setBackgroundResource(normalBackground);
            setText(normalText);
            setTextColor(normalTextColor);
            status = ActiveButtonStatus.STATUS_NORMAL;
        }

        // Re-enables the button in either status, undoing the setEnabled(false) from setChecked.
        setEnabled(true);
        
        this.releaseLock();
    }

    public void startCountDown(long lockTime) { // ms
        // Cancelling first keeps at most one timer alive and clears any pending look before the
        // new countdown.
        cancelCountDown();

        AppLogger.logDebug(logTag, "startCountDown " + lockTime + " ms");
        counting = true;

        countDown = new ActiveButtonCountDownTimer(this, lockTime, 500);
        countDown.start();
    }

    public void startPendingCountDown(boolean scencesDefault, int sceneTimeInSeconds) {
        long lockTime = 0;
        // Lock time is 55% of the scene time in ms plus a fixed lock, capped at maxLockMillis; the
        // cast truncates. Example: 5 s with default true gives 2750 + 4000 = 6750 ms; 20 s gives
        // 11000 + 4000 = 15000, capped to 10000.
        lockTime += (long)((double)sceneTimeInSeconds*0.55*1000.0);

        if(scencesDefault)
            lockTime += longLockMillis;
        else
            lockTime += shortLockMillis;
        
        if(lockTime > maxLockMillis)
            lockTime = maxLockMillis;

        startCountDown(lockTime);
        
        
        // Status is set to pending only after startCountDown, because its cancelCountDown call
        // would otherwise turn it back to normal; only the field changes here, not the look.
        acquireLock();
        
        status = ActiveButtonStatus.STATUS_PENDING;
        
        releaseLock();
    }
    
    public ActiveButtonStatus getButtonStatus()
    {
        return status;
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Colors and texts for both looks are resolved from numeric resource ids.
        normalTextColor = context.getResources().getColor(2131099648);
        pendingTextColor = context.getResources().getColor(2131099664);
        normalText = context.getString(2131296762);
        pendingText = context.getString(2131296763);

        // The normal background depends on the running application's package name.
        if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity")) {
            normalBackground = 2130838080;
        } else {
            normalBackground = 2130838310;
        }

        this.setOnTouchListener(new ActiveButtonTouchListener(this));

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.LargeTouchableAreaView);
        // Index 0 sets all four margins and indices 1 to 4 override bottom, left, right and top.
        // Example: 10 px at index 0 and 20 px at index 2 give left 20 and the others 10.
        // getDimension returns a float, truncated here to whole pixels.
        touchBottom = touchLeft = touchRight = touchTop = (int) typedArray
                .getDimension(0, 0.0f);
        touchBottom = (int) typedArray.getDimension(1, touchBottom);
        touchLeft = (int) typedArray.getDimension(2, touchLeft);
        touchRight = (int) typedArray.getDimension(3, touchRight);
        touchTop = (int) typedArray.getDimension(4, touchTop);

        // The TypedArray must not be read after recycle.
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // A new delegate is built only when the bounds change. The rectangle is in the parent's
        // coordinates, grown by the margins: bounds 100,50,200,90 with margins of 10 give
        // 90,40,210,100. A parent holds one touch delegate, so the latest child to set one
        // replaces the others.
        if(left != lastLeft || top != lastTop || right != lastRight || bottom != lastBottom) {
            lastLeft = left;
            lastTop = top;
            lastRight = right;
            lastBottom = bottom;
            // The cast assumes the parent is a View.
            View parentView = (View) getParent();
            parentView.setTouchDelegate(new TouchDelegate(
                    new Rect(left - touchLeft, top - touchTop, right
                            + touchRight, bottom + touchBottom), this));

        }
    }

    public void setChecked(ActiveButtonStatus newStatus) {

        // Any status different from the current one leads to pending, whatever value newStatus
        // has.
        if (status != newStatus){

            // With false and 0 the lock time is 0 + shortLockMillis = 2000 ms.
            startPendingCountDown(false, 0);
            if (!this.acquireLock())
            {
                AppLogger.logError(logTag, "Can not lock! setChecked fail");
                return;
            }

            this.status = ActiveButtonStatus.STATUS_PENDING;
            // Pending look: background removed, pending text and color, and the button disabled
            // until cancelCountDown re-enables it.
            setBackgroundDrawable(null);
            setText(pendingText);
            setTextColor(pendingTextColor);

            setEnabled(false);

            this.releaseLock();

            // The listener is called after the lock is released, so it can call lock-taking
            // methods without waiting.
            if (!dispatchingClick) {
                dispatchingClick = true;
                if (clickListener != null) {
                    clickListener.onClick(ActiveButton.this);
                }
                dispatchingClick = false;
            }
        }

    }

    public void setCheckedNotOnclick(ActiveButtonStatus newStatus)
    {
        // Applies the look for newStatus without comparing it to the current status and without
        // calling the listener; the countdown is left running and the button is enabled in both
        // cases.
        if (!this.acquireLock())
        {
            AppLogger.logError(logTag, "Can not lock! setCheckedNotOnclick fail");
            return;
        }

        switch (newStatus) {
            case STATUS_NORMAL:
                setBackgroundResource(normalBackground);
                setText(normalText);
                setTextColor(normalTextColor);
                break;

            case STATUS_PENDING:
                setBackgroundDrawable(null);
                setText(pendingText);
                setTextColor(pendingTextColor);
                break;
        }

        setEnabled(true);
        status = newStatus;

        this.releaseLock();
    }


    public void setNormalBackgroundResource(int resId) {
        // Takes effect the next time the normal look is applied; the current background is not
        // changed.
        this.normalBackground = resId;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Does not call super, so TextView gets no listener of its own.
        clickListener = l;
    }
}
