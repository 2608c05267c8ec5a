/*
 * The two states an ActiveButton moves between: normal and pending.
 */
package com.obverio.statusbtn;

enum ActiveButtonStatus {
    STATUS_NORMAL,
    STATUS_PENDING
}
