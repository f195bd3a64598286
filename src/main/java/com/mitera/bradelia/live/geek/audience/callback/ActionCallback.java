/*
 * Single-method callback that takes no arguments and returns nothing, used to signal an action.
 */
package com.mitera.bradelia.live.geek.audience.callback;

public interface ActionCallback {
    void onAction();
}
