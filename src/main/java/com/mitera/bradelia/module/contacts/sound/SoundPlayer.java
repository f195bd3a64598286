/*
 * Plays chat voice clips from the SoundCache folder with a single MediaPlayer at a time.
 * startPlayback resolves the cached file and either plays it or starts a download. playFile
 * releases any earlier player, takes audio focus and creates a new one. prepareFile then applies
 * the routing chosen by loudSpeaker, installs the listeners and prepares asynchronously. When
 * preparation finishes, a message to progressHandler starts playback, and progressRunnable reports
 * the percentage once a second. stop tears all of this down and restores normal audio mode.
 */
package com.mitera.bradelia.module.contacts.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatSoundBean;
import com.zalsara.lbase.widget.T;
import com.melrotor.lib.tlog.TLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SoundPlayer {

    public interface ProgressListener {
        void onMediaPlayerProgressListener(int percent);
    }

    private Context context;
    private ProgressListener progressListener;
    private AudioManager audioManager;
    private SoundCompleteListener completeListener;

    //是否打开扬声器
    private boolean loudSpeaker = true;
    private MediaPlayer mediaPlayer;
    private ChatSoundBean currentSound;

    /**
     * Any message turns looping off and starts the player, so playback always begins on the main
     * thread.
     */
    private Handler progressHandler = ThreadHelper.createMainHandler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    setLooping(false);
                    start();
                    return true;
                }
            });

    /**
     * Percentage is position divided by duration, with duration held as a float so the division is
     * not done in integers. For example, position 1000 and duration 4000 gives 25. The runnable
     * reposts itself every 1000 ms until it reads 100, and stop removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressListener == null) {
                return;
            }
            if (mediaPlayer != null) {
                float audioTotalDuration = mediaPlayer.getDuration();
                int progressPercent = (int) (mediaPlayer.getCurrentPosition() / audioTotalDuration * 100);
                progressListener.onMediaPlayerProgressListener(progressPercent);

                if (progressPercent != 100)//播放完成才停止更新进度
                    App.get().getMainHandler().postDelayed(progressRunnable, 1000);
            }
        }
    };

    public SoundPlayer(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 设置播放进度监听
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCompleteListener(SoundCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public ChatSoundBean getCurrentSound() {
        return currentSound;
    }

    /**
     * Resets routing to the loudspeaker before each new clip, so earpiece mode set earlier does
     * not carry over.
     */
    public boolean play(ChatSoundBean sound) {
        loudSpeaker = true;
        return startPlayback(sound);
    }

    /**
     * Records the sound as current either way. It returns true once playback of the cached file
     * has been set up, which is not yet audible because preparation is asynchronous. It returns
     * false after a download is requested.
     */
    public boolean startPlayback(ChatSoundBean sound) {
        TLog.debug("SoundPlayer", "player() called with: mLoudSpeaker = [%b]", loudSpeaker);
        currentSound = sound;
        String dir = SoundCache.getInstance().getSoundDir();
        String fileName = SoundCache.getInstance().getFileName(sound.url);
        File file = new File(dir, fileName);
        if (file.exists()) {
            playFile(file.getPath());
            return true;
        } else {
            SoundCache.getInstance().download(sound.url);
            T.ss("正在下载语音...");
            return false;
        }
    }

    /**
     * Calling stop first releases the previous player and resets audio mode, so only one
     * MediaPlayer exists at a time.
     */
    private void playFile(String path) {
        stop();
        AudioFocusUtil.setAudioFocus(context, true);
        mediaPlayer = new MediaPlayer();
        prepareFile(path);
    }

    /**
     * Does nothing when no player exists, for example after stop. Audio mode, speakerphone and
     * stream type are set before the data source, and every listener is attached before
     * prepareAsync, so onPrepared cannot be missed.
     */
    public void prepareFile(String path) {
        if (mediaPlayer == null) {
            return;
        }
        FileInputStream fis = null;
        try {
            AudioConfig audioConfig = createAudioConfig();
            audioManager.setMode(audioConfig.mode);
            audioManager.setSpeakerphoneOn(audioConfig.speakerphoneOn);
            mediaPlayer.setAudioStreamType(audioConfig.streamType);
            mediaPlayer.setOnPreparedListener(null);
            // Reports 100 percent and gives up focus. The player is kept rather than released
            // here, and the next stop or playFile releases it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (context instanceof Activity) {
                        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    if (progressListener != null)
                        progressListener.onMediaPlayerProgressListener(100);
                    AudioFocusUtil.setAudioFocus(context, false);
                    if (completeListener != null) {
                        completeListener.onPlayerSoundCompleteCallback(currentSound);
                    }
                }
            });
            // Calls stop to release the player and restore audio mode, then tells the complete
            // listener, just as on normal completion.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (context instanceof Activity) {
                        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    if (progressListener != null) {
                        progressListener.onMediaPlayerProgressListener(100);
                    }
                    stop();
                    if (completeListener != null) {
                        completeListener.onPlayerSoundCompleteCallback(currentSound);
                    }
                    return false;
                }
            });
            // Removing pending what=0 messages before queueing a new one means only one start is
            // pending even if preparation repeats.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (context instanceof Activity) {
                        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                    if (progressListener != null)
                        progressListener.onMediaPlayerProgressListener(0);
                    progressHandler.removeMessages(0);
                    Message message = progressHandler.obtainMessage(0);
                    progressHandler.sendMessageDelayed(message, 0);
                    startProgressUpdates();
                }
            });
            // The missing-file check returns early. The finally block still runs, but fis is still
            // null at that point, so nothing is closed.
            File file = new File(path);
            if (!file.exists()) {
                T.ss("语音播放失败");
                return;
            }
            // MediaPlayer lets the caller close the descriptor once setDataSource returns, which
            // the finally block does.
            fis = new FileInputStream(file);
            mediaPlayer.setDataSource(fis.getFD());
            mediaPlayer.prepareAsync();
        } catch (Exception exc) {
            T.ss("语音播放失败");
            CrashReport.postCatchedException(exc);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private void startProgressUpdates() {
        App.get().getMainHandler().post(progressRunnable);
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null)
            mediaPlayer.setLooping(looping);
    }

    private void start() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * pause and stop throw IllegalStateException in states such as preparing or idle. That
     * exception is ignored so that reset and release always run. Setting mediaPlayer to null makes
     * isPlaying false and turns prepareFile into a no-op until playFile runs again.
     */
    public void stop() {
        App.get().getMainHandler().removeCallbacks(progressRunnable);

        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;

        restoreAudioMode();
        AudioFocusUtil.setAudioFocus(context, false);
    }

    private void restoreAudioMode() {
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on an actual switch. If a clip is playing, it is restarted from the beginning
     * through startPlayback, whose playFile call stops the old player and applies the new routing.
     */
    public void setNormalPlayMode() {
        // 当mLoudSpeaker为true的时候,表示当前设置为正常模式
        TLog.debug("SoundPlayer", "setNormalPlayMode() called: mLoudSpeaker = [%b]", loudSpeaker);
        if (!loudSpeaker) {
            loudSpeaker = true;
            if (isPlaying()) {// 如果当前有播发,则先停止,然后重新开始播发
                startPlayback(currentSound);
            }
        }
    }

    /**
     * Mirror of setNormalPlayMode. If idle, only the flag changes, and the next playback picks it
     * up.
     */
    public void setInCallPlayMode() {
        TLog.debug("SoundPlayer", "setInCallPlayMode() called: mLoudSpeaker = [%b]", loudSpeaker);
        if (loudSpeaker) {
            loudSpeaker = false;
            if (isPlaying()) {
                startPlayback(currentSound);
            }
        }
    }

    /**
     * False when there is no player, or when it is paused, stopped or completed.
     */
    private boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Adjusts the stream currently used for playback: STREAM_MUSIC on loudspeaker,
     * STREAM_VOICE_CALL in earpiece mode.
     */
    public void increaseVolume() {
        if (isPlaying()) {
            audioManager.adjustStreamVolume(createAudioConfig().streamType, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Same as increaseVolume but lowers the volume one step, and only while a clip is playing.
     */
    public void decreaseVolume() {
        if (isPlaying()) {
            audioManager.adjustStreamVolume(createAudioConfig().streamType, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    /**
     * Builds a fresh config on every call from the current loudSpeaker value, which is used both
     * for preparing the player and for volume keys.
     */
    private AudioConfig createAudioConfig() {
        if (loudSpeaker) {
            return new AudioConfig(AudioManager.STREAM_MUSIC, AudioManager.MODE_NORMAL, true);
        }
        return new AudioConfig(AudioManager.STREAM_VOICE_CALL, AudioManager.MODE_IN_COMMUNICATION, false);
    }

}
