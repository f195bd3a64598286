/*
 * A single no-argument callback used to signal that an action has happened.
 */
package com.mitera.bradelia.module.resume.callback;

public interface ActionCallback {
    void onAction();
}
