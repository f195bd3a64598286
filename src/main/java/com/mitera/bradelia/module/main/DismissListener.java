/*
 * Single hook a caller fires when something it shows is dismissed.
 */
package com.mitera.bradelia.module.main;

public interface DismissListener {
    void onDismiss();
}
