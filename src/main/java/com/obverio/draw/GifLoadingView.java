/*
 * Shows bitmaps one at a time as a loading animation: by default fourteen drawable frames loaded
 * in the constructor, or frames given later through setBitmap, or a single image through
 * setBackgroundResource. A GifFrameThread created with the view is started once frames are loaded,
 * postUpdate queues an empty message on the handler, and onDraw paints frames[frameIndex]
 * stretched over the whole view. frameIndex and frameDelay are package-private, so the thread and
 * handler classes in this package can use them.
 */
package com.obverio.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class GifLoadingView extends View
{
    private Context context = null;
    private GifFrameThread animator = new GifFrameThread(this);
    Bitmap []frames;
    long frameDelay = 71;
    int frameIndex = 0;
    /**
     * Starting values for the largest frame size; loadFrames only grows them, so frames smaller
     * than 180 x 186 leave these values unchanged.
     */
    private int frameWidth = 180, frameHeight = 186;

    private int[] frameResIds = {R.drawable.loading_0,
            R.drawable.loading_1,
            R.drawable.loading_2,
            R.drawable.loading_3,
            R.drawable.loading_4,
            R.drawable.loading_5,
            R.drawable.loading_6,
            R.drawable.loading_7,
            R.drawable.loading_8,
            R.drawable.loading_9,
            R.drawable.loading_10,
            R.drawable.loading_11,
            R.drawable.loading_12,
            R.drawable.loading_13};
    private int viewHeight = 0;
    private int viewWidth = 0;
    @SuppressLint("HandlerLeak")
    private Handler frameHandler = new GifLoadingHandler(this);

    public GifLoadingView(Context context) {
        super(context);
        this.context = context;
        loadFrames(context);
    }
    public GifLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadFrames(context);
    }


    public GifLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadFrames(context);
    }

    /**
     * Loads every default frame and starts the animator; every constructor calls it, so the thread
     * starts as soon as the view is built.
     */
    private void loadFrames(Context context) {
        frames = new Bitmap[frameResIds.length];
        for (int i = 0; i < frameResIds.length; i++) {
            // Reads resources through the context field rather than the parameter, so each
            // constructor must set this.context first.
            frames[i] = ((BitmapDrawable) this.context.getResources().getDrawable(frameResIds[i])).getBitmap();
            if (frameWidth < frames[i].getWidth()) {
                frameWidth = frames[i].getWidth();
            }
            if (frameHeight < frames[i].getHeight()) {
                frameHeight = frames[i].getHeight();
            }
        }
        this.animator.start();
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
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        // Skips drawing when frames is null or frameIndex is past the end, e.g. after a shorter
        // frame array replaces a longer one.
        if (frames != null && frames.length > frameIndex) {
            viewHeight = getHeight();
            viewWidth = getWidth();
            // A null source rectangle takes the whole bitmap, which is scaled into a destination
            // covering the view.
            canvas.drawBitmap(frames[frameIndex], null, new Rect(0, 0 , viewWidth, viewHeight), null);
        }
    }

    @Override
    protected final void onMeasure(final int widthSpec, final int heightSpec) {
        final int width = widthSpec;
        final int height = heightSpec;
        setMeasuredDimension(width, height);
    }

    @Override
    public void setBackgroundResource(int resId) {
        this.frameIndex = 0;
        this.frames = new Bitmap[1];
        this.frames[0] = ((BitmapDrawable) context.getResources().getDrawable(resId)).getBitmap();
        this.frameWidth = this.frames[0].getWidth();
        this.frameHeight = this.frames[0].getHeight();
    }

    /**
     * Sizes are reset before the empty check, so a null or empty array leaves the old frames but
     * zero sizes.
     */
    public void setBitmap(int[] resIds) {
        this.frameWidth = 0;
        this.frameHeight = 0;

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
        // Then posts an update message and starts the animator.
        this.setMeasuredDimension(frameWidth, frameHeight);
        this.postUpdate();
        this.animator.start();
    }
    /**
     * Keeps the caller's array itself, and every element must be non-null. A null array leaves
     * frames null, so onDraw draws nothing and the animator is not started.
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
     * Sets frameDelay, which defaults to 71.
     */
    public void setViewInternal(long interval) {
        frameDelay = interval;
    }
}
