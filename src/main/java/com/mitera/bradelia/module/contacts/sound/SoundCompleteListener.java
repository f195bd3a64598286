/*
 * Receives the clip whose playback finished or failed.
 */
package com.mitera.bradelia.module.contacts.sound;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;

public interface SoundCompleteListener {
    void onPlayerSoundCompleteCallback(ChatSoundBean sound);
}
