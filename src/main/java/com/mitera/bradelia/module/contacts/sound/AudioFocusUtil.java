/*
 * Requests or abandons transient audio focus on STREAM_MUSIC, with no focus-change listener. It
 * returns true only when the system answers AUDIOFOCUS_REQUEST_GRANTED, and returns false without
 * touching AudioManager when context is null.
 */
package com.mitera.bradelia.module.contacts.sound;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusUtil {

    public static boolean setAudioFocus(Context context, boolean isSet) {
        boolean status = false;
        if (context != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (isSet) {
                status = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } else {
                status = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(null);
            }
        }
        return status;
    }
}
