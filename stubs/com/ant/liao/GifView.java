// Stands in for the com.ant.liao GIF view library's GifView (library not on Maven Central): plays a GIF
// resource with android.graphics.Movie, or shows it as a still image when it cannot be decoded so.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
	private Movie movie;
	private long movieStart;
	private boolean paused;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifImageType(GifImageType type) {
	}

	public void setGifImage(int resId) {
		movie = Movie.decodeStream(getResources().openRawResource(resId));
		if (movie == null || movie.duration() <= 0) {
			movie = null;
			setImageResource(resId);
		} else {
			movieStart = SystemClock.uptimeMillis();
			paused = false;
		}
		invalidate();
	}

	/** Stops the animation (AddSonActivity calls it when its dialog closes). */
	public void stopAnimation() {
		paused = true;
	}

	/** Frees the decoded GIF. */
	public void free() {
		movie = null;
		setImageDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		movie.setTime((int) ((SystemClock.uptimeMillis() - movieStart) % movie.duration()));
		float scale = Math.min(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
		if (scale > 0) {
			canvas.save();
			canvas.scale(scale, scale);
			movie.draw(canvas, (getWidth() / scale - movie.width()) / 2, (getHeight() / scale - movie.height()) / 2);
			canvas.restore();
		}
		if (!paused)
			postInvalidateDelayed(100);
	}
}
