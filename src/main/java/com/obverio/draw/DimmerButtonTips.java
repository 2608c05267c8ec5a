/*
 * Draws a two-part tip bubble whose halves meet at position: the left image ends there and the
 * right starts one pixel after it, each with a centred label read from resources. A press inside
 * either half redraws the pressed images and tells the PercentDragListener which half was hit. The
 * up that ends the gesture restores the normal images and calls the click listener, if one is set.
 * position marks the bottom of the meeting point, so callers move the bubble with setCoordinate.
 */
package com.obverio.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.obverio.listener.PercentDragListener;
import com.obverio.log.AppLogger;

public class DimmerButtonTips extends View
{
	private final String tag = "DimmerButtonTips";
	private PercentDragListener dimmerCallBack = null;
	private OnClickListener clickListener = null;

	private Paint textPaint = null;
	private boolean pressed = false; // 按钮是否被按下

	private String leftText;
	private String rightText;

	/**
	 * Size of the left normal image, used to place and centre the images and labels.
	 */
	private int bitmapWidth = 0;
	private int bitmapHeight = 0;

	/**
	 * Meeting point of the halves, at their bottom edge; it starts at one image width and height
	 * so the left half begins at the view's top-left.
	 */
	private Point position = new Point();

	private Bitmap bitmapNormalLeft = null; // 正常状态的左边
	private Bitmap bitmapPressedLeft = null; // 点击状态的左边
	private Bitmap bitmapNormalRight = null; // 正常状态的右边
	private Bitmap bitmapPressedRight = null; // 点击状态的右边

	private float leftTextWidth = 0;
	private float rightTextWidth = 0;

	private float textHeight = 0;
	/**
	 * Offset from position.y to the label baseline, negative since the text sits above that line.
	 */
	private float textBaseline = 0;

	public DimmerButtonTips(Context context)
	{
		super(context);
		init(context);
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	private void init(Context context)
	{
		bitmapNormalLeft = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.tips_left)).getBitmap();
		bitmapPressedLeft = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.tips_left_p)).getBitmap();
		bitmapNormalRight = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.tips_right)).getBitmap();
		bitmapPressedRight = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.tips_right_p)).getBitmap();

		bitmapWidth = bitmapNormalLeft.getWidth();
		bitmapHeight = bitmapNormalLeft.getHeight();

		leftText = context.getString(R.string.tips_light_off);
		rightText = context.getString(R.string.status_light_on);

		position.setY(bitmapHeight);
		position.setX(bitmapWidth);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setARGB(255, 255, 255, 255);

		textPaint.setTextSize(24); // 设置字体大小
		leftTextWidth = textPaint.measureText(leftText);
		rightTextWidth = textPaint.measureText(rightText);

		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Ceiled ascent-to-descent span of the 24-pixel white paint, used to centre the labels.
		textHeight = (float) Math.ceil(fm.descent - fm.ascent);
		float fontTotalHeight = fm.bottom - fm.top;
		float StrDetalX = fontTotalHeight / 2f - fm.bottom;
		// Centres the text in the top 85% of the image, measured up from position; ascent is
		// negative, so subtracting it moves from the text top to its baseline. Example: image
		// height 80, text height 28, ascent -22 gives (68 - 28) / 2 - 80 + 22 = -38.
		textBaseline = (bitmapHeight * 17f / 20f - textHeight) / 2f - bitmapHeight + -fm.ascent;

		AppLogger.logDebug(tag, "BitmapHight：" + bitmapHeight + ", BitmapWidth:" + bitmapWidth + ", StrHeight:" + textHeight + ", fontTotalHeight:" + fontTotalHeight
				+ ", StrDetalX" + textBaseline + ", fontMetrics.top:" + fm.top + ", fontMetrics.descent:" + fm.descent + ", fontMetrics.ascent:" + fm.ascent
				+ ", fontMetrics.bottom:" + fm.bottom);

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (pressed)
		{
			canvas.drawBitmap(bitmapPressedLeft, position.getX() - bitmapWidth, position.getY() - bitmapHeight, null);
			canvas.drawBitmap(bitmapPressedRight, position.getX() + 1, position.getY() - bitmapHeight, null);
		}
		else
		{
			canvas.drawBitmap(bitmapNormalLeft, position.getX() - bitmapWidth, position.getY() - bitmapHeight, null);
			canvas.drawBitmap(bitmapNormalRight, position.getX() + 1, position.getY() - bitmapHeight, null);
		}

		// left tip text
		canvas.drawText(leftText, position.getX() - ((bitmapWidth / 2) + leftTextWidth / 2), position.getY() + textBaseline, textPaint);

		// right tip text
		canvas.drawText(rightText, position.getX() + 1 + (bitmapWidth - rightTextWidth) / 2, position.getY() + textBaseline, textPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// Set only for a down in either half; the gesture is then taken here, so its up
			// clears it. A down elsewhere is left to the layout below.
			pressed = false;
			// The left zone reaches two image widths left of and two heights above position, wider
			// than the drawn half.
			if ((x >= position.getX() - (bitmapWidth * 2)) && (x <= position.getX() + 1) && (y >= position.getY() - bitmapHeight * 2) && (y <= position.getY()))
			{
				pressed = true;
				if (dimmerCallBack != null)
				{
					dimmerCallBack.ClickTips(true);
				}
			}
			else if ((x >= position.getX() + 1) && (x <= position.getX() + 1 + bitmapHeight * 2) && (y >= position.getY() - bitmapHeight * 2)
					&& (y <= position.getY()))
			{
				// The right zone runs from one pixel past position for twice the image height;
				// ClickTips(false) marks the right half.
				pressed = true;
				if (dimmerCallBack != null)
				{
					dimmerCallBack.ClickTips(false);
				}
			}
			// Redraws even on a miss, since pressed was reset above.
			invalidate();

			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
		// Up and every other action, cancel included, clear the press and fire the click listener.
		default:
			pressed = false;
			if (clickListener != null)
			{
				clickListener.onClick(this);
			}
			invalidate();
			break;
		}

		// A down in either half is consumed, so the rest of its gesture arrives here.
		return pressed;
	}

	public void setCoordinate(Point coordinate)
	{
		this.position.copyFrom(coordinate);
		invalidate();
	}

	public void setDimmerCallBack(PercentDragListener callback)
	{
		this.dimmerCallBack = callback;
	}
}
