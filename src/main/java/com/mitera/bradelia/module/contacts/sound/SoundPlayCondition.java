/*
 * Answers yes or no for playing a chat sound, given the waveform source currently playing.
 */
package com.mitera.bradelia.module.contacts.sound;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sr.audio.WaveformSource;

public interface SoundPlayCondition {
    boolean canPlay(ChatSoundBean sound, WaveformSource playingSound);
}
