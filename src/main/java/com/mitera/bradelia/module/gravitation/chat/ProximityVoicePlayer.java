/*
 * Plays chat voice messages and switches playback mode from the proximity sensor. setActivity must
 * come before startListening, which creates the SoundPlayer and registers for proximity events;
 * canPlay and onSensorChanged rely on that player. canPlay toggles a sound: it starts one that is
 * not playing, after clearing the playing flag of the sound the player last held, or stops one
 * already marked playing. RefreshListener is called when list items need redrawing: on playback
 * completion, when another sound is interrupted, and on stopPlaying.
 */
package com.mitera.bradelia.module.gravitation.chat;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.mitera.bradelia.module.contacts.sound.SoundPlayCondition;
import com.mitera.bradelia.module.contacts.sound.SoundPlayer;
import com.mitera.bradelia.module.contacts.sr.audio.WaveformSource;
import com.zalsara.lbase.util.LText;

/**
 * 距离感应语音播放器
 */
public class ProximityVoicePlayer implements SensorEventListener, SoundPlayCondition {
    private Activity activity;
    /**
     * The last sound passed to canPlay with a non-empty url; stopPlaying clears its playing flag.
     */
    private ChatSoundBean currentSound;
    private SoundPlayer player;

    private SensorManager sensorManager;
    private Sensor proximitySensor;

    private RefreshListener refreshListener;

    public interface RefreshListener {
        void onRefreshItemListener();
    }

    /**
     * 设置刷新监听器
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 设置Activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 开始监听传感器
     */
    public void startListening() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        }
        player = new SoundPlayer(activity);
        // Playback completion only triggers a refresh; no bean state is changed here.
        player.setCompleteListener(this::onSoundRefresh);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 声音刷新回调
     */
    private void onSoundRefresh(ChatSoundBean chatSoundBean) {
        if (refreshListener != null) {
            refreshListener.onRefreshItemListener();
        }
    }

    /**
     * 切换语音播放状态，返回是否开始播放
     */
    @Override
    public boolean canPlay(final ChatSoundBean chatSoundBean, WaveformSource waveformSource) {

        if (chatSoundBean == null) {
            return false;
        }

        if (LText.empty(chatSoundBean.url)) {
            return false;
        }

        // Recorded before the play-or-stop choice, so stopPlaying can reach it either way.
        currentSound = chatSoundBean;

        // Replaced on every call, so progress goes to this bean and its waveform view and not to
        // an earlier one.
        player.setProgressListener(progress -> onProgress(chatSoundBean, waveformSource, progress));
        if (!chatSoundBean.playing) {
            ChatSoundBean playingBean = player.getCurrentSound();
            // The interrupted sound is marked not playing and the items are refreshed before the
            // new sound starts.
            if (playingBean != null) {
                playingBean.playing = false;
                if (refreshListener != null) {
                    refreshListener.onRefreshItemListener();
                }
            }
            return player.play(chatSoundBean);
        }

        // A sound already marked playing is stopped and false is returned, so repeated taps
        // alternate between play and stop.
        player.stop();
        return false;
    }

    /**
     * 进度更新
     */
    private static void onProgress(ChatSoundBean chatSoundBean, WaveformSource waveformSource, int progress) {
        chatSoundBean.progress = progress;
        if (waveformSource != null) {
            waveformSource.setProgress(progress);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        if (currentSound != null) {
            currentSound.playing = false;
        }
        if (player != null)
            player.stop();
        if (refreshListener != null)
            refreshListener.onRefreshItemListener();
    }

    /**
     * 传感器变化
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (player == null) {
            return;
        }
        float distance = sensorEvent.values[0];
        // Only a reading equal to the sensor's maximum range selects normal mode; any nearer value
        // switches to in-call mode.
        if (distance == proximitySensor.getMaximumRange()) {
            player.setNormalPlayMode();
        } else {
            player.setInCallPlayMode();
        }
    }

    /**
     * 停止监听传感器
     */
    public void stopListening() {
        if (sensorManager != null) {
            // Unregisters this listener from every sensor; the player is not stopped here.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 空实现
    }
}
