/*
 * One-method callback for code that must react when something is dismissed.
 */
package com.mitera.bradelia.common.listener;

public interface DismissListener {
    void onDismiss();
}
