/*
 * Declares one no-argument callback to run when something is dismissed.
 */
package com.mitera.bradelia.get.widget;

public interface DismissListener {
    void onDismiss();
}
