package com.obverio.statusbtn;

/**
 * LeftButton can have two statuses: normal, pending.
 * 
 * Normal status: It's the same as normal button, waiting operation.
 * 
 * Pending status: It means the button has been operated, <br>
 * but operation has not responded yet. <br>
 * After the timeout, the button will be locked and recover to be normal status. <br>
 */
enum LeftButtonStatus {
	/**
	 * Pending makes presses and releases do nothing until the lock timer restores normal.
	 */
	STATUS_NORMAL, STATUS_PENDING
}
