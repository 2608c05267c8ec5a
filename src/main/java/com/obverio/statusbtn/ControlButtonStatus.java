package com.obverio.statusbtn;

/**
 * @description Control button can have two statuses: normal, pending.<br>
 * <b>Normal status:</b> It's the same as normal button, waiting operation.<br>
 * <b>Pending status:</b> It means the close button has been operated, <br>
 * but operation has not responded yet.<br>
 * After the timeout, the button will be locked and recover to be normal status. <br>
 */
enum ControlButtonStatus {
	/**
	 * Resting status; the lock timer returns a pending button to this status when it finishes.
	 */
	STATUS_NORMAL,
	STATUS_PENDING
}
