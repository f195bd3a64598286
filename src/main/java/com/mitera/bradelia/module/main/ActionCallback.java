/*
 * Callback with one no-argument hook, invoked when an action completes.
 */
package com.mitera.bradelia.module.main;

public interface ActionCallback {
    void onComplete();
}
