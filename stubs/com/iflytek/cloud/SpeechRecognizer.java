package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iFlytek speech SDK's cloud recognizer. There is no recognition service here:
 * a session takes the audio, reports its volume, and when listening stops it ends with the
 * SDK's "no network" error (20001), the way the real client ends when the cloud can't be reached.
 */
public class SpeechRecognizer {
    public static final int ERROR_NETWORK = 20001;

    private final Map<String, String> parameters = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        handler.post(listener::onBeginOfSpeech);
        return 0;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        final RecognizerListener l = listener;
        if (l == null) return ERROR_NETWORK;
        long sum = 0;
        for (int i = offset; i + 1 < offset + length; i += 2) {
            short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (long) s * s;
        }
        int samples = Math.max(1, length / 2);
        final int volume = (int) Math.min(30, Math.sqrt(sum / (double) samples) / 1000);
        handler.post(() -> l.onVolumeChanged(volume, null));
        return 0;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        listener = null;
        if (l == null) return;
        handler.post(() -> {
            l.onEndOfSpeech();
            l.onError(new SpeechError(ERROR_NETWORK, "speech service unavailable"));
        });
    }

    public void cancel() {
        listener = null;
    }
}
