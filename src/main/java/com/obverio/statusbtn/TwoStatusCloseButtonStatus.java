/*
 * The two states a TwoStatusCloseButton tracks: normal and pending.
 */
package com.obverio.statusbtn;

enum TwoStatusCloseButtonStatus {
    STATUS_NORMAL,
    STATUS_PENDING
}
