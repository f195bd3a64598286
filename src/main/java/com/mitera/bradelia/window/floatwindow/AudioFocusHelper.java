/*
 * Requests and releases media audio focus, using the AudioFocusRequest API on Android O and later
 * and the older stream-based call below O. The same object is passed to the system as the focus
 * listener, so every focus change the system reports is handed on to the callback set through
 * setOnAudioFocusChangeListener. On O and later the request object is built once and kept, so
 * abandonFocus releases exactly the request that requestFocus made; calling abandonFocus before
 * any requestFocus does nothing there.
 */
package com.mitera.bradelia.window.floatwindow;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    public interface FocusRequestCallback {
        void onFocusRequested(int result);
    }

    public interface FocusChangeCallback {
        void onFocusChanged(int focusChange);
    }

    /**
     * Obtained once in the constructor; abandonFocus checks it for null before use, requestFocus
     * does not.
     */
    private AudioManager audioManager;
    /**
     * Built lazily on the first request on O and later, then reused, because
     * abandonAudioFocusRequest must receive the same object that was granted.
     */
    private AudioFocusRequest focusRequest;
    private AudioAttributes audioAttributes;
    private FocusRequestCallback resultListener;
    private FocusChangeCallback focusListener;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestFocus() {
        int requestResult;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                if (audioAttributes == null) {
                    audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                }
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setWillPauseWhenDucked(true)
                        .setOnAudioFocusChangeListener(this)
                        .build();
            }
            requestResult = audioManager.requestAudioFocus(focusRequest);
        } else {
            // Before O, focus is tied to the music stream and to this listener object;
            // abandonAudioFocus(this) later releases it by that same listener identity.
            requestResult = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        // The raw result code from the AudioManager call is passed on unchanged, and only when a
        // result callback is present.
        if (resultListener != null) {
            resultListener.onFocusRequested(requestResult);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusListener != null) {
            focusListener.onFocusChanged(focusChange);
        }
    }

    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioManager != null && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            }
            // Returning here keeps O and later from also reaching the pre-O abandonAudioFocus
            // call.
            return;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops focus changes from being forwarded.
     */
    public void setOnAudioFocusChangeListener(FocusChangeCallback callback) {
        focusListener = callback;
    }
}
