/*
 * Two-action callback that the dialogs' click listeners call after dismissing their dialog.
 */
package com.obverio.dialog;

public interface DialogCallback
{
	void Confirm();
	void Cancel();
}
