/*
 * Single-method callback that delivers the int device type picked through choseMomType.
 */
package com.obverio.listener;

public interface MomTypeListener {
    void choseMomType(int deviceType);
}
