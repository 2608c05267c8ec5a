/*
 * Callback set for press and release events, some carrying two ints and a flag, plus tip clicks
 * and percent changes.
 */
package com.obverio.listener;

public interface PercentDragListener {
    void ActionDown();

    void ActionDownPercent(int i, int i2, boolean z);

    void ActionUp();

    void ActionUpPercent(int i, int i2);

    void ActionUpPercent(int i, int i2, boolean z);

    void ActionUpTextBtnPercent(int i);

    void ClickTips(boolean z);

    void percentChange(int i);
}
