/*
 * Custom view that draws a toggle button as a bitmap with centred text. Status 0 draws the off
 * look, 1 the on look, and any other value except 2 the failed look; each has a pressed variant.
 * Status 2 draws frameBitmaps[frameIndex] with no text. Releasing a touch moves the button to
 * status 2 and starts a DimmerFourStatusThread. requestRedraw posts a message to a
 * DimmerFourStatusHandler, and both helpers are constructed with this view. The package-visible
 * fields (frameIndex, gradientOffset, buttonStatus, the timing and width values) are the state
 * reachable from those same-package classes.
 */
package com.obverio.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dornevan.activity.R;
import com.obverio.application.ObveRioApplication;

/**
 * draw dimmer button
 */
public class DimmerFourStatusButton extends View
{
	private OnClickListener clickListener = null;

	private Paint paint;
	private float textHeight;

	private DimmerFourStatusThread animThread = null;

	long frameInterval = 60;
	long animDuration = 6000;

	//animation frame index
	int frameIndex = 0;

	/**
	 * Matches the eleven slots of frameBitmaps that loadResources fills, indices 0 to 10.
	 */
	private final int frameCount = 11;

	private boolean pressed = false;

	private float drawX = 0;
	private float drawY = 0;

	float gradientOffset = 0;
	/** Pixels gradientOffset moves each frame; it wraps to 0 at barBitmapWidth. */
	int gradientStep = 1;
	
	private float textSize = 19.0f; //dp

	private Bitmap onBitmap = null;

	private Bitmap onPressedBitmap = null;

	private Bitmap offBitmap = null;

	private Bitmap offPressedBitmap = null;

	private Bitmap defaultBitmap = null;

	private Bitmap defaultPressedBitmap = null;

	private Bitmap barBitmap = null;

	/**
	 * onDraw indexes this array with frameIndex and no bounds check, so frameIndex must stay
	 * within 0..10 while buttonStatus is 2.
	 */
	private Bitmap[] frameBitmaps = new Bitmap[11];

	int onBitmapWidth = 0;
	private int defaultBitmapWidth = 0;
	private int defaultBitmapHeight = 0;
	int barBitmapWidth = 0;

	//0:off 1:on 2:animating
	//define button status
	int buttonStatus = 0;

	private String onText = "";

	private String offText = "";

	private String defaultText = "";

	private float onTextWidth = 0;
	private float offTextWidth = 0;
	private float defaultTextWidth = 0;

	/**
	 * Vertical offset from drawY to the text baseline, computed once in loadResources.
	 */
	private float textBaseline = 0;

	public DimmerFourStatusButton(Context context)
	{
		super(context);
		loadResources(context);
	}

	public DimmerFourStatusButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadResources(context);
	}

	/**
	 * send a redraw message to the handler
	 */
	final void requestRedraw()
	{
		// handler is set by a field initializer, which runs only after the View super constructor
		// returns; this check covers a call made before that point.
		if (handler != null)
		{
			// The message carries no what code or payload; its arrival alone is the redraw signal.
			Message message = handler.obtainMessage();
			handler.sendMessage(message);
		}
	}

	/**
	 * receive messages
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new DimmerFourStatusHandler(this);

	/**
	 * load images
	 * @param context
	 */
	private void loadResources(Context context)
	{
		onText = context.getString(R.string.on);
		offText = context.getString(R.string.off);
		defaultText = context.getString(R.string.failed);

		// The package name decides which pair of on-state bitmaps is loaded; every other bitmap is
		// the same in both cases.
		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
		{
			onBitmap = ((BitmapDrawable) context.getResources().getDrawable(2130838079)).getBitmap();
			onPressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(2130838078)).getBitmap();
		}
		else
		{
			onBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_mh03)).getBitmap();
			onPressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_mh03_p)).getBitmap();
		}

		offBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_off)).getBitmap();
		offPressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_off_p)).getBitmap();

		defaultBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_failed)).getBitmap();
		defaultPressedBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_failed_p)).getBitmap();

		barBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.bar_two)).getBitmap();
		// The widths are cached here because onDraw centres the text with them, and the default
		// height sets textBaseline below.
		onBitmapWidth = onBitmap.getWidth();
		defaultBitmapWidth = defaultBitmap.getWidth();
		defaultBitmapHeight = defaultBitmap.getHeight();
		barBitmapWidth = barBitmap.getWidth();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setARGB(255, 141, 155, 136);
		// This size is replaced by the next setTextSize, which scales 19 dp by the screen density.
		// At density 2.0 that gives 38 px.
		paint.setTextSize(38);
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(textSize * density);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// ascent is negative, so this difference is the full height of a text line.
		textHeight = fm.descent - fm.ascent;
		// Integer arithmetic puts the baseline about two thirds of the way down the failed bitmap,
		// plus one text height. For a bitmap height of 100: 100 * 12 = 1200, and 1200 / 18 = 66
		// after truncation, so the baseline sits at textHeight + 66.
		textBaseline = textHeight + defaultBitmapHeight * 12 / 18;

		onTextWidth = paint.measureText(onText);
		offTextWidth = paint.measureText(offText);
		defaultTextWidth = paint.measureText(defaultText);

		// Index order is the playback order that onDraw follows as frameIndex changes.
		frameBitmaps[0] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_0)).getBitmap();
		frameBitmaps[1] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_25)).getBitmap();
		frameBitmaps[2] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_60)).getBitmap();
		frameBitmaps[3] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_90)).getBitmap();
		frameBitmaps[4] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_125)).getBitmap();
		frameBitmaps[5] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_155)).getBitmap();
		frameBitmaps[6] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_155black)).getBitmap();
		frameBitmaps[7] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_90black)).getBitmap();
		frameBitmaps[8] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_25black)).getBitmap();
		frameBitmaps[9] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_offoff)).getBitmap();
		frameBitmaps[10] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.button_bg_offoff_p)).getBitmap();
	}

	/**
	 * create threads
	 */
	private void startAnimation()
	{
		// The previous thread only gets resetElapsed before the field is pointed at a new thread,
		// which is started at once.
		if (animThread != null)
		{
			animThread.resetElapsed();
		}

		animThread = new DimmerFourStatusThread(this);
		animThread.start();
	}

	public int getButtonStatus()
	{
		return buttonStatus;
	}

	/**
	 * draw button
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		switch (buttonStatus)
		{
		case 0:
		{
			if (pressed)
			{
				canvas.drawBitmap(offPressedBitmap, drawX, drawY, null);
			}
			else
			{
				canvas.drawBitmap(offBitmap, drawX, drawY, null);
			}

			//draw text
			paint.setARGB(255, 141, 155, 136);
			// The off text is centred on the failed bitmap's width. With a width of 200 (200 / 2 =
			// 100 in int) and a text width of 40, x = drawX + 80.
			canvas.drawText(offText, drawX + defaultBitmapWidth / 2 - offTextWidth / 2, drawY + textBaseline, paint);
			break;
		}
		case 1:
		{
			if (pressed)
			{
				canvas.drawBitmap(onPressedBitmap, drawX, drawY, null);
			}
			else
			{
				canvas.drawBitmap(onBitmap, drawX, drawY, null);
			}

			//draw text
			paint.setARGB(255, 255, 255, 255);
			// Text is white on the on bitmap and grey-green in the other states.
			canvas.drawText(onText, drawX + onBitmapWidth / 2 - onTextWidth / 2, drawY + textBaseline, paint);
			break;
		}
		case 2:
		{
			canvas.drawBitmap(frameBitmaps[frameIndex], drawX, drawY, null);
			break;
		}
		default:
		{
			if (pressed)
			{
				canvas.drawBitmap(defaultPressedBitmap, drawX, drawY, null);
			}
			else
			{
				canvas.drawBitmap(defaultBitmap, drawX, drawY, null);
			}

			//draw text
			paint.setARGB(255, 141, 155, 136);
			// The failed text is centred using the on bitmap's width.
			canvas.drawText(defaultText, drawX + onBitmapWidth / 2 - defaultTextWidth / 2, drawY + textBaseline, paint);
			break;
		}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// A tap arrives as ACTION_DOWN then ACTION_UP; the UP, like every other non-move action
		// except CANCEL, falls into the release branch.
		switch (e.getAction())
		{
		case android.view.MotionEvent.ACTION_DOWN:
		{
			pressed = true;
			invalidate();
			break;
		}
		case android.view.MotionEvent.ACTION_MOVE:
		{

			break;
		}
		case MotionEvent.ACTION_CANCEL:
		{
			pressed = false;
			invalidate();
			break;
		}
		case android.view.MotionEvent.ACTION_POINTER_1_UP:
		case MotionEvent.ACTION_POINTER_2_UP:
		case MotionEvent.ACTION_OUTSIDE:
		default:
		{
			pressed = false;

			// Skipping the call when the status is already 2 means a tap during animation does not
			// start another thread.
			if (buttonStatus != 2)
			{
				setButtonStatus(2);
			}

			//java calls a listener
			if (clickListener != null)
			{
				// The listener runs after the status change, so getButtonStatus inside onClick
				// already returns 2.
				clickListener.onClick(this);
			}

			invalidate();
		}
		}
		// Returning true for every action keeps this view receiving the rest of the gesture after
		// ACTION_DOWN.
		return true;
	}

	public void setButtonStatus(int _buttonStatus)
	{
		pressed = false;
		buttonStatus = _buttonStatus;
		// A new animation thread is started on every call with 2, including when the status is
		// already 2.
		if (buttonStatus == 2)
		{
			startAnimation();
		}
		invalidate();
	}

	/**
	 * set listener 
	 */
	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		// The listener is kept here and not passed to View, so only the release branch of
		// onTouchEvent invokes it.
		clickListener = listener;
	}
}
