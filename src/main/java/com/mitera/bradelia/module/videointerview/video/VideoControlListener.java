/*
 * Callback pair for resetting the call UI and for the call connecting.
 */
package com.mitera.bradelia.module.videointerview.video;

public interface VideoControlListener {

    void onCallUiReset();

    void onCallConnected();
}
