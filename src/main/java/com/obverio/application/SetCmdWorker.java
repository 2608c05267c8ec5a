package com.obverio.application;

/*
 * Periodically take cmd from buffer and send to MOM
 */

class SetCmdWorker implements Runnable {
    private final NetCommunication owner;

	SetCmdWorker(NetCommunication owner) {
		this.owner = owner;
	}

  @Override
  public void run() {
    while (true) {
      // Sends queued commands back to back; it sleeps 600 ms only when idle or before onBootConnected.
      if (this.owner.running && this.owner.pollSetCmd()) {
        this.owner.sendMsg(this.owner.currentSetSn, this.owner.currentSetValue);
        continue;
      }
      try {
        Thread.sleep(600);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
