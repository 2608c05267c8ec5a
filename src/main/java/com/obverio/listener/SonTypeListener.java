/*
 * Single-method callback delivering two ints, son_type and applianceType.
 */
package com.obverio.listener;

public interface SonTypeListener {
    void selectSonType(int son_type, int applianceType);
}
