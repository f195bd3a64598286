/*
 * Call controls the host activity exposes to its fragments: hang-up, mic and speaker.
 */
package com.mitera.bradelia.module.videointerview.audio;

public interface AudioCallControl
{
    void hangUp();

    boolean isMicEnabled();

    void setMicEnabled(boolean enabled);

    void setSpeakerEnabled(boolean enabled);

    boolean isSpeakerEnabled();
}
