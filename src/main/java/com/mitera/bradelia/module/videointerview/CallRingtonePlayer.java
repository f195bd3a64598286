/*
 * Plays a looping ringtone from a raw resource through a SoundPool, scaled to the system stream's
 * current volume. playRingtone creates the pool and starts loading, but playback starts only in
 * the load-complete callback, and only if the activity is still alive and not finishing. The pool,
 * sound id and stream id are fields shared by the later calls. updateVolume, pauseRingtone,
 * resumeRingtone and release each do nothing until playRingtone has created the pool.
 */
package com.mitera.bradelia.module.videointerview;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;

import java.lang.ref.WeakReference;

public class CallRingtonePlayer {
    private SoundPool soundPool;
    private int soundId;
    private int streamId;

    public void playRingtone(Activity activity) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
        Activity current = ref.get();
        if (current != null) {
            soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            soundId = soundPool.load(current, R.raw.video_call, 1);
            soundPool.setOnLoadCompleteListener((pool, id, status) -> {
                onSoundLoaded(ref, pool, id, status);
            });
        }
    }

    private void onSoundLoaded(WeakReference<Activity> ref, SoundPool pool, int id, int status) {
        Activity current = ref.get();
        if (current != null && !current.isFinishing()) {
            // Plays the field soundId rather than the callback's id. A loop value of -1 repeats
            // until paused or released, at priority 1 and normal rate 1.0.
            streamId = pool.play(soundId, computeVolume(), computeVolume(), 1, -1, 1.0f);
        }
    }

    private float computeVolume() {
        AudioManager am = (AudioManager) App.get().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // The int volume is cast to float before dividing, so level 5 of max 7 gives about
            // 0.714 rather than integer 0.
            return (float) am.getStreamVolume(AudioManager.STREAM_SYSTEM) / am.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        }
        // Without an AudioManager the ringtone plays at full volume.
        return 1.0f;
    }

    public void updateVolume() {
        if (soundPool != null) {
            // streamId holds a real stream only after the load callback has called play.
            soundPool.setVolume(streamId, computeVolume(), computeVolume());
        }
    }

    public void resumeRingtone() {
        if (soundPool != null) {
            soundPool.autoResume();
        }
    }

    public void pauseRingtone() {
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }

    public void release() {
        if (soundPool != null) {
            // The sound is unloaded before the pool itself is released.
            soundPool.unload(soundId);
            soundPool.release();
        }
    }
}
