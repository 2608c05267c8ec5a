/*
 * Android countdown that logs every tick. When it finishes, it asks the owning application to
 * refresh switch status, then cancels the timer stored in the owner's countDownTimer field and
 * sets that field to null.
 */
package com.obverio.application;

import android.os.CountDownTimer;

import com.obverio.log.AppLogger;

class ObveRioCountDownTimer extends CountDownTimer
{
  private final ObveRioApplication owner;

  public ObveRioCountDownTimer(ObveRioApplication owner, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.owner = owner;
  }

  @Override
  public void onFinish()
  {
    AppLogger.logDebug("ObveRioApplication", "onFinish");
    this.owner.refreshSwStatus();
    this.owner.countDownTimer.cancel();
    this.owner.countDownTimer = null;
  }

  @Override
  public void onTick(long millisUntilFinished)
  {
    AppLogger.logDebug("ObveRioApplication", "onTick：" + millisUntilFinished);
  }
}
