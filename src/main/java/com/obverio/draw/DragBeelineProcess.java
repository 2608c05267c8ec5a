/*
 * Draws a horizontal percentage track with a circular handle, optional step buttons or side
 * labels, an optional text button and a grid of eight precomputed shortcut circle positions, and
 * turns touches into percent changes reported to a PercentDragListener. setupResources builds
 * paints, bitmaps and a provisional geometry in the constructor. The real layout comes from
 * refreshLayout, which only runs once onDraw has cached the view's size; the mode and range
 * setters call it again. handleX is the working state: onDraw recomputes percent from it on every
 * frame, so any code that changes percent must also move the handle with moveHandleToPercent.
 * Touch handling picks one pressed target on down, drags the handle on moves, and on release
 * applies steps or shortcut levels and calls the listener.
 */
package com.obverio.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obverio.activity.R;
import com.obverio.application.ObveRioApplication;
import com.obverio.model.DimmerLevel;
import com.obverio.listener.PercentDragListener;
import com.obverio.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal percentage slider with optional step buttons, side labels and
 * shortcut level buttons.
 */
@SuppressWarnings("rawtypes")
public class DragBeelineProcess extends View {

	private String logTag = "DragBeelineProcess";
	/**
	 * Static, so every instance shares these stroke widths; each setup or relayout recomputes them
	 * from strokeDp, e.g. 8 dp at density 3 is 24 px, giving 8.4 and 4.8.
	 */
	private static float strokeWidth;
	private static float thinStrokeWidth;
	private static int strokeDp = 8;
	private int normalColor;
	private int activeColor;
	private int textColor;
	private DisplayMetrics displayMetrics;
	private int screenWidthPx;
	private int strokeWidthPx;
	private int measuredHeight;
	private Paint percentPaint;
	private Paint labelTextPaint;
	private Paint labelPaint;
	private Paint bgLinePaint;
	private Paint topLinePaint;
	private Paint handlePaint;
	private Paint innerCirclePaint;
	private Paint dashPaint;
	private Paint buttonPercentPaint;
	private Paint ringPaint;
	private Paint textBtnPaint;
	private int textBtnColor;

	private String percentUnit;

	private PercentDragListener dimmerCallback = null;

	/**
	 * Goal value handed to the animator started by setPercent, while percent is the value
	 * currently shown and is rebuilt from handleX on each draw.
	 */
	double targetPercent;
	double percent = 0;

	/**
	 * Starts as 38 and becomes pixels once in setupResources as 38 * density / 2 (57 at density
	 * 3); refreshLayout may shrink it to a quarter of the view height.
	 */
	private int handleRadius = 38;
	private int halfButtonSize = 25;
	private int thumbHeight = 0;
	private int thumbWidth = 0;

	private int viewWidth = 0;
	private int viewHeight = 0;
	/**
	 * Zero until the first onDraw copies the real size in; refreshLayout does nothing while either
	 * cache is zero.
	 */
	private int heightCache = 0;
	private int widthCache = 0;
	private float leftPadding = 0;
	private float topOffset = 50;
	private float rightPadding = 0;
	private float handleX = 0, handleY = 0;
	private float touchDownX = 0, touchDownY = 0;
	private float touchSlop = 5;
	private int extraOffset = 0;
	private float labelMargin = 40;
	private float baseY = 25;
	private float trackStartX = 0;
	private float trackEndX = 0;
	private float leftEdgeX = 0;
	private float rightEdgeX = 0;
	private float leftButtonX = 0, leftButtonY = 0;
	private float rightButtonX = 0, rightButtonY = 0;
	private boolean handlePressed = false;
	private boolean leftPressed = false;
	private boolean rightPressed = false;
	private boolean textPressed = false;

	private RectF handleRect;
	private RectF innerHandleRect;
	/**
	 * Percent added or removed by one release of a step button.
	 */
	private final float dragStep = 5;
	private Bitmap leftButtonBitmap = null;
	private Bitmap leftButtonPressedBitmap = null;
	private Bitmap rightButtonBitmap = null;
	private Bitmap rightButtonPressedBitmap = null;
	private Bitmap tipBitmap = null;

	private DimmerLevel[] shortcutItems;

	private final int maxShortcutCount = 8;
	/**
	 * Holds eight Point entries, one per shortcut slot; onDraw and onTouchEvent index it by
	 * shortcut item position.
	 */
	private List shortcutPositions = new ArrayList();

	private final float spacingFloat = 7;
	private float columnWidth = 0;
	private float rowHeight = 0;
	private float buttonRadius = 50;
	private final float minTextScale = 0;
	private final float maxTextScale = 0;
	private RectF buttonRect;

	private int labelOffset = 25;
	/**
	 * -1 means no shortcut is pressed; set on down, cleared on up, cancel and other actions.
	 */
	private int selectedShortcutIndex = -1;

	private final int touchMargin = 20;

	private float maxPercentValue = 100;
	private String maxPercentText = "100%";
	private float maxTextWidth = 0;
	private float maxTextHeight = 0;

	private Path dashPath = new Path();

	private float minPercentValue = 0;
	/**
	 * Pixel length of the track below minPercentValue, min * sliderLength / max; e.g. 10 of 100 on
	 * an 800 px track is 80 px, drawn dashed and kept free of the handle.
	 */
	private float minOffset = 0;

	/**
	 * The mode setters leave exactly one of these three flags true; thumb mode is the default and
	 * the only mode that draws and accepts the step buttons.
	 */
	private boolean thumbModeEnabled = true;
	private boolean leftTextMode = false;
	private boolean rightTextMode = false;

	private final float leftMarginBase = 42;
	private final float rightMarginBase = 30;
	private int sliderLength;
	private String titleText = "";

	private int thumbBitmapHeight = 0;
	private int thumbBitmapWidth = 0;
	private boolean textBtnShown = false;
	private String textBtnText = "亮度预览";
	private float textBtnWidth = 0;
	private float textBtnHeight = 0;
	private float textBtnRight = 0;
	private float textBtnLeft = 0;
	private float textBtnBottom = 0;
	private float textBtnTop = 0;

	private float percentTextOffsetY = 0;
	private float tipTextOffsetY = 0;
	private float shortcutTextOffsetY = 0;
	private String leftMaxLabel = "";
	private String rightMaxLabel = "";
	private float leftMaxLabelWidth = 0;
	private float rightMaxLabelWidth = 0;

	private String minLabel = "";
	private String maxLabel = "";
	private float minLabelWidth = 0;
	private float maxLabelWidth = 0;

	boolean measured = false;
	long animDelay = 50;
	double animFactor = 0.35;

	private PercentAnimator animThread = null;

	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new ProcessHandler(this);

	public DragBeelineProcess(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each lookup reads the android:color attribute with a different default, but
		// setupResources assigns all four colors again from fixed resources, so these values are
		// replaced.
		int colorResId = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "color",
				R.color.percent_text);
		normalColor = getResources().getColor(colorResId);
		colorResId = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "color",
				R.color.custom_color);
		activeColor = getResources().getColor(colorResId);
		colorResId = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "color",
				R.color.percent_sub_title_color);
		textColor = getResources().getColor(colorResId);
		colorResId = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res/android", "color",
				R.color.control_arc_text_color);
		textBtnColor = getResources().getColor(colorResId);

		percentUnit = context.getString(R.string.percent_unit);
		setupResources(context);
	}

	private void setupResources(Context context) {
		normalColor = context.getResources().getColor(R.color.percent_text);
		textColor = context.getResources().getColor(
				R.color.percent_sub_title_color);
		textBtnColor = context.getResources().getColor(
				R.color.control_arc_text_color);
		// A fixed package name selects the alternate color and bitmap set, any other package gets
		// the dimmer set; every drawable must be a BitmapDrawable for these casts to hold.
		if (context.getPackageName().equals("com.torvovel.activity")) {
			activeColor = context.getResources().getColor(R.color.custom_color);
			leftButtonBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.custom_color_seekbar_thumb_left))
					.getBitmap();
			leftButtonPressedBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(
							R.drawable.custom_color_seekbar_thumb_left_pressed))
					.getBitmap();
			rightButtonBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.custom_color_seekbar_thumb_right))
					.getBitmap();
			rightButtonPressedBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(
							R.drawable.custom_color_seekbar_thumb_right_pressed))
					.getBitmap();
			tipBitmap = ((BitmapDrawable) context.getResources().getDrawable(
					R.drawable.custom_color_seekbar_tip)).getBitmap();
		} else {
			activeColor = context.getResources().getColor(
					R.color.dimmer_color);
			leftButtonBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.dimmer_seekbar_thumb_left))
					.getBitmap();
			leftButtonPressedBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.dimmer_seekbar_thumb_left_pressed))
					.getBitmap();
			rightButtonBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.dimmer_seekbar_thumb_right))
					.getBitmap();
			rightButtonPressedBitmap = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.dimmer_seekbar_thumb_right_pressed))
					.getBitmap();
			tipBitmap = ((BitmapDrawable) context.getResources().getDrawable(
					R.drawable.dimmer_seekbar_tip)).getBitmap();
		}
		float density = getResources().getDisplayMetrics().density;
		// Converts the starting 38 into pixels at half scale; at density 3 this gives (int)(38 * 3
		// / 2) = 57.
		handleRadius = (int) (handleRadius * density / 2);
		// Step button size comes from the unpressed left bitmap; halfButtonSize both centers the
		// button bitmaps and serves as the horizontal hit half-width.
		thumbBitmapHeight = leftButtonBitmap.getHeight();
		thumbBitmapWidth = leftButtonBitmap.getWidth();
		halfButtonSize = thumbBitmapWidth / 2;

		// The tip bitmap is scaled once to 90% width and 80% height; its new height feeds
		// thumbHeight and so baseY, which reserves room above the handle for the tip.
		Matrix matrix = new Matrix();
		matrix.postScale(0.9f, 0.8f);
		tipBitmap = Bitmap.createBitmap(tipBitmap, 0, 0, tipBitmap.getWidth(),
				tipBitmap.getHeight(), matrix, true);
		thumbHeight = tipBitmap.getHeight();
		thumbWidth = tipBitmap.getWidth();
		labelMargin = thumbBitmapWidth * 2;
		displayMetrics = getResources().getDisplayMetrics();
		viewWidth = displayMetrics.widthPixels;
		viewHeight = displayMetrics.heightPixels;
		// getWidth() is still zero while the constructor runs, so the geometry computed below is
		// provisional until refreshLayout runs with the cached size.
		viewWidth = getWidth();
		viewHeight = getHeight();
		labelTextPaint = new Paint();
		labelTextPaint.setColor(textColor);
		labelTextPaint.setTextSize(13 * density);
		labelTextPaint.setTypeface(Typeface.DEFAULT);
		maxTextWidth = labelTextPaint.measureText(maxPercentText);

		Paint.FontMetrics fontMetrics = labelTextPaint.getFontMetrics();
		// Holds the full line height (descent minus ascent), not the descent alone.
		float descent = fontMetrics.descent - fontMetrics.ascent;
		maxTextHeight = (float) Math.ceil(descent);
		percentPaint = new Paint();
		percentPaint.setColor(activeColor);
		percentPaint.setTextSize(13 * density);
		percentPaint.setTypeface(Typeface.DEFAULT);

		fontMetrics = percentPaint.getFontMetrics();
		descent = fontMetrics.descent - fontMetrics.ascent;
		// Baseline offset that centers one text line on handleY: -ascent puts the text top at
		// handleY, then subtracting half the line height moves the line up to center.
		percentTextOffsetY = -fontMetrics.ascent - descent / 2;
		// Centers the tip text 9/16 of the tip's height above the tip's bottom edge, which sits
		// handleRadius + 10 above the handle center; the eighths and sixteenths use integer
		// division.
		tipTextOffsetY = -handleRadius - 10 - thumbHeight * 1 / 8
				- thumbHeight * 7 / 16 - fontMetrics.ascent - descent / 2;
		minLabel = "0%";
		maxLabel = "" + (int) maxPercentValue + "%";
		minLabelWidth = labelTextPaint.measureText(minLabel);
		maxLabelWidth = labelTextPaint.measureText(maxLabel);

		leftMaxLabel = "" + 1 + percentUnit;
		rightMaxLabel = "" + (int) maxPercentValue + percentUnit;
		leftMaxLabelWidth = percentPaint.measureText(leftMaxLabel);
		rightMaxLabelWidth = percentPaint.measureText(rightMaxLabel);

		// Width budget per mode: left-text reserves the 0% and max labels, thumb mode reserves two
		// bitmap widths per side for the step buttons, right-text sizes the left margin from the
		// 1+unit label. Example thumb mode: width 1080, bitmap 60, radius 57 gives labelMargin 120
		// and sliderLength 1080 - 240 - 114 = 726.
		if (leftTextMode) {
			labelMargin = thumbBitmapWidth + minLabelWidth + 10;
			sliderLength = (int) (viewWidth - leftPadding - rightPadding
					- labelMargin - (handleRadius * 2 + thumbBitmapWidth
					+ maxLabelWidth + 10));
		} else if (thumbModeEnabled) {
			labelMargin = thumbBitmapWidth * 2;
			sliderLength = (int) (viewWidth - labelMargin * 2 - handleRadius
					* 2 - leftPadding - rightPadding);
		} else if (rightTextMode) {
			labelMargin = thumbBitmapWidth + leftMaxLabelWidth + 10;
			sliderLength = (int) (viewWidth - leftPadding - rightPadding
					- labelMargin - (handleRadius * 2 + thumbBitmapWidth
					+ rightMaxLabelWidth + 10));
		} else {
			labelMargin = thumbBitmapWidth * 2;
			sliderLength = (int) (viewWidth - labelMargin * 2 - handleRadius
					* 2 - leftPadding - rightPadding);
		}

		// COMPLEX_UNIT_PX returns the value unchanged, so this is the width rounded up; the DIP
		// call below turns strokeDp into pixels.
		screenWidthPx = (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, viewWidth, displayMetrics));
		strokeWidthPx = (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, strokeDp, displayMetrics));
		strokeWidth = 0.35f * strokeWidthPx;
		thinStrokeWidth = 0.2f * strokeWidthPx;
		bgLinePaint = new Paint();
		bgLinePaint.setStyle(Paint.Style.STROKE);
		bgLinePaint.setAntiAlias(true);
		bgLinePaint.setStrokeWidth(strokeWidth);
		bgLinePaint.setStrokeCap(Paint.Cap.SQUARE);
		bgLinePaint.setAlpha(127);
		bgLinePaint.setColor(normalColor);
		topLinePaint = new Paint();
		topLinePaint.setStyle(Paint.Style.STROKE);
		topLinePaint.setAntiAlias(true);
		topLinePaint.setStrokeWidth(strokeWidth);
		topLinePaint.setStrokeCap(Paint.Cap.SQUARE);
		topLinePaint.setAlpha(127);
		topLinePaint.setColor(activeColor);
		handlePaint = new Paint();
		handlePaint.setStyle(Paint.Style.STROKE);
		handlePaint.setAntiAlias(true);
		handlePaint.setStrokeWidth(thinStrokeWidth);
		handlePaint.setStrokeCap(Paint.Cap.SQUARE);
		handlePaint.setColor(normalColor);
		handlePaint.setTextSize(13 * density);
		handlePaint.setTypeface(Typeface.DEFAULT);
		handlePaint.setAlpha(255);
		handlePaint.setColor(activeColor);
		innerCirclePaint = new Paint();
		innerCirclePaint.setAntiAlias(true);
		innerCirclePaint.setColor(Color.WHITE);
		innerCirclePaint.setStyle(Paint.Style.FILL);
		dashPaint = new Paint();
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setStrokeWidth(strokeWidth);
		dashPaint.setStrokeCap(Paint.Cap.SQUARE);
		dashPaint.setAlpha(127);
		dashPaint.setColor(normalColor);
		// Dashes are 4 px drawn and 16 px skipped along the stretch below the minimum.
		DashPathEffect effect = new DashPathEffect(new float[] { 4, 16 }, 0);
		dashPaint.setPathEffect(effect);
		textBtnPaint = new Paint();
		textBtnPaint.setColor(textBtnColor);
		textBtnPaint.setTextSize(14 * density);
		textBtnPaint.setTypeface(Typeface.DEFAULT);
		textBtnWidth = textBtnPaint.measureText(textBtnText);
		fontMetrics = textBtnPaint.getFontMetrics();
		textBtnHeight = (float) Math.ceil(fontMetrics.descent
				- fontMetrics.ascent);
		ringPaint = new Paint();
		ringPaint.setStyle(Paint.Style.FILL);
		ringPaint.setAntiAlias(true);
		ringPaint.setStrokeCap(Paint.Cap.ROUND);
		buttonPercentPaint = new Paint();
		buttonPercentPaint.setAntiAlias(true);
		buttonPercentPaint.setStrokeCap(Paint.Cap.ROUND);
		buttonPercentPaint.setTextSize(14 * density);
		fontMetrics = buttonPercentPaint.getFontMetrics();
		descent = fontMetrics.descent - fontMetrics.ascent;
		// Baseline measured from a shortcut circle's top so its percent text is centered in a
		// circle of radius buttonRadius.
		shortcutTextOffsetY = -fontMetrics.ascent - descent / 2 + buttonRadius;
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setStrokeCap(Paint.Cap.ROUND);
		labelPaint.setTextSize(12 * density);
		percent = 0;
		// leftEdgeX starts the track line, trackStartX and trackEndX bound the handle center at 0
		// and max, rightEdgeX ends the line; with the example above they are 120, 177, 903 and
		// 960.
		leftEdgeX = labelMargin + leftPadding;
		trackStartX = leftEdgeX + handleRadius;
		trackEndX = trackStartX + sliderLength;
		baseY = thumbHeight + handleRadius + 12 + topOffset;
		rightEdgeX = trackEndX + handleRadius;
		handleX = trackStartX;
		handleY = baseY + extraOffset;
		handleRect = new RectF();
		innerHandleRect = new RectF();
		// Step buttons sit one handle radius plus half a bitmap beyond the track ends, e.g. 177 -
		// (57 + 30) = 90 and 903 + 87 = 990.
		leftButtonY = handleY;
		leftButtonX = trackStartX - (handleRadius + leftButtonBitmap.getWidth()
				/ 2);
		rightButtonY = leftButtonY;
		rightButtonX = trackEndX + (handleRadius + leftButtonBitmap.getWidth()
				/ 2);
		// The handle rects must exist before this call, since clampHandle writes into them.
		clampHandle();
		updatePercentFromHandle();
		// Eight columns across the width less 7 px margins; at width 1080 a column is 133.25 px
		// and rowHeight is 50 + 25 = 75.
		columnWidth = (viewWidth - spacingFloat * 2 + 0) / 8;
		rowHeight = buttonRadius + 25;
		// Circles shrink only when a column is no wider than the radius, leaving 10 px spare.
		if (columnWidth > 30 && buttonRadius >= columnWidth) {
			buttonRadius = columnWidth - 10;
		}

		// Four slots per row, each centered in a pair of columns; slot 5 (column 1, row 1) at the
		// example sizes lands at x = 266.5 + 133.25 - 50 + 7 = 356.75, y = 150 + 75 - 50 = 175.
		for (int i = 0; i < maxShortcutCount; i++) {
			Point point = new Point();
			point.setX((i % 4) * 2 * columnWidth + columnWidth - buttonRadius
					+ spacingFloat);
			point.setY((i / 4) * (rowHeight * 2 + 0) + rowHeight - buttonRadius
					+ 0);
			shortcutPositions.add(point);
		}
		// Height reaches two and a half handle radii below the handle center.
		measuredHeight = (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, handleY + handleRadius * 5 / 2,
				displayMetrics));
		buttonRect = new RectF();
		// Passing null applies the no-shortcut offset of -50 and computes the first measured
		// height; rowHeight must already be set here.
		setShortcurtBtu(null);
		// Same package test as above, read through the application singleton, choosing shortcut
		// ring and label colors.
		if (ObveRioApplication.getInstance().getPackageName()
				.equals("com.torvovel.activity")) {
			ringPaint.setColor(getResources()
					.getColor(R.color.custom_ring_bg_pressed));
			buttonPercentPaint.setColor(getResources().getColor(
					R.color.custom_percent));
			labelPaint
					.setColor(getResources().getColor(R.color.custom_percent));
		} else {
			ringPaint.setColor(getResources().getColor(R.color.ring_bg_pressed));
			buttonPercentPaint.setColor(getResources().getColor(
					R.color.dimmer_percent));
			labelPaint.setColor(getResources().getColor(R.color.dimmer_percent));
		}
	}

	private void refreshLayout() {
		// Runs only after onDraw has cached a non-zero size, so setters called earlier leave the
		// layout untouched.
		if ((heightCache > 0) && (widthCache > 0)) {
			viewWidth = widthCache;
			// A radius above a quarter of the height is cut to it, and all four step bitmaps are
			// rescaled so their half width becomes two thirds of the radius; e.g. height 160 gives
			// radius 40 and, with halfButtonSize 30, scale 26.67 / 30 ≈ 0.89.
			if (handleRadius > (heightCache / 4)) {
				handleRadius = heightCache / 4;
				Matrix matrix = new Matrix();
				float scale = (handleRadius * 2.0f / 3.0f) / halfButtonSize;
				matrix.postScale(scale, scale);
				leftButtonBitmap = Bitmap.createBitmap(leftButtonBitmap, 0, 0,
						leftButtonBitmap.getWidth(),
						leftButtonBitmap.getHeight(), matrix, true);
				leftButtonPressedBitmap = Bitmap.createBitmap(
						leftButtonPressedBitmap, 0, 0,
						leftButtonPressedBitmap.getWidth(),
						leftButtonPressedBitmap.getHeight(), matrix, true);
				rightButtonBitmap = Bitmap.createBitmap(rightButtonBitmap, 0, 0,
						rightButtonBitmap.getWidth(),
						rightButtonBitmap.getHeight(), matrix, true);
				rightButtonPressedBitmap = Bitmap.createBitmap(
						rightButtonPressedBitmap, 0, 0,
						rightButtonPressedBitmap.getWidth(),
						rightButtonPressedBitmap.getHeight(), matrix, true);
				halfButtonSize = handleRadius * 2 / 3;

				thumbBitmapHeight = rightButtonPressedBitmap.getHeight();
				thumbBitmapWidth = rightButtonPressedBitmap.getWidth();
			}

			minLabel = "0%";
			maxLabel = "" + (int) maxPercentValue + "%";
			minLabelWidth = labelTextPaint.measureText(minLabel);
			maxLabelWidth = labelTextPaint.measureText(maxLabel);

			leftMaxLabel = "" + 1 + percentUnit;
			rightMaxLabel = "" + (int) maxPercentValue + percentUnit;
			leftMaxLabelWidth = percentPaint.measureText(leftMaxLabel);
			rightMaxLabelWidth = percentPaint.measureText(rightMaxLabel);

			// Recomputes the per-mode budget with the current bitmap width and radius; in the text
			// modes the right side reserves one radius, the bitmap width, the label width and 10
			// px.
			if (leftTextMode) {
				labelMargin = thumbBitmapWidth + minLabelWidth + 10;
				sliderLength = (int) (viewWidth - leftPadding - rightPadding
						- labelMargin - (handleRadius + thumbBitmapWidth
						+ maxLabelWidth + 10));
			} else if (thumbModeEnabled) {
				labelMargin = thumbBitmapWidth * 2;
				sliderLength = (int) (viewWidth - labelMargin * 2 - handleRadius
						* 2 - leftPadding - rightPadding);
			} else if (rightTextMode) {
				labelMargin = thumbBitmapWidth + leftMaxLabelWidth + 10;
				sliderLength = (int) (viewWidth - leftPadding - rightPadding
						- labelMargin - (handleRadius + thumbBitmapWidth
						+ rightMaxLabelWidth + 10));
			} else {
				labelMargin = thumbBitmapWidth * 2;
				sliderLength = (int) (viewWidth - labelMargin * 2 - handleRadius
						* 2 - leftPadding - rightPadding);
			}

			// Recomputed here because sliderLength may have changed since setMinPercent stored it.
			minOffset = minPercentValue * sliderLength / maxPercentValue;

			screenWidthPx = (int) Math.ceil(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_PX, viewWidth, displayMetrics));
			strokeWidthPx = (int) Math.ceil(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, strokeDp, displayMetrics));
			strokeWidth = 0.35f * strokeWidthPx;
			thinStrokeWidth = 0.2f * strokeWidthPx;
			bgLinePaint.setStrokeWidth(strokeWidth);
			topLinePaint.setStrokeWidth(strokeWidth);
			handlePaint.setStrokeWidth(thinStrokeWidth);
			dashPaint.setStrokeWidth(strokeWidth);
			leftEdgeX = labelMargin + leftPadding;
			trackStartX = leftEdgeX + handleRadius;
			trackEndX = trackStartX + sliderLength;
			baseY = thumbHeight + handleRadius + 12 + topOffset;
			rightEdgeX = trackEndX + handleRadius;
			// The handle is reset to the start and then moved to the stored percent, so its value
			// survives relayout; clampHandle then keeps it out of the minimum stretch and rebuilds
			// its rects.
			handleX = trackStartX;
			handleY = baseY + extraOffset;
			handleRect = new RectF();
			innerHandleRect = new RectF();
			leftButtonY = handleY;
			leftButtonX = trackStartX - (handleRadius + leftButtonBitmap
					.getWidth() / 2);
			rightButtonY = leftButtonY;
			rightButtonX = trackEndX + (handleRadius + leftButtonBitmap
					.getWidth() / 2);
			moveHandleToPercent();
			clampHandle();
			columnWidth = (viewWidth - spacingFloat * 2 + 0) / 8;
			rowHeight = buttonRadius + 25;
			if (columnWidth > 30 && buttonRadius >= columnWidth) {
				buttonRadius = columnWidth - 10;
			}

			// Cleared first so the list keeps exactly eight entries after each relayout.
			shortcutPositions.clear();
			for (int i = 0; i < maxShortcutCount; i++) {
				Point point = new Point();
				point.setX((i % 4) * 2 * columnWidth + columnWidth - buttonRadius
						+ spacingFloat);
				point.setY((i / 4) * (rowHeight * 2 + 0) + rowHeight - buttonRadius
						+ 0);
				shortcutPositions.add(point);
			}
			measuredHeight = (int) Math.ceil(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_PX, handleY + handleRadius * 5 / 2,
					displayMetrics));
			buttonRect = new RectF();

			// Text button hit box: the left edge shifts left by how much the text is wider than
			// "100%", the top is half a line above baseline 30 and the bottom 1.5 lines below it.
			textBtnLeft = rightEdgeX + 25 - (textBtnWidth - maxTextWidth);
			textBtnRight = textBtnLeft + textBtnWidth;
			textBtnTop = 30 - textBtnHeight / 2;
			textBtnBottom = textBtnHeight * 3 / 2 + 30;
		}
	}

	/**
	 * Keeps handleX within trackStartX + minOffset to trackEndX (e.g. 257 to 903 with an 80 px
	 * minimum), realigns the handle and step buttons to baseY + extraOffset, and insets the white
	 * fill by half the thin stroke so the ring stays visible.
	 */
	private void clampHandle() {
		if (handleX < trackStartX + minOffset) {
			handleX = trackStartX + minOffset;
		} else if (handleX > trackEndX) {
			handleX = trackEndX;
		}
		handleY = baseY + extraOffset;
		leftButtonY = handleY;
		rightButtonY = handleY;
		handleRect.set(handleX - handleRadius, handleY - handleRadius, handleX
				+ handleRadius, handleY + handleRadius);
		innerHandleRect.set(handleX - handleRadius + thinStrokeWidth / 2,
				handleY - handleRadius + thinStrokeWidth / 2, handleX
						+ handleRadius - thinStrokeWidth / 2, handleY
						+ handleRadius - thinStrokeWidth / 2);
	}

	/**
	 * Inverse of updatePercentFromHandle: 25 of 100 on a 726 px track places the handle 181.5 px
	 * right of trackStartX; it neither clamps nor changes handleY.
	 */
	final void moveHandleToPercent() {
		handleX = (float) (trackStartX + percent * sliderLength / maxPercentValue);
		handleRect.set(handleX - handleRadius, handleY - handleRadius, handleX
				+ handleRadius, handleY + handleRadius);
		innerHandleRect.set(handleX - handleRadius + thinStrokeWidth / 2,
				handleY - handleRadius + thinStrokeWidth / 2, handleX
						+ handleRadius - thinStrokeWidth / 2, handleY
						+ handleRadius - thinStrokeWidth / 2);
	}

	/**
	 * Maps handleX onto 0..maxPercentValue, e.g. 200 px along an 800 px track at max 100 gives 25;
	 * a zero sliderLength gives NaN or infinity from the float division.
	 */
	private void updatePercentFromHandle() {
		percent = ((handleX - trackStartX) / sliderLength) * maxPercentValue;
	}

	/**
	 * Schedules the redraw by posting an empty message to updateHandler instead of invalidating
	 * here.
	 */
	final void requestRedraw() {
		if (updateHandler != null) {
			Message m = updateHandler.obtainMessage();
			updateHandler.sendMessage(m);
		}
	}

	/**
	 * Only one animator is kept: an earlier one is cancelled before the new one starts.
	 */
	private void startAnimation() {
		if (animThread != null) {
			animThread.cancel();
		}
		animThread = new PercentAnimator(this);
		animThread.start();
	}

	/**
	 * Thumb mode drops the right padding while the text modes set it to 50 for the right label;
	 * each mode relayouts once a size is cached and schedules a redraw.
	 */
	public void setThumbMode() {
		thumbModeEnabled = true;
		leftTextMode = false;
		rightTextMode = false;
		rightPadding = 0;
		refreshLayout();
		requestRedraw();
	}

	public void setLeftTextMode() {
		thumbModeEnabled = false;
		leftTextMode = true;
		rightTextMode = false;
		rightPadding = 50;
		refreshLayout();
		requestRedraw();
	}

	public void setRightTextMode() {
		thumbModeEnabled = false;
		leftTextMode = false;
		rightTextMode = true;
		rightPadding = 50;
		refreshLayout();
		requestRedraw();
	}

	public int getMaxPercent() {
		return (int) maxPercentValue;
	}

	/**
	 * Rounds half up for non-negative values: 24.5 gives 25, 24.4 gives 24.
	 */
	public int getPercent() {
		return (int) (percent + 0.5);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The first draw is the earliest point with a real size, so the size is cached once and
		// the layout rebuilt from it.
		if (heightCache == 0) {
			heightCache = this.getHeight();
			widthCache = this.getWidth();
			refreshLayout();
		}
		// shortcutItems may hold at most eight entries, one per precomputed position.
		if (shortcutItems != null)
			for (int i = 0; i < shortcutItems.length; i++) {
				Point point = (Point) shortcutPositions.get(i);
				buttonRect.set(point.x, point.y, point.x + buttonRadius * 2,
						point.y + buttonRadius * 2);
				int level = shortcutItems[i].getPercent();
				// A pressed shortcut shows half its level, e.g. 80 becomes 40, both in the text
				// and the ring alpha.
				if (selectedShortcutIndex == i) {
					level = (int) (level * 0.5);
				}
				// Maps a 0..100 level to alpha 0..255, e.g. 40 gives 102; level 0 draws an
				// invisible ring and no text.
				ringPaint.setAlpha((int) (level * 2.55));
				canvas.drawArc(buttonRect, 0, 360, false, ringPaint);
				if (level > 0) {
					String percent = "" + level + "%";
					float Width = buttonPercentPaint.measureText(percent);
					canvas.drawText(percent, point.getX() + buttonRadius
							- Width / 2, point.getY() + shortcutTextOffsetY,
							buttonPercentPaint);
				}
				if (shortcutItems[i].getRemark() != null
						&& shortcutItems[i].getRemark().length() > 0) {
					float labelW = labelPaint.measureText(shortcutItems[i]
							.getRemark());
					canvas.drawText(shortcutItems[i].getRemark(),
							point.getX() + buttonRadius - labelW / 2, point
									.getY() + buttonRadius * 2 + labelOffset,
							labelPaint);
				}
			}
		// The track is layered: the full line from the minimum to rightEdgeX, the active line from
		// the minimum to the handle, then a dashed stretch from leftEdgeX up to the minimum.
		canvas.drawLine(leftEdgeX + minOffset, handleY, rightEdgeX, handleY,
				bgLinePaint);
		canvas.drawLine(leftEdgeX + minOffset, handleY, handleX, handleY,
				topLinePaint);
		// dashed segment below the minimum percent
		dashPath = new Path();
		dashPath.moveTo(leftEdgeX, handleY);
		dashPath.lineTo(leftEdgeX + minOffset, handleY);
		canvas.drawPath(dashPath, dashPaint);
		canvas.drawArc(handleRect, 0, 360, false, handlePaint);
		canvas.drawArc(innerHandleRect, 0, 360, false, innerCirclePaint);
		// Step bitmaps are drawn centered on their points, swapping to the pressed image while
		// held.
		if (thumbModeEnabled) {
			if (leftButtonBitmap != null) {
				if (leftPressed) {
					canvas.drawBitmap(leftButtonPressedBitmap, leftButtonX
							- halfButtonSize, leftButtonY - halfButtonSize,
							null);
				} else {
					canvas.drawBitmap(leftButtonBitmap, leftButtonX
							- halfButtonSize, leftButtonY - halfButtonSize,
							null);
				}
			}
			if (rightButtonBitmap != null) {
				if (rightPressed) {
					canvas.drawBitmap(rightButtonPressedBitmap, rightButtonX
							- halfButtonSize, rightButtonY - halfButtonSize,
							null);
				} else {
					canvas.drawBitmap(rightButtonBitmap, rightButtonX
							- halfButtonSize, rightButtonY - halfButtonSize,
							null);
				}
			}
		}
		// The text button is drawn at half alpha while pressed and only in the text modes,
		// right-aligned to that mode's right label at baseline 30.
		if (textBtnShown) {
			if (textPressed) {
				textBtnPaint.setAlpha(125);
			} else {
				textBtnPaint.setAlpha(255);
			}
			if (leftTextMode) {
				canvas.drawText(textBtnText, rightEdgeX + 10 + maxLabelWidth
						- textBtnWidth, 30, textBtnPaint);
			} else if (rightTextMode) {
				canvas.drawText(textBtnText, rightEdgeX + 10 + rightMaxLabelWidth
						- textBtnWidth, 30, textBtnPaint);
			}
		}
		// The title is placed left of the left label at baseline 30, and only in the text modes.
		if (titleText != null && titleText.length() > 0) {
			if (leftTextMode) {
				canvas.drawText(titleText, leftEdgeX - minLabelWidth - 10, 30,
						labelTextPaint);
			} else if (rightTextMode) {
				canvas.drawText(titleText, leftEdgeX - leftMaxLabelWidth - 10, 30,
						labelTextPaint);
			}
		}
		// While dragging, the tip bitmap floats centered 10 px above the handle ring.
		if (handlePressed) {
			canvas.drawBitmap(tipBitmap, handleX - thumbWidth / 2, handleY
					- handleRadius - thumbHeight - 10, null);
		}
		// Percent is rebuilt from handleX here, so the text below always matches the handle
		// position.
		updatePercentFromHandle();
		if (leftTextMode || thumbModeEnabled) {
			if (leftTextMode) {
				canvas.drawText(minLabel, leftEdgeX - minLabelWidth - 10,
						handleY + 9, labelTextPaint);
				canvas.drawText(maxLabel, rightEdgeX + 10, handleY + 9,
						labelTextPaint);
			}
			// The rounded percent is drawn centered on the handle, and a second copy inside the
			// tip while the handle is pressed.
			String str = "" + (int) (percent + 0.5) + "%";
			float width = percentPaint.measureText(str);
			canvas.drawText(str, handleX - width / 2, handleY
					+ percentTextOffsetY, percentPaint);
			if (handlePressed) {
				canvas.drawText(str, handleX - width / 2, handleY
						+ tipTextOffsetY, percentPaint);
			}
		} else if (rightTextMode) {
			canvas.drawText(leftMaxLabel, leftEdgeX - leftMaxLabelWidth - 10,
					handleY + 9, labelTextPaint);
			canvas.drawText(rightMaxLabel, rightEdgeX + 10, handleY + 9,
					labelTextPaint);
			String str = "" + (int) (percent + 0.5) + percentUnit;
			float width = percentPaint.measureText(str);
			canvas.drawText(str, handleX - width / 2, handleY
					+ percentTextOffsetY, percentPaint);
			if (handlePressed) {
				canvas.drawText(str, handleX - width / 2, handleY
						+ tipTextOffsetY, percentPaint);
			}
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is always the precomputed measuredHeight regardless of the height spec; the width
		// spec value is passed through as the width.
		setMeasuredDimension(widthMeasureSpec, measuredHeight);
		if ((measuredHeight > 0) && (widthMeasureSpec > 0)) {
			measured = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		// 0 is ACTION_DOWN: flags are reset and one target is picked in order handle, left step,
		// right step, text button, then the first shortcut whose box, grown by touchMargin (20
		// px), holds the point; the handle accepts touches within twice its radius on each axis.
		case 0:
			touchDownX = x;
			touchDownY = y;

			handlePressed = false;
			leftPressed = false;
			rightPressed = false;
			textPressed = false;

			if (Math.abs(touchDownX - handleX) <= handleRadius * 2
					&& Math.abs(touchDownY - handleY) <= handleRadius * 2) {
				handlePressed = true;
			} else if (Math.abs(touchDownX - leftButtonX) <= halfButtonSize
					&& Math.abs(touchDownY - leftButtonY) <= halfButtonSize * 2) {
				if (thumbModeEnabled) {
					leftPressed = true;
					invalidate();
				}
			} else if (Math.abs(touchDownX - rightButtonX) <= halfButtonSize
					&& Math.abs(touchDownY - rightButtonY) <= halfButtonSize * 2) {
				if (thumbModeEnabled) {
					rightPressed = true;
					invalidate();
				}
			} else if (touchDownX <= textBtnRight && touchDownX >= textBtnLeft
					&& touchDownY <= textBtnBottom && touchDownY >= textBtnTop) {
				if (textBtnShown) {
					textPressed = true;
					invalidate();
				}
			} else {
				if (shortcutItems != null) {
					for (int i = 0; i < shortcutItems.length; i++) {
						Point point = (Point) shortcutPositions
								.get(i);
						if (touchDownX >= point.x - touchMargin
								&& touchDownX <= point.x + buttonRadius * 2
										+ touchMargin
								&& touchDownY >= point.y - touchMargin
								&& touchDownY <= point.y + buttonRadius * 2
										+ touchMargin) {
							selectedShortcutIndex = i;
							break;
						}
					}
				}
			}
			// The listener hears the down only when something was hit, with the shortcut index (-1
			// for none) and the rounded current percent.
			if (handlePressed || leftPressed || rightPressed || textPressed
					|| (selectedShortcutIndex >= 0)) {
				if (dimmerCallback != null) {
					dimmerCallback.ActionDown();
					dimmerCallback.ActionDownPercent(selectedShortcutIndex,
							(int) (percent + 0.5), false);
				}
			}

			// Returning true keeps the rest of the gesture coming to this view, and skips the drag
			// step below for the down itself.
			return true;
		case MotionEvent.ACTION_CANCEL:
			AppLogger.logDebug(logTag,
					"ev.getAction() is MotionEvent.ACTION_CANCEL:3");
			// falls through: a cancel is handled like a release
		case MotionEvent.ACTION_UP:
			// A step press takes effect on release, not on down, moving by dragStep (5) percent.
			// The result is clamped to minPercentValue below and to maxPercentValue above.
			if (leftPressed) {
				percent -= dragStep;
				if (percent < minPercentValue) {
					percent = minPercentValue;
				}
				moveHandleToPercent();
			} else if (rightPressed) {
				percent += dragStep;
				if (percent > maxPercentValue) {
					percent = maxPercentValue;
				}
				moveHandleToPercent();
			}
			// Handle and step releases report index -1 with percent rebuilt from the moved handle;
			// the text button has its own callback; a shortcut reports its index and level, then
			// animates the slider to that level through setPercent.
			if (dimmerCallback != null) {
				if (handlePressed || leftPressed || rightPressed) {
					updatePercentFromHandle();
					dimmerCallback.ActionUpPercent(-1, (int) (percent + 0.5));
				} else if (textPressed) {
					dimmerCallback.ActionUpTextBtnPercent((int) (percent + 0.5));
				} else {
					if (selectedShortcutIndex >= 0) {
						dimmerCallback.ActionUpPercent(selectedShortcutIndex,
								shortcutItems[selectedShortcutIndex]
										.getPercent());
						setPercent(shortcutItems[selectedShortcutIndex]
								.getPercent());
					}
				}
			}
			// All press state is cleared after reporting, so the next gesture starts fresh.
			handlePressed = false;
			leftPressed = false;
			rightPressed = false;
			textPressed = false;
			selectedShortcutIndex = -1;
			invalidate();
			if (dimmerCallback != null) {
				dimmerCallback.ActionUp();
			}
			break;
		// Moves need no work in the switch; the drag itself is applied below.
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			// Any other action clears press state and redraws without calling the listener.
			handlePressed = false;
			leftPressed = false;
			rightPressed = false;
			textPressed = false;
			selectedShortcutIndex = -1;
			invalidate();
			break;
		}

		// While the handle is pressed, a move of at least touchSlop (5 px) from its center snaps
		// the handle under the finger, clamps it and reports the rounded percent; up and cancel
		// have already cleared handlePressed, so they never drag.
		if (handlePressed && Math.abs(x - handleX) >= touchSlop) {
			handleX = x;
			clampHandle();
			updatePercentFromHandle();
			invalidate();
			if (dimmerCallback != null)
				dimmerCallback.percentChange((int) (percent + 0.5));
		}

		// Reports the event as consumed only while some target is still pressed.
		return handlePressed || leftPressed || rightPressed || textPressed
				|| selectedShortcutIndex >= 0;
	}

	public void setBGLinePaintColor(int color) {
		bgLinePaint.setColor(color);
		requestRedraw();
	}

	public void setDimmerCallBack(PercentDragListener callback) {
		dimmerCallback = callback;
	}

	/**
	 * Relayout rebuilds the end labels, their widths and minOffset from the new maximum.
	 */
	public void setMaxPercent(float maxPercent) {
		maxPercentValue = maxPercent;
		refreshLayout();
		requestRedraw();
	}

	/**
	 * A value below the new minimum is raised to it through the animated setPercent; relayout then
	 * recomputes minOffset and clamps the handle.
	 */
	public void setMinPercent(float minPercent) {
		minPercentValue = minPercent;
		minOffset = minPercentValue * sliderLength / maxPercentValue;
		if (percent < minPercentValue) {
			setPercent((int) minPercentValue);
		}
		refreshLayout();
		requestRedraw();
	}

	public void setPandingX(float pandingX) {
		rightPadding = pandingX;
		refreshLayout();
	}

	/**
	 * Skips the animator when the value already equals percent; otherwise the target is raised to
	 * minPercentValue if below and a fresh animator starts.
	 */
	public void setPercent(int percent) {
		if (this.percent != percent) {
			targetPercent = percent;
			if (targetPercent < minPercentValue) {
				targetPercent = minPercentValue;
			}
			startAnimation();
		}
		requestRedraw();
	}

	/**
	 * Jumps without animation or clamping, placing the handle exactly at this value.
	 */
	public void setPercentNoDelay(int percent) {
		targetPercent = percent;
		this.percent = percent;
		moveHandleToPercent();
		requestRedraw();
	}

	/**
	 * The handle drops by one band of two rows per four items, minus 50: with rowHeight 75, three
	 * items give 100, six give 250 and none give -50.
	 */
	public void setShortcurtBtu(DimmerLevel[] itemsArray) {
		shortcutItems = itemsArray;
		int heightDiff = 0;
		if (shortcutItems != null && shortcutItems.length != 0) {
			if (shortcutItems.length <= 4) {
				heightDiff = (int) (rowHeight * 2 + 0);
			} else {
				heightDiff = (int) (rowHeight * 2 + 0) * 2;
			}
		}
		heightDiff -= 50;
		extraOffset = heightDiff;
		handleY = baseY + extraOffset;
		measuredHeight = (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_PX, handleY + handleRadius * 5 / 2,
				displayMetrics));
		// Sets the size directly here as well, using the cached width in pixels and the new
		// height.
		setMeasuredDimension(screenWidthPx, measuredHeight);
		clampHandle();
		requestRedraw();
	}

	/**
	 * Shows the text button and sizes its hit box from the current rightEdgeX; no redraw is
	 * scheduled, and refreshLayout recomputes the box later.
	 */
	public void setTextBtn(String str) {
		textBtnShown = true;
		textBtnText = str;
		textBtnWidth = textBtnPaint.measureText(textBtnText);
		Paint.FontMetrics fontMetrics = textBtnPaint.getFontMetrics();
		textBtnHeight = (float) Math.ceil(fontMetrics.descent
				- fontMetrics.ascent);
		textBtnLeft = rightEdgeX + 25 - (textBtnWidth - maxTextWidth);
		textBtnRight = textBtnLeft + textBtnWidth;
		textBtnTop = 30 - textBtnHeight / 2;
		textBtnBottom = textBtnHeight * 3 / 2 + 30;
	}

	public void setTitle(String str) {
		titleText = str;
		requestRedraw();
	}

	public void setTopLinePaintColor(int color) {
		topLinePaint.setColor(color);
		requestRedraw();
	}
}
