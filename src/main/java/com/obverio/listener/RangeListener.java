/*
 * Callback pair that passes four ints each when a range is set or cleared.
 */
package com.obverio.listener;

public interface RangeListener {
    void onRangeClear(int i, int i2, int i3, int i4);

    void onRangeSet(int i, int i2, int i3, int i4);
}
