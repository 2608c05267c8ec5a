/*
 * Callback taking a Jack selection with two ints and a string, a Jack update, and an int/flag
 * query.
 */
package com.obverio.listener;

import com.obverio.model.Jack;

public interface ApplianceListener {
    void selectAppliancesType(Jack jack, int i, int i2, String str);

    void updateJackDBInfo(Jack jack);

    boolean visiableChange(int i, boolean z);
}
