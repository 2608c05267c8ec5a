/*
 * Draws a percentage slider as a 60-degree arc across the top of a large circle, with a round knob
 * showing the value, a step-down handle at the left end and a step-up handle at the right end.
 * loadResources fixes all geometry once from the screen width. After that the view keeps
 * sweepAngle (degrees past startAngle), percent and the knob centre in step: a drag sets knobX and
 * updateGeometry derives the sweep, while handle taps change the sweep and updateKnobPosition
 * derives the knob. onDraw recomputes percent from the sweep before drawing the label, and a
 * PercentDragListener, if set, is told of presses, changes and releases.
 */
package com.obverio.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import com.obverio.listener.PercentDragListener;
import com.obverio.log.AppLogger;

public class DragCircle extends View {
    private final int trackColor;
	private int accentColor;
	private PercentDragListener dimmerCallback = null;

	/**
	 * Static, so shared by every DragCircle; strokeDp feeds strokePx, and each instance's
	 * loadResources overwrites the two stroke widths below.
	 */
	private static int strokeDp = 8;
	/**
	 * Knob radius in pixels; it also sizes the drag hit box (twice this on each axis) and, with
	 * radius, gives the angle knobHalfAngle.
	 */
	private final int knobRadius = 40;
	private static float ringStrokeWidth =0.00f;
    private static float arcStrokeWidth =0.00f;
    private final String tag = "DragCircle";
    private int strokePx;
    private int trackWidth;
    private Paint arcPaint;
	private Paint dashPaint;
	private Paint knobStrokePaint;
	private Paint knobFillPaint;
	private Paint textPaint;
	private float textBaselineY;
	private float textBaselineYAlt;

	private int screenWidth = 0;
	private int screenHeight = 0;
	private int dialWidth = 0;
    private RectF arcBounds;
	private double radius = 0;
	private float halfStroke = 0.00f;
    private float left = 0.00f;
    private float top = 0.00f;
    private float right = 0.00f;
    private float bottom = 0.00f;
	private RectF knobBounds;
	private RectF knobInnerBounds;
    private float knobX = 0.00f;
    private float knobY = 0.00f;
	private float touchDownX = 0.00f;
	private float touchDownY = 0.00f;
	/**
	 * Minimum horizontal distance in pixels between the touch and the current knobX before a drag
	 * moves the knob, so a press within 5 px of the knob centre does not shift it.
	 */
	private float touchSlop = 5;

    /**
     * Knob centre at 0% (min) and 100% (max); updateGeometry and updateKnobPosition snap the knob
     * to these when it passes an end.
     */
    private float minX = 0.00f, maxX = 0.00f, minY = 0.00f, maxY = 0.00f;

	/**
	 * Canvas angles run clockwise from 3 o'clock, so the track runs from 240 to 300 degrees,
	 * centred on 270 (straight up); most formulas use startAngle - 180 = 60 degrees, measured from
	 * the circle's leftmost point.
	 */
	private float startAngle = 240;
	private float maxSweep = 60;
	/**
	 * Half the angle the knob or a handle covers as seen from the circle centre, in degrees:
	 * asin(size / radius). With radius 790 the knob half-angle is about 2.9 degrees.
	 */
	private double knobHalfAngle = 0f;
	private double handleAngle = 0f;
    private float minHandleX = 0.00f;
    private float minHandleY = 0.00f;
    private float maxHandleX = 0.00f;
    private float maxHandleY = 0.00f;

    private boolean dragging = false;
    private boolean minHandlePressed = false, maxHandlePressed = false;
	/**
	 * Angle one handle tap moves: 60 * 5 / 100 = 3 degrees, i.e. 5 percent; it relies on maxSweep
	 * being declared, and so initialised, above.
	 */
	private final float stepSize = maxSweep * 5f / 100f;

    /**
     * sweepAngle ranges from minSweep to maxSweep (0..60); arcStartAngle is startAngle pulled back
     * by knobHalfAngle so the drawn track reaches under the knob at 0%.
     */
    private float sweepAngle = 0.00f;
    private float arcStartAngle = 0.00f;
    private float pad = 0.00f;
    private Bitmap minHandleBitmap = null, minHandlePressedBitmap = null;
    private Bitmap maxHandleBitmap = null, maxHandlePressedBitmap = null;
    private Bitmap thumbBitmap = null;
	private int minPercent = 0;
	/**
	 * Sweep for the lowest allowed percent, and the x/y distance on screen from the 0% knob
	 * position to that point; all three stay 0 until setMinPercent runs.
	 */
	private float minSweep = 0.00f;
    private float minKnobOffsetX = 0.00f, minKnobOffsetY = 0.00f;
	private int viewHeight = 0;
	private int viewWidth = 0;
	/**
	 * Total view height reported by onMeasure, set in loadResources from the handle position.
	 */
	private int measuredHeight = 0;

    private int handleHeight = 0;
    private int handleWidth = 0;

    private int thumbHeight = 0;
    private int thumbWidth = 0;

    private int handleHalfWidth = 25;
    /* Animation thread / handler */
    long frameDelay = 50;
    /**
     * percent, pendingPercent, frameDelay and damping are package-private, so classes in this
     * package such as the animator and handler can reach them.
     */
    int percent; /* current percentage */
    int pendingPercent; /* target percentage */
    double damping = 0.35;
    /**
     * At most one animator is held; restartAnimation asks the previous one to stop before
     * replacing it.
     */
    private DragCircleAnimator animator = null;
    private Handler updateHandler = null;

	/**
	 * percent is already an int, so for non-negative values adding 0.5 and truncating returns it
	 * unchanged, e.g. 37 becomes 37.5, then 37.
	 */
	public int getPercent() {
		return (int) (percent + 0.5);
	}

	/**
	 * attrs must be non-null, as it is read directly. Colours come from the android:color
	 * attribute, falling back to the given resource when it is absent; loadResources assigns
	 * accentColor again by package name.
	 */
	public DragCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateHandler = new DragCircleHandler(this);

        int colorResId = -1;
        colorResId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "color",
                R.color.gray_text);
        trackColor = getResources().getColor(colorResId);

        colorResId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "color",
                R.color.orange_text_selected);
        accentColor = getResources().getColor(colorResId);

		/* load resources */
        loadResources(context);
	}

	/**
	 * Derives sweepAngle and knobY from knobX, which onTouchEvent sets to the finger's x; the
	 * finger's y is never used. Left of the centre, the angle from the leftmost point is the acos
	 * of the horizontal offset; right of it, the angle from the top is the asin. Each branch then
	 * subtracts the 60-degree start. Example: knobX = halfStroke + radius (top centre) takes the
	 * second branch, asin(0) = 0 and sweep = 90 - 60 = 30, which updatePercentFromSweep turns into
	 * 50%.
	 */
	private void updateGeometry() {
		if (knobX <= radius) {
			double angleRad = Math.acos((radius - (knobX - halfStroke)) / radius);
			sweepAngle = (float) Math.toDegrees(angleRad) - (startAngle - 180);
			// This branch can only undershoot, so only the 0 bound is applied here; the second
			// branch clamps only the top.
			if (sweepAngle <= 0) {
				sweepAngle = 0f;
			}

			knobY = (float) (radius - Math.sin(angleRad) * radius + top);
			// Past the left end the knob is pinned to the 0% point, with the sweep already clamped
			// to 0 above.
			if (knobX < minX) {
                knobX = minX;
                knobY = minY;
			}
		} else {
			double angleRad = Math.asin((knobX - halfStroke - radius) / radius);
			sweepAngle = (float) Math.toDegrees(angleRad);
			sweepAngle = 90 + sweepAngle - (startAngle - 180);
			if (sweepAngle >= maxSweep) {
				sweepAngle = maxSweep;
			}
			knobY = (float) (radius - Math.cos(angleRad) * radius + top);
			if (knobX > maxX) {
                knobX = maxX;
                knobY = maxY;
            }
		}

        // The lower bound from setMinPercent applies after both branches; with no minimum set,
        // minSweep is 0 and this changes nothing.
        sweepAngle = sweepAngle < minSweep ? minSweep : sweepAngle;

        // Pins the knob at the minSweep point; before setMinPercent the offsets are 0, so this
        // matches the minX clamp above.
        if (knobX < minX + minKnobOffsetX) {
            knobX = minX + minKnobOffsetX;
            knobY = minY - minKnobOffsetY;
        }
        // The inner rectangle is inset by half the ring stroke, so the white fill sits inside the
        // ring drawn on knobBounds. Both RectFs must exist before this runs, which loadResources
        // ensures.
        knobBounds.set(knobX - knobRadius, knobY - knobRadius, knobX + knobRadius, knobY + knobRadius);
        knobInnerBounds.set(knobX - knobRadius + ringStrokeWidth / 2f,
                knobY - knobRadius + ringStrokeWidth / 2f,
                knobX + knobRadius - ringStrokeWidth / 2f,
                knobY + knobRadius - ringStrokeWidth / 2f);
	}

    /**
     * Builds all bitmaps, paints and geometry once; every later calculation reads the fields set
     * here. Order matters: radius must exist before the angles, top before the knob points, and
     * knobBounds and knobInnerBounds before the final updateGeometry call.
     */
    private void loadResources(Context context) {
        /* Show different color, image when it in different product. */
        if(context.getPackageName().equals("com.torvovel.activity")){
            accentColor = context.getResources().getColor(R.color.orange_text_selected);
            minHandleBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.dming_ring_ic)).getBitmap();
            minHandlePressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.dming_ring_press_ic)).getBitmap();
            maxHandleBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.add_ring_ic)).getBitmap();
            maxHandlePressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.add_ring_press_ic)).getBitmap();
            thumbBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.knob_ic)).getBitmap();
        } else{
            accentColor = context.getResources().getColor(R.color.fv_orange_text);
            minHandleBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.dming_ring_ic_fv)).getBitmap();
            minHandlePressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.dming_ring_press_ic_fv)).getBitmap();
            maxHandleBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.add_ring_ic_fv)).getBitmap();
            maxHandlePressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.add_ring_press_ic_fv)).getBitmap();
            thumbBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.knob_fv)).getBitmap();
        }

        // Handle size comes from the unpressed min handle only, so all four handle bitmaps are
        // drawn with the same offsets.
        handleHeight =minHandleBitmap.getHeight();
        handleWidth =minHandleBitmap.getWidth();

        thumbHeight =thumbBitmap.getHeight();
        thumbWidth =thumbBitmap.getWidth();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The dial is a full circle much wider than the screen, and only its top arc is drawn.
        // Example: a 1080 px wide screen gives dialWidth (1080 - 290) * 2 = 1580 and radius 790;
        // radius is an integer division by 2, then widened to double.
        dialWidth = (screenWidth - 290) * 2;
        radius = (dialWidth / 2);
        // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so trackWidth equals
        // dialWidth.
        float trackWidthFloat = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX, dialWidth, metrics);

        Log.d(tag, "xdpi:" + metrics.xdpi + ", ydpi:" + metrics.ydpi
                + ", widthPixelsL:" + metrics.widthPixels + ", heightPixels:"
                + metrics.heightPixels);

        trackWidth = (int) Math.ceil(trackWidthFloat);
        // 8 dp in pixels, rounded up; at density 3 this is 24, giving an arc stroke of 8.4, a ring
        // stroke of 4.8, a dash stroke of 7.2 and a halfStroke of 12.
        float strokePxFloat = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeDp, metrics);

        strokePx = (int) Math.ceil(strokePxFloat);
        arcStrokeWidth =strokePx * 0.35f;
        ringStrokeWidth =strokePx * 0.2f;

        knobHalfAngle = Math.toDegrees(Math.asin(knobRadius / radius));
        // Starting the track one knob half-angle early lets the round knob cover the arc end at
        // 0%; with radius 790 this is about 237.1 degrees.
        arcStartAngle = (float) (startAngle - knobHalfAngle);
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setAlpha(127);
        arcPaint.setColor(trackColor);
        knobStrokePaint = new Paint();
        knobStrokePaint.setStyle(Paint.Style.STROKE);
        knobStrokePaint.setAntiAlias(true);
        knobStrokePaint.setStrokeWidth(ringStrokeWidth);
        knobStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        knobStrokePaint.setColor(trackColor);
        knobStrokePaint.setTextSize(26);
        knobStrokePaint.setTypeface(Typeface.DEFAULT);
        knobStrokePaint.setAlpha(255);
        knobStrokePaint.setColor(accentColor);

        knobFillPaint = new Paint();
        knobFillPaint.setAntiAlias(true);
        knobFillPaint.setColor(0xFFFFFFFF);
        knobFillPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint();
        textPaint.setColor(accentColor);
        textPaint.setTextSize(26);
        textPaint.setTypeface(Typeface.DEFAULT);

        Paint.FontMetrics textPaintFontMetrics = textPaint.getFontMetrics();
		float fontHeightTP = textPaintFontMetrics.descent
				- textPaintFontMetrics.ascent;
		// Offset from the knob centre to the text baseline that centres the text vertically.
		// Example: ascent -24 and descent 6 give height 30 and offset 24 - 15 = 9.
		textBaselineY = -textPaintFontMetrics.ascent - (fontHeightTP / 2);
        // Same centring, moved up by 50 px plus 9/16 of the thumb height (integer division), which
        // lands inside the thumb's vertical span from knobY - 50 - thumbHeight to knobY - 50.
        textBaselineYAlt = -50 - (7 * thumbHeight / 16 + thumbHeight * 1 / 8)
                - textPaintFontMetrics.ascent - (fontHeightTP / 2);
		/* dash on arc */
		dashPaint = new Paint();
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setStrokeWidth(strokePx * 0.3f);
		dashPaint.setStrokeCap(Paint.Cap.SQUARE);
		dashPaint.setAlpha(127);
		dashPaint.setColor(trackColor);
        float dashPhase = 2f;
		// 4 px dash, 15 px gap, with the pattern starting 2 px in.
		DashPathEffect dash = new DashPathEffect(new float[] { 4, 15 },
				dashPhase);
		dashPaint.setPathEffect(dash);

        halfStroke = (strokePx / 2.0f);
        left = halfStroke;
        right = halfStroke + trackWidth;
        // The circle's top edge leaves room above the arc for the knob radius, the thumb bitmap
        // and 10 px, the space onDraw uses for the thumb while dragging.
        top = halfStroke + knobRadius + thumbHeight + 10;
        bottom = halfStroke + knobRadius + thumbHeight + 10 + trackWidth;
        arcBounds = new RectF(left, top, right, bottom);

        percent = 0;
        // Knob centres at 0% and 100%: with the 60-degree offset, minX = halfStroke + radius / 2
        // and maxX = halfStroke + 1.5 * radius, both at about top + 0.134 * radius.
        minX = (float) (halfStroke + (radius - Math.cos(Math.toRadians(startAngle - 180)) * radius));
        maxX = (float) (halfStroke + radius + Math.cos(Math.toRadians(360 - (startAngle + maxSweep))) * radius);
        minY = (float) (top + (radius - Math.sin(Math.toRadians(startAngle - 180)) * radius));
        maxY = (float) (top + (radius - Math.sin(Math.toRadians(360 - (startAngle + maxSweep))) * radius));

        knobX = minX;
        knobY = minY;
        knobBounds = new RectF();
        knobInnerBounds = new RectF();

        handleHalfWidth =  (int)(handleWidth / 2);
        handleAngle = Math.toDegrees(Math.asin(handleHalfWidth / radius));
        knobHalfAngle = Math.toDegrees(Math.asin(knobRadius / radius));

        // Handles sit just outside the track, one handle half-angle before arcStartAngle on the
        // left; the right handle mirrors it about the centre, with the same y and x reflected.
        minHandleY = (float) (top + (radius - Math.sin(Math.toRadians(arcStartAngle - 180 - handleAngle)) * radius));
        minHandleX = (float) (left + (radius -  Math.cos(Math.toRadians(arcStartAngle -180 - handleAngle)) * radius));

        maxHandleY = minHandleY;
        maxHandleX = (float) (left + radius +  Math.cos(Math.toRadians(arcStartAngle - 180 - handleAngle)) * radius);

        // Height reaches from the view top to the handle row plus knobRadius and 80 px.
        measuredHeight=(int)(minHandleY + (knobRadius + 80));

        /* set geometry for the starting value */
        updateGeometry();

        /* derive the percentage from the sweep */
        updatePercentFromSweep();

	}

	/* calculate the knob position from the sweep angle */
	final void updateKnobPosition() {
		// Inverse of updateGeometry: places the knob from sweepAngle and is used after handle
		// taps. Up to straight up (270) the angle is measured from the leftmost point, after that
		// from the top. Example: sweep 30 gives 270 and angle 90, so the knob sits at halfStroke +
		// radius with y = top; sweep 60 takes the else branch with 30 degrees and lands on maxX,
		// maxY.
		if ((sweepAngle + startAngle) <= 270) {
			double rad = Math.toRadians(sweepAngle + (startAngle - 180));
			knobY = (float) (top + (radius - Math.sin(rad) * radius));
			knobX = (float) (halfStroke + radius - Math.cos(rad) * radius);
            if (knobX < minX) {
                knobX = minX;
                knobY = minY;
            }
		} else {
			double rad = Math.toRadians((sweepAngle + startAngle) - 270);
			knobY = (float) (top + (radius - Math.cos(rad) * radius));
			knobX = (float) (halfStroke + radius + Math.sin(rad) * radius);
            if (knobX > maxX) {
                knobX = maxX;
                knobY = maxY;
            }
        }
        // Same lower pin as in updateGeometry, so the knob is not drawn below the minSweep point.
        if (knobX < minX + minKnobOffsetX) {
            knobX = minX + minKnobOffsetX;
            knobY = minY - minKnobOffsetY;
        }
		knobBounds.set(knobX - knobRadius, knobY - knobRadius, knobX + knobRadius, knobY + knobRadius);
        knobInnerBounds.set(knobX - knobRadius + ringStrokeWidth / 2f,
                knobY - knobRadius + ringStrokeWidth / 2f,
                knobX + knobRadius - ringStrokeWidth / 2f,
                knobY + knobRadius - ringStrokeWidth / 2f);
	}

	/**
	 * Truncates rather than rounds: sweep 3 gives 5 and sweep 29.9 gives 49. While the sweep stays
	 * between 0 and maxSweep, percent stays in 0..100.
	 */
	private void updatePercentFromSweep() {
		percent = (int) (sweepAngle * 100f / maxSweep);
	}

	/**
	 * Inverse of updatePercentFromSweep: 50 percent gives 30 degrees. It does not move the knob;
	 * updateKnobPosition must follow for the knob to match.
	 */
	final void updateSweepFromPercent() {
		/* (de)normalize percentage to radial sector length */
		sweepAngle = ((float) percent) * maxSweep / 100f;
	}

	/**
	 * Queues an empty Message on updateHandler; Handler.sendMessage may be called from any thread,
	 * and nothing is sent while the handler is null.
	 */
	final void postUpdate() {
		if (updateHandler != null) {
			Message m = updateHandler.obtainMessage();
			updateHandler.sendMessage(m);
		}
	}

	/**
	 * Asks any previous animator to stop, then starts a new one bound to this view, so after rapid
	 * setPercent calls only the latest animator is held here.
	 */
	private void restartAnimation() {
		if (animator != null)
			animator.requestStop();
		animator = new DragCircleAnimator(this);
		animator.start();
	}

	@Override
    protected void onDraw(Canvas canvas) {
		// Records the view size on the first draw only.
		if (viewWidth == 0) {
			viewHeight = getHeight();
			viewWidth = getWidth();
		}

		/* create arcs from angle values */
		arcPaint.setColor(trackColor);

    	// Background track from the minSweep point to one knob half-angle past 300 degrees, so it
    	// also extends under the knob at 100%.
    	canvas.drawArc(arcBounds, arcStartAngle + minSweep, (float) (maxSweep + knobHalfAngle * 2 - minSweep), false, arcPaint); /* background */
        arcPaint.setColor(accentColor);
        // Foreground ends at startAngle + sweepAngle, the knob centre: arcStartAngle + minSweep
        // plus sweepAngle + knobHalfAngle - minSweep, where arcStartAngle already subtracts
        // knobHalfAngle.
        canvas.drawArc(arcBounds, arcStartAngle + minSweep, (float) (sweepAngle + knobHalfAngle - minSweep), false, arcPaint); /* foreground */
		// The dashed part covers the span below the minimum, which the knob cannot reach.
		canvas.drawArc(arcBounds, arcStartAngle, minSweep, false, dashPaint); /* dashes bg */

		// Drawn after the arcs so the knob covers the arc ends: first the ring, then the white
		// fill inside it.
		canvas.drawArc(knobBounds, 0f, 360f, false, knobStrokePaint); /* knob ring */
        canvas.drawArc(knobInnerBounds, 0f, 360f, false, knobFillPaint); /* knob fill */

		if (dragging) { /* show thumb above knob */
            // The thumb's bottom sits 10 px above the knob's top edge, inside the space
            // loadResources reserves above the arc.
            canvas.drawBitmap(thumbBitmap, knobX - thumbWidth / 2, knobY - knobRadius - thumbHeight - 10, null);
        }

		// Recomputed here so the label follows whatever last set sweepAngle.
		updatePercentFromSweep();
		String curPercent = (((int) (percent + 0.5)) + "%");
		float widthT = textPaint.measureText(curPercent);

        // Centred horizontally on the knob by the measured text width, and vertically by
        // textBaselineY.
        canvas.drawText(curPercent, knobX - (widthT / 2), knobY + textBaselineY, textPaint); /* knob text */
        if (dragging) { /* knob text above knob */
            canvas.drawText(curPercent, knobX - (widthT / 2), knobY + textBaselineYAlt, textPaint);
        }
		if (minHandleBitmap != null) {
            if(minHandlePressed) {
                // Bitmaps are offset by handleHalfWidth on both axes, so a handle is centred on
                // its point when its bitmap is square.
                canvas.drawBitmap(minHandlePressedBitmap, minHandleX - handleHalfWidth,  minHandleY - handleHalfWidth, null);
            } else {
                canvas.drawBitmap(minHandleBitmap, minHandleX - handleHalfWidth, minHandleY - handleHalfWidth, null); /* point[0,0] is located in top;left of the bitmap */
            }
        }
        if (maxHandleBitmap != null) {
            if(maxHandlePressed) {
                canvas.drawBitmap(maxHandlePressedBitmap, maxHandleX - handleHalfWidth,  maxHandleY - handleHalfWidth, null);
            } else {
                canvas.drawBitmap(maxHandleBitmap, maxHandleX - handleHalfWidth, maxHandleY - handleHalfWidth, null);
            }
        }
    }

	@Override
	protected final void onMeasure(final int widthSpec, final int heightSpec) {
        // Ignores the parent's constraints: width is the circle's diameter plus one stroke, and
        // height is the value from loadResources.
        final int width = trackWidth + strokePx;
        final int height = measuredHeight;
        setMeasuredDimension(width, height);
	}

    /**
     * Handles presses on the knob or a handle. The switch changes the press state; the drag block
     * after it then moves the knob for DOWN and MOVE while dragging is set. Returning true keeps
     * the view receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                {
                    touchDownX = x;
                    touchDownY = y;
                    dragging = false;
                    minHandlePressed = false;
                    maxHandlePressed = false;
                    // Hit tests run in the order knob, min handle, max handle, so where they
                    // overlap the knob wins. The knob box is 80 px each way on both axes; a handle
                    // box is handleHalfWidth each way across and twice that vertically.
                    if( Math.abs(touchDownX - knobX) <= knobRadius * 2 && Math.abs(touchDownY -knobY) <= knobRadius * 2) {
                    	dragging = true;
                    } else if (Math.abs(touchDownX - minHandleX) <= handleHalfWidth && Math.abs(touchDownY - minHandleY) <= handleHalfWidth * 2) {
                        minHandlePressed = true;
                    	invalidate();
                    } else if (Math.abs(touchDownX - maxHandleX) <= handleHalfWidth && Math.abs(touchDownY - maxHandleY) <= handleHalfWidth * 2) {
                        maxHandlePressed = true;
                        invalidate();
                    }
                    // ActionDown is reported only if something was hit.
                    if ((dragging || minHandlePressed || maxHandlePressed) && dimmerCallback != null) {
                        dimmerCallback.ActionDown();
                    }
                }
            break;
            case MotionEvent.ACTION_MOVE:
            // Nothing happens here; the drag block below does the move work.
            break;

            case MotionEvent.ACTION_UP:
                {
                    Log.d(tag, "ev.getAction() is MotionEvent.ACTION_CANCEL");
                    /* a tapped handle steps the sweep down or up */
                    if (minHandlePressed) {
                        // One tap steps 3 degrees (5 percent) down, held at minSweep: sweep 4.5
                        // becomes 1.5, or minSweep if that is higher.
                        sweepAngle -= stepSize;
                        if (sweepAngle < minSweep) {
                            sweepAngle = minSweep;
                        }
                        updateKnobPosition();
                    } else if (maxHandlePressed) {
                        // Steps up 3 degrees, capped at maxSweep: sweep 58 becomes 60.
                        sweepAngle += stepSize;
                        if (sweepAngle > maxSweep) {
                            sweepAngle = maxSweep;
                        }
                        updateKnobPosition();
                    }

                    // Percent is reported, with -1 as the first argument, only when the knob or a
                    // handle was engaged; ActionUp below is sent for every release.
                    if (dimmerCallback != null && (dragging || minHandlePressed || maxHandlePressed)) {
                        updatePercentFromSweep();
                        dimmerCallback.ActionUpPercent(-1, (int)(percent + 0.5));
                    }
                    // Clearing dragging here also keeps the drag block below from running for the
                    // UP event.
                    dragging = false;
                    minHandlePressed = false;
                    maxHandlePressed = false;
                    invalidate();
                    if (dimmerCallback != null) {
                        dimmerCallback.ActionUp();
                    }
                }
            break;
            case MotionEvent.ACTION_CANCEL:
                AppLogger.logDebug(tag, "ev.getAction() is MotionEvent.ACTION_CANCEL:3");
                // Cancel clears all press state and sends ActionUp, but no percent.
                dragging = false;
                minHandlePressed = false;
                maxHandlePressed = false;
                invalidate();
                if (dimmerCallback != null) {
                    dimmerCallback.ActionUp();
                }
                break;

            default:
                // Any other action code also clears the press state, without a callback.
                dragging = false;
                minHandlePressed = false;
                maxHandlePressed = false;
                invalidate();
        }

        if (dragging) {
        	// Only the x coordinate is used; updateGeometry derives y from the circle. On DOWN
        	// this makes the knob jump to the finger when it is 5 px or more away horizontally.
        	if (Math.abs(x - knobX) >= touchSlop) {
        		knobX = x;
        		updateGeometry();
        		updatePercentFromSweep();
        		invalidate();
    			if (dimmerCallback != null) {
    				// Reported on every accepted move.
    				dimmerCallback.percentChange((int) (percent + 0.5));
    			}
        	}
        }
        return true;
    }

	// Set the call back function
	public void setDimmerCallBack(final PercentDragListener paramObject) {
		// May be null; every callback site checks for null.
		this.dimmerCallback = paramObject;
	}

    /**
     * Converts the minimum into a sweep and into the x/y offsets of that point from the 0% point.
     * Example: 50 gives minSweep 30 and angles 60 and 90 degrees, so offsetX = (0.5 - 0) * radius
     * = radius / 2, which puts the knob floor at top centre, and offsetY = (1 - 0.866) * radius.
     */
    public void setMinPercent(int minPercent) {
		this.minPercent = minPercent;
		minSweep = this.minPercent * maxSweep / 100f;

		if (minPercent <= 90) {
			double rad1 = Math.toRadians(startAngle - 180);
			double rad2 = Math.toRadians(startAngle - 180 + minSweep);

			minKnobOffsetX = (float) ((Math.cos(rad1) - Math.cos(rad2)) * radius);
			minKnobOffsetY = (float) ((Math.sin(rad2) - Math.sin(rad1)) * radius);
		} else {
			double rad1 = Math.toRadians(startAngle - 180);
			double rad2 = Math.toRadians(360 - (startAngle + minSweep));

			minKnobOffsetX = (float) ((Math.cos(rad1) + Math.cos(rad2)) * radius);
			minKnobOffsetY = (float) ((Math.sin(rad2) - Math.sin(rad1)) * radius);
		}
		// If the current value is below the new minimum it is animated up to it; otherwise only an
		// update message is posted.
		if (percent < this.minPercent) {
			setPercent(this.minPercent);
		}
		else {
			postUpdate();
		}
	}
	
	/**
	 * Does not change percent or sweepAngle directly: it sets pendingPercent, raising values below
	 * minPercent to it, and restarts the animator.
	 */
	public void setPercent(int percent) {
		pendingPercent = percent;
		if (pendingPercent < minPercent) {
			pendingPercent = minPercent;
		}
		restartAnimation();
	}
}
