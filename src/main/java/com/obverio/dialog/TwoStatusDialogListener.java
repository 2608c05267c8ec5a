/*
 * Four actions that TwoStatusDialog reports from its off, on, reconfigure and confirm controls.
 */
package com.obverio.dialog;

public interface TwoStatusDialogListener {
	public void swOff();
	public void swOn();
	public void reConfig();
	public void confirm();
}
