/*
 * Shows bitmaps one at a time, drawn unscaled at the view's top-left corner, in a view sized to
 * the largest frame. It starts with no frames, so nothing is drawn until setBitmap or
 * setBackgroundResource supplies some. setBitmap then posts an update message to a
 * SequenceViewHandler and starts the SequenceFrameThread created with the view.
 */
package com.obverio.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class SequenceView extends View{
    private Context context = null;
    private SequenceFrameThread animator = new SequenceFrameThread(this);
    Bitmap []frames;
    long frameDelay = 40;
    int frameIndex = 0;
    /**
     * Size that onMeasure reports: these defaults until frames are set, then the largest frame
     * width and height.
     */
    private int frameWidth = 180, frameHeight = 186;
    @SuppressLint("HandlerLeak")
    private Handler frameHandler = new SequenceViewHandler(this);

    public SequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadFrames(context);
    }

    private void loadFrames(Context context) {
    }

    final void postUpdate() {
        if (frameHandler != null) {
            Message m = frameHandler.obtainMessage();
            frameHandler.sendMessage(m);
        }
    }

    public void stopAnimation() {
        this.animator.requestStop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frames != null && frames.length > frameIndex) {
            // Drawn at natural size, so a frame smaller than the largest one does not cover the
            // whole view.
            canvas.drawBitmap(frames[frameIndex], 0, 0, null);
        }
    }

    @Override
    protected final void onMeasure(final int widthSpec, final int heightSpec) {
        // Ignores the parent's constraints.
        final int width = frameWidth;
        final int height = frameHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Replaces the frames with one bitmap and sizes the view to it; super is not called.
        this.frameIndex = 0;
        this.frames = new Bitmap[1];
        this.frames[0] = ((BitmapDrawable) context.getResources().getDrawable(resId)).getBitmap();
        this.frameWidth = this.frames[0].getWidth();
        this.frameHeight = this.frames[0].getHeight();
    }

    public void setBitmap(int[] resIds) {
        this.frameWidth = 0;
        this.frameHeight = 0;

        // A null or empty array returns here with the sizes already zeroed and the frames
        // unchanged.
        if (resIds == null || resIds.length <= 0) {
            return;
        }
        this.frames = new Bitmap[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            frames[i] = ((BitmapDrawable) context.getResources().getDrawable(resIds[i])).getBitmap();
            if (frameWidth < frames[i].getWidth()) {
                frameWidth = frames[i].getWidth();
            }
            if (frameHeight < frames[i].getHeight()) {
                frameHeight = frames[i].getHeight();
            }
        }
        this.setMeasuredDimension(frameWidth, frameHeight);
        this.postUpdate();
        this.animator.start();
    }
    /**
     * Stores the caller's array itself; its elements must be non-null, and a null array only
     * resets the sizes.
     */
    public void setBitmap(Bitmap[] frames) {
        this.frames = frames;
        this.frameWidth = 0;
        this.frameHeight = 0;
        if (this.frames != null) {
            for (int i = 0; i < this.frames.length; i++) {
                if (frameWidth < this.frames[i].getWidth()) {
                    frameWidth = this.frames[i].getWidth();
                }
                if (frameHeight < this.frames[i].getHeight()) {
                    frameHeight = this.frames[i].getHeight();
                }
            }
            this.setMeasuredDimension(frameWidth, frameHeight);
            this.postUpdate();
            this.animator.start();
        }
    }
    /**
     * Sets frameDelay, which defaults to 40.
     */
    public void setViewInternal(long interval) {
        frameDelay = interval;
    }
}
