/*
 * Single-method callback used to signal that an action has finished.
 */
package com.mitera.bradelia.module.my.callback;

public interface ActionCallback {

    void onActionDone();
}
