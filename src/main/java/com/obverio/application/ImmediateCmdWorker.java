/*
 * Endless loop that sends each queued immediate command through sendMsg once running is set. It
 * uses the current immediate fields that a true poll fills in, and sleeps 100 ms whenever nothing
 * is taken.
 */
package com.obverio.application;

/*
 * Periodically take cmd from buffer and send to MOM
 */

class ImmediateCmdWorker implements Runnable {
    private final NetCommunication owner;

	ImmediateCmdWorker(NetCommunication owner) {
		this.owner = owner;
	}

  @Override
  public void run() {
    while (true) {
      if (this.owner.running && this.owner.pollImmediateCmd()) {
        this.owner.sendMsg(this.owner.currentImmediateSn, this.owner.currentImmediateValue);
        continue;
      }
      try {
        Thread.sleep(100);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
