/*
 * Lazily created shared player for chat voice messages. While a sound plays, the proximity sensor
 * is registered so output switches to in-call mode when something is near. togglePlay starts or
 * stops a sound based on its playing flag. Completion and release unregister the sensor and clear
 * the flags. Each stop is reported to the ToggleListener, and stopping also clears the shared
 * instance, so the next getInstance builds a fresh player with no listeners set.
 */
package com.mitera.bradelia.module.group.chat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sound.SoundCompleteListener;
import com.mitera.bradelia.module.contacts.sound.SoundPlayer;
import com.mitera.bradelia.module.group.callback.ToggleListener;

/**
 * 语音播放器
 */
public class ProximitySoundPlayer implements SensorEventListener, SoundCompleteListener {

    /**
     * Cleared by notifyListener(false) so that a later getInstance creates a new object.
     */
    private static ProximitySoundPlayer instance;

    private ChatSoundBean playingBean;

    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private SoundPlayer player;
    private SoundPlayer.ProgressListener playerListener;
    private ToggleListener listener;

    public static ProximitySoundPlayer getInstance() {
        if (instance == null) {
            instance = new ProximitySoundPlayer();
        }
        return instance;
    }

    private ProximitySoundPlayer() {
        sensorManager = ((SensorManager) App.get().getContext().getSystemService(Context.SENSOR_SERVICE));
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY); // 距离感应
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * A stop drops the static instance, but this object still notifies its own listener.
     */
    private void notifyListener(boolean play) {
        if (!play) {
            instance = null;
        }
        if (listener != null) {
            listener.onToggled(play);
        }
    }

    /**
     * Only notifies; unlike notifyListener it leaves the instance, player and sensor as they are.
     */
    public void notifyStopped() {
        if (listener != null) {
            listener.onToggled(false);
        }
    }

    /**
     * Stored so a player created later gets it too; togglePlay applies it again on each call.
     */
    public void setPlayerListener(SoundPlayer.ProgressListener playerListener) {
        this.playerListener = playerListener;
        if (player != null) {
            player.setProgressListener(playerListener);
        }
    }

    /**
     * A null bean does nothing. The SoundPlayer is created once, on first use, with this object as
     * its completion listener.
     */
    public void togglePlay(ChatSoundBean soundBean) {
        if (soundBean == null) {
            return;
        }
        if (player == null) {
            player = new SoundPlayer(App.get().getContext());
            player.setCompleteListener(this);
        }
        player.setProgressListener(playerListener);
        // Starting clears the playing flag on the sound the player holds, so only the new bean is
        // marked. The sensor is registered before playback begins.
        if (!soundBean.playing) {
            ChatSoundBean chatSound = player.getCurrentSound();
            if (chatSound != null) {
                chatSound.playing = false;
            }
            soundBean.playing = true;
            playingBean = soundBean;
            sensorManager.registerListener(this, proximitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            player.play(soundBean);
            notifyListener(true);
        } else {
            // Calling again with the bean that is playing stops it and unregisters the sensor.
            soundBean.playing = false;
            player.stop();
            sensorManager.unregisterListener(this);
            notifyListener(false);
        }
    }

    /**
     * The sensor is always unregistered, but the listener hears a stop only if a bean was playing.
     */
    public void release() {
        sensorManager.unregisterListener(this);
        if (playingBean != null) {
            playingBean.playing = false;
            notifyListener(false);
            playingBean = null;
        }
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    @Override
    public void onPlayerSoundCompleteCallback(ChatSoundBean chatSound) {
        sensorManager.unregisterListener(this);
        if (chatSound != null) {
            chatSound.playing = false;
        }
        playingBean = null;
        notifyListener(false);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (player == null) {
            return;
        }
        // A reading equal to the sensor's maximum range counts as nothing near and uses normal
        // playback. Any smaller reading, such as 0.0 on a sensor with range 5.0, switches to
        // in-call mode.
        if (event.values[0] == proximitySensor.getMaximumRange()) {
            player.setNormalPlayMode();
        } else {
            player.setInCallPlayMode();
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
