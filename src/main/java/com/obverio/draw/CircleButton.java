/*
 * Draws a round dimmer button on a canvas: a filled disc whose opacity follows a brightness
 * percentage, with the percentage and an optional caption as text, or, in add mode, a centred
 * icon. Position lives in current and the square bounds. moveTo and fadeTo start CircleMoveTimer
 * and CircleFadeTimer, which step current, bounds and alphaValue through package fields on each
 * tick and invalidate the view. Touches inside the square report down and up, with number, percent
 * and mode, to the PercentDragListener.
 */
package com.obverio.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.obverio.application.ObveRioApplication;
import com.obverio.listener.PercentDragListener;
import com.obverio.log.AppLogger;

public class CircleButton extends View
{
	private final String tag = "CircleButton";

	/**
	 * ringPaint fills the disc; percentPaint and remarkPaint draw the label and caption, and
	 * onDraw resets their alpha on each frame.
	 */
	private Paint ringPaint; // 画笔
	private Paint percentPaint; // 画笔
	private Paint remarkPaint; // 画笔

	private PercentDragListener dimmerCallBack = null;

	private boolean addBtnMode = false; // 是否为添加按钮模式
	private boolean pressed = false; // 按钮是否被按下
	private int initX = 0; // 初始位置X
	private int initY = 0; // 初始位置Y
	/**
	 * Half the side of the drawn square; init replaces this 50 with 60, giving a 120-pixel button.
	 */
	float radii = 50.0f; // 大圆半径
	private int number;
	/**
	 * Disc opacity on the 0-255 scale, set from alphaPercent in setAlphaPercent.
	 */
	private int alpha = 255;
	private int alphaPercent = 100;
	private Bitmap bitmapOn = null; // 添加模式图标
	private Bitmap bitmapPressed = null; // 添加模式按下图标

	/**
	 * Tick interval in milliseconds; moveTo and fadeTo divide their duration by it to get the step
	 * count.
	 */
	private long stepDuration = 10;
	/**
	 * Square the disc is drawn in: top-left at current, side 2 * radii, so it must be rebuilt
	 * whenever either changes.
	 */
	RectF bounds;
	private long duration = 0;
	boolean moving = false;
	Point current = new Point(); // 当前位置
	Point target = new Point(); // 目的位置
	Point step = new Point(); // 步进

	private CircleMoveTimer moveTimer = null;

	boolean fading = false;
	/**
	 * Opacity multiplier from 0 to 1 that the fade timer moves by alphaStep towards alphaTarget.
	 */
	float alphaValue = 1;
	float alphaTarget = 1;
	float alphaStep = 0.1f;
	private String remark;

	private CircleFadeTimer fadeTimer = null;

	/**
	 * Gap in pixels from the disc bottom to the caption baseline.
	 */
	private int remarkOffsetY = 35;
	private float remarkWidth = 0;
	private float bitmapHeight = 0;
	private float bitmapWidth = 0;
	private float bitmapOffsetX = 0;
	private float bitmapOffsetY = 0;

	public CircleButton(Context context)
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
		float diameter = 60.0f;
		radii = diameter;
		ringPaint = new Paint(); // 初始化ringPaint
		ringPaint.setStyle(Paint.Style.FILL); // 设置填充
		ringPaint.setAntiAlias(true); // 去锯齿
		ringPaint.setStrokeCap(Paint.Cap.ROUND);

		percentPaint = new Paint(); // 百分比字体
		percentPaint.setAntiAlias(true); // 抗锯齿
		percentPaint.setStrokeCap(Paint.Cap.ROUND);
		percentPaint.setTextSize(28); // 设置字体大小

		remarkPaint = new Paint(); // 备注字体
		remarkPaint.setAntiAlias(true); // 抗锯齿
		remarkPaint.setStrokeCap(Paint.Cap.ROUND);
		remarkPaint.setTextSize(24); // 设置字体大小

		current.setX(initX);
		current.setY(initY);
		bounds = new RectF(current.getX(), current.getY(), current.getX() + radii * 2.0f, current.getY() + radii * 2.0f);

		bitmapOn = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.a1_animation)).getBitmap();
		bitmapPressed = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.a1_animation_pressed)).getBitmap();

		bitmapHeight = bitmapOn.getHeight();
		bitmapWidth = bitmapOn.getWidth();
		// Centres the icon in the disc: a 40-pixel-wide bitmap with radii 60 gives an offset of
		// 40.
		bitmapOffsetX = (radii - bitmapWidth / 2);
		bitmapOffsetY = (radii - bitmapHeight / 2);

		// The running package name picks one of two colour sets for disc and text.
		if (ObveRioApplication.getInstance().getPackageName().equals("com.torvovel.activity"))
		{
			ringPaint.setColor(getResources().getColor(R.color.white_wrong));
			percentPaint.setColor(getResources().getColor(R.color.white));
			remarkPaint.setColor(getResources().getColor(R.color.white));
		}
		else
		{
			ringPaint.setColor(getResources().getColor(R.color.orange));
			percentPaint.setColor(getResources().getColor(R.color.white_wental));
			remarkPaint.setColor(getResources().getColor(R.color.white_wental));
		}
	}

	/**
	 * 释放状态
	 * 
	 */
	public void resetClick()
	{
		pressed = false;
		invalidate();
	}

	/**
	 * 淡入淡出的效果
	 * 
	 * @param startAlpha
	 * @param endAlpha
	 * @param duration
	 */
	public void fadeTo(float startAlpha, float endAlpha, long duration)
	{
		alphaValue = startAlpha;
		alphaTarget = endAlpha;
		// Integer division gives the tick count: 0.1 to 1 over 500 ms is 50 ticks of 0.018 each.
		alphaStep = (endAlpha - startAlpha) / (float) (duration / stepDuration);
		// stopFade clears fading before calling the old timer's onFinish, so that call does not
		// snap alphaValue to the new target and startAlpha stays in place.
		stopFade();
		fading = true;
		fadeTimer = new CircleFadeTimer(this, duration, stepDuration);
		fadeTimer.start();
		invalidate();
	}

	/**
	 * 移动到指定的位置
	 * 
	 * @param start
	 * @param target
	 * @param duration
	 */
	public void moveTo(Point start, Point target, long duration)
	{
		this.duration = duration;
		this.current.copyFrom(start);
		this.target.copyFrom(target);
		// Example: from x 0 to 300 over 500 ms gives 50 ticks of 6 pixels.
		this.step.setX((target.getX() - start.getX()) / (float) (duration / stepDuration));
		this.step.setY((target.getY() - start.getY()) / (float) (duration / stepDuration));
		this.bounds = new RectF(this.current.getX(), this.current.getY(), this.current.getX() + radii * 2.0f, this.current.getY() + radii * 2.0f);
		// Same order as in fadeTo: moving is cleared first, so the old timer's onFinish does
		// nothing to the new run.
		stopMove();
		this.moving = true;
		moveTimer = new CircleMoveTimer(this, duration, stepDuration);
		moveTimer.start();
		invalidate();
	}

	public boolean isAddBtnMode()
	{
		return addBtnMode;
	}

	/**
	 * 停止移动
	 */
	public void stopMove()
	{
		// Cleared before onFinish runs, so that call returns at once instead of restarting the
		// move.
		moving = false;
		if (moveTimer != null)
		{
			moveTimer.onFinish();
			moveTimer.cancel();
			moveTimer = null;
		}
	}

	public void restartMove()
	{
		if (moveTimer != null)
		{
			moveTimer = null; // 去掉定时器
		}
		// Runs a new timer for the saved duration from wherever current now is, with the old step;
		// CircleMoveTimer calls this when a run ends short of the target.
		moving = true;
		moveTimer = new CircleMoveTimer(this, this.duration, stepDuration);
		moveTimer.start();
	}

	public void stopFade()
	{
		fading = false;
		if (this.fadeTimer != null)
		{
			this.fadeTimer.onFinish();
			this.fadeTimer.cancel();
			this.fadeTimer = null;
		}
	}

	public int getAlphaPercent()
	{
		return alphaPercent;
	}

	public int getNo()
	{
		return number;
	}

	public float getRadii()
	{
		return radii;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (this.addBtnMode)
		{
			// Add mode ignores the percentage: the disc is fully opaque except while fading.
			int modeAlpha = 255;
			if (this.fading)
				modeAlpha = (int) (modeAlpha * alphaValue);
			ringPaint.setAlpha(modeAlpha);
			canvas.drawArc(bounds, 0.0f, 360.0f, false, ringPaint); // 绘制圆圈
			if (pressed)
			{
				canvas.drawBitmap(bitmapPressed, current.getX() + bitmapOffsetX, current.getY() + bitmapOffsetY, null);
			}
			else
			{
				canvas.drawBitmap(bitmapOn, current.getX() + bitmapOffsetX, current.getY() + bitmapOffsetY, null);
			}
		}
		else
		{
			int modeAlpha = this.alpha;
			if (this.fading)
				modeAlpha = (int) (modeAlpha * alphaValue);
			if (pressed)
			{
				// A pressed button shows at half opacity, e.g. 127 becomes 63.
				modeAlpha /= 2;
			}
			ringPaint.setAlpha(modeAlpha);
			canvas.drawArc(bounds, 0.0f, 360.0f, false, ringPaint); // 绘制圆圈
			// The label alpha uses alphaValue even when no fade runs, so it keeps whatever value
			// the last fade left, 1 at start.
			percentPaint.setAlpha((int) (alphaValue * 255));
			if (alphaPercent > 0)
			{
				// Shifts the label left by 15, 25 or 35 pixels for one, two or three digits to
				// roughly centre it; the baseline sits 10 pixels below the centre.
				if ((alphaPercent > 0) && (alphaPercent < 10))
					canvas.drawText(alphaPercent + "%", current.getX() + radii - 15.0f, current.getY() + radii + 10.0f, percentPaint); // 绘制百分比
				else if (alphaPercent >= 100)
					canvas.drawText(alphaPercent + "%", current.getX() + radii - 35.0f, current.getY() + radii + 10.0f, percentPaint); // 绘制百分比
				else
					canvas.drawText(alphaPercent + "%", current.getX() + radii - 25.0f, current.getY() + radii + 10.0f, percentPaint); // 绘制百分比
			}
			if ((alphaPercent > 0) && (remark != null) && (remark.length() > 0))
			{
				canvas.drawText(remark, current.getX() + radii - remarkWidth / 2, current.getY() + radii * 2.0f + remarkOffsetY, remarkPaint); // 绘制备注
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			// The hit test uses the bounding square, so corners outside the circle also count.
			if ((x - current.getX() >= 0) && (x - current.getX() <= radii * 2.0f) && (y - current.getY() >= 0) && (y - current.getY() <= radii * 2.0f))
			{
				pressed = true;
				invalidate();
				if (dimmerCallBack != null)
				{
					dimmerCallBack.ActionDown();
					// ActionDown fires on every hit, but the percent event only for add mode or a
					// lit button.
					if (addBtnMode || alphaPercent > 0)
					{
						dimmerCallBack.ActionDownPercent(number, alphaPercent, addBtnMode);
					}
				}

			}
			break;
		case MotionEvent.ACTION_MOVE:
		{
			AppLogger.logDebug(tag, alphaPercent + "% " + "ACTION_MOVE");
		}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		{
			AppLogger.logDebug(tag, alphaPercent + "% " + "ACTION_UP/ACTION_CANCEL:" + event.getAction());
			if (pressed)
			{
				pressed = false;
				invalidate();
				// The percent up event is sent only if the down landed on the button; ActionUp
				// fires regardless.
				if ((dimmerCallBack != null) && (addBtnMode || alphaPercent > 0))
				{
					dimmerCallBack.ActionUpPercent(number, alphaPercent, addBtnMode);
				}
			}
			if (dimmerCallBack != null)
			{
				dimmerCallBack.ActionUp();
			}
		}
			break;
		default:
			AppLogger.logDebug(tag, alphaPercent + "% " + Integer.toString(event.getAction()));
			pressed = false;
			invalidate();
			break;
		}

		// Returning false leaves the event unconsumed.
		return false;
	}

	public void setAddBtnMode(boolean addBtnMode)
	{
		this.addBtnMode = addBtnMode;
		invalidate();
	}

	public void setAlphaPercent(int alphaPercent)
	{
		this.alphaPercent = alphaPercent;
		// Values 1-9 get a floor of 25 so a dim button stays visible; otherwise the percent scales
		// to 0-255, e.g. 50 gives 127.
		if ((alphaPercent < 10) && (alphaPercent > 0))
			this.alpha = 25;
		else
			this.alpha = alphaPercent * 255 / 100;
		invalidate();
	}

	public void setCoordinate(Point coordinate)
	{
		this.current.copyFrom(coordinate);
		this.bounds.set(current.getX(), current.getY(), current.getX() + radii * 2.0f, current.getY() + radii * 2.0f);
		invalidate();
	}

	public void setDimmerCallBack(PercentDragListener callback)
	{
		this.dimmerCallBack = callback;
	}

	public void setNo(int no)
	{
		this.number = no;
	}

	public void setRadii(float radii)
	{
		this.radii = radii;
		// A new radius rebuilds bounds around the same top-left corner.
		this.bounds = new RectF(current.getX(), current.getY(), current.getX() + this.radii * 2.0f, current.getY() + this.radii * 2.0f);
		invalidate();
	}

	public void setRemark(String remark)
	{
		if (remark != null)
		{
			// The width is measured with the 24-pixel caption paint; null clears the caption
			// without touching remarkWidth.
			this.remark = new String(remark);
			remarkWidth = this.remarkPaint.measureText(this.remark);
		}
		else
			this.remark = null;
	}
}
