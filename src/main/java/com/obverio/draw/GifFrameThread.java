package com.obverio.draw;

/**
 * Steps owner.frameIndex through owner.frames, one frame every owner.frameDelay ms, and asks the
 * view to redraw, until requestStop. start may be called again (each setBitmap does): a running
 * loop keeps running, a stopped one starts anew.
 */
class GifFrameThread implements Runnable
{
	final GifLoadingView owner;
	private volatile Thread thread = null;

	GifFrameThread(GifLoadingView view)
	{
		this.owner = view;
	}

	public synchronized void start()
	{
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
	}

	public synchronized void requestStop()
	{
		thread = null;
	}

	@Override
	public void run()
	{
		while (thread == Thread.currentThread())
		{
			if (owner.frames != null && owner.frames.length > 0)
			{
				owner.frameIndex = (owner.frameIndex + 1) % owner.frames.length;
				owner.postUpdate();
			}
			try
			{
				Thread.sleep(owner.frameDelay);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
