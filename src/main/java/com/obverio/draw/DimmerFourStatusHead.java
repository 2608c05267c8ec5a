/*
 * Custom view that fills the top half of its bounds with a status image: status 0 and 1 have their
 * own bitmaps, status 2 plays six frame bitmaps, and any other value shows the default bitmap. It
 * starts in status 2 showing frame 0. Touch handling matches DimmerFourStatusButton: a release
 * switches to status 2 unless already there, then calls the click listener. setButtonStatus(2)
 * while already animating only sets the existing DimmerFourStatusHeadThread's elapsed to 0 instead
 * of starting a new thread. requestRedraw posts to a DimmerFourStatusHeadHandler built with this
 * view.
 */
package com.obverio.draw;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dornevan.activity.R;

public class DimmerFourStatusHead extends View
{

	private final String tag = "DimmerFourStatusButton";

	private final int initialStatus = 0;

	private int largeAreaLeft = 0;
	private int largeAreaTop = 0;
	private int largeAreaRight = 0;
	private int largeAreaBottom = 0;

	private OnClickListener clickListener = null;

	private DimmerFourStatusHeadThread animThread = null;

	private DimmerFourStatusTimer timer = null;

	long frameInterval = 40;
	long animDuration = 6000;

	int frameIndex = 0;

	private final int frameCount = 6;

	private boolean pressed = false;

	private float maxRadius = 36;

	private float minRadius = 6;

	private Bitmap bitmapStatus1 = null;

	private Bitmap bitmapStatus0 = null;

	private Bitmap bitmapDefault = null;

	private Bitmap[] frameBitmaps = new Bitmap[6];

	/**
	 * No animation thread exists until setButtonStatus starts one, so the first draws show
	 * frameBitmaps[0].
	 */
	int buttonStatus = 2;

	private int viewHeight = 0;
	private int viewWidth = 0;

	public DimmerFourStatusHead(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		loadResources(context, attrs);
	}

	final void requestRedraw()
	{
		if (handler != null)
		{
			Message message = handler.obtainMessage();
			handler.sendMessage(message);
		}
	}

	private Handler handler = new DimmerFourStatusHeadHandler(this);

	private void loadResources(Context context, AttributeSet attrs)
	{

		// This check reads the package name from the given context, while the button reads it from
		// the application instance.
		if (context.getPackageName().equals("com.torvovel.activity"))
		{
			bitmapStatus0 = ((BitmapDrawable) context.getResources().getDrawable(2130838082)).getBitmap();
			bitmapStatus1 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.keybutton_bg_on)).getBitmap();
			bitmapDefault = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.keybutton_bg_off)).getBitmap();

			// Frame 0 is the same drawable as bitmapDefault, so the animation starts from the
			// default look.
			frameBitmaps[0] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.keybutton_bg_off)).getBitmap();
			frameBitmaps[1] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.k1)).getBitmap();
			frameBitmaps[2] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.k2)).getBitmap();
			frameBitmaps[3] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.k3)).getBitmap();
			frameBitmaps[4] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.k4)).getBitmap();
			frameBitmaps[5] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.k5)).getBitmap();
		}
		else
		{
			bitmapStatus0 = ((BitmapDrawable) context.getResources().getDrawable(2130838312)).getBitmap();
			bitmapStatus1 = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.bg_on)).getBitmap();
			bitmapDefault = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.bg_off)).getBitmap();

			frameBitmaps[0] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.bg_off)).getBitmap();
			frameBitmaps[1] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.a1)).getBitmap();
			frameBitmaps[2] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.a2)).getBitmap();
			frameBitmaps[3] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.a3)).getBitmap();
			frameBitmaps[4] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.a4)).getBitmap();
			frameBitmaps[5] = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.a5)).getBitmap();
		}

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LargeTouchableAreaView);
		// Attribute 0 gives a common margin for all four sides, and attributes 1 to 4 override
		// left, top, right and bottom one by one. For example, attribute 0 = 8 px with only
		// attribute 2 = 12 px gives 8, 12, 8, 8. getDimension returns pixels as a float, which the
		// cast truncates.
		int dp = (int) a.getDimension(0, 0);
		largeAreaLeft = dp;
		largeAreaTop = dp;
		largeAreaRight = dp;
		largeAreaBottom = dp;
		largeAreaLeft = (int) a.getDimension(1, largeAreaLeft);
		largeAreaTop = (int) a.getDimension(2, largeAreaTop);
		largeAreaRight = (int) a.getDimension(3, largeAreaRight);
		largeAreaBottom = (int) a.getDimension(4, largeAreaBottom);

		// The TypedArray must be recycled once all values are read.
		a.recycle();
	}

	private void startAnimation()
	{
		if (animThread != null)
		{
			animThread.resetElapsed();
		}

		animThread = new DimmerFourStatusHeadThread(this);
		animThread.start();
	}

	public int getButtonStatus()
	{
		return buttonStatus;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// These values overwrite the ones stored by onMeasure, so the drawing size always comes
		// from the laid-out width and height.
		viewWidth = getWidth();
		viewHeight = getHeight();

		switch (buttonStatus)
		{
		case 0:
		{
			// A null source rect draws the whole bitmap, scaled into the top half. Integer
			// division means a height of 101 gives 50.
			canvas.drawBitmap(bitmapStatus0, null, new Rect(0, 0, viewWidth, viewHeight / 2), null);

			break;
		}
		case 1:
		{
			canvas.drawBitmap(bitmapStatus1, null, new Rect(0, 0, viewWidth, viewHeight / 2), null);
			break;
		}
		case 2:
		{
			// Wraps frameIndex back to 0 once it reaches 6; only values at or above the array
			// length are caught.
			if (frameIndex >= frameBitmaps.length)
			{
				frameIndex = 0;
			}
			canvas.drawBitmap(frameBitmaps[frameIndex], null, new Rect(0, 0, viewWidth, viewHeight / 2), null);
			break;
		}
		default:
		{
			canvas.drawBitmap(bitmapDefault, null, new Rect(0, 0, viewWidth, viewHeight / 2), null);
			break;
		}
		}
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

		// onDraw replaces both fields with getWidth() and getHeight() before any drawing uses
		// them.
		viewHeight = heightMeasureSpec;
		viewWidth = widthMeasureSpec;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Same rule as the button: DOWN only marks pressed, MOVE is ignored, CANCEL only clears the
		// press, and any other action counts as a release.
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

			if (buttonStatus != 2)
			{
				setButtonStatus(2);
			}

			//java calls a listener
			if (clickListener != null)
			{
				clickListener.onClick(this);
			}

			invalidate();
		}
		}
		return true;
	}

	public void setButtonStatus(int _buttonStatus)
	{
		pressed = false;
		// When the view is already animating and asked for 2 again, only the existing thread's
		// elapsed count is cleared; no thread is started and no invalidate is issued.
		if (_buttonStatus == 2 && buttonStatus == 2)
		{
			if (animThread != null)
			{
				// The field is written directly here, while startAnimation goes through
				// resetElapsed.
				animThread.elapsed = 0;
			}
		}
		else
		{
			// Any real status change is stored, starts a new thread if it is 2, and triggers a
			// redraw.
			buttonStatus = _buttonStatus;
			if (buttonStatus == 2)
			{
				startAnimation();
			}
			invalidate();
		}
	}

	@Override
	public void setOnClickListener(OnClickListener listener)
	{
		// The listener is stored here and invoked only from the release branch of onTouchEvent.
		clickListener = listener;
	}

}
