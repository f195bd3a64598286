/*
 * Reports an integer change, giving the new value before the old one.
 */
package com.mitera.bradelia.module.commend.interfaces;

public interface IntPairListener {
    void onChanged(int current, int old);
}
