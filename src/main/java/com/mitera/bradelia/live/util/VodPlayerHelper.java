/*
 * Wraps a Tencent VOD player so callers can play, pause, resume, seek and stop one URL at a time
 * and receive simplified callbacks. The helper keeps its own playState, set both by its public
 * calls and by player events in onPlayEvent. It also remembers the last URL, so attachView and
 * resumeOrPlay can restart playback. startPlayUrl is where every start goes through and where
 * failed starts are retried. Player events then drive the progress, duration, buffering, end and
 * error callbacks of the PlayStateListener.
 */
package com.mitera.bradelia.live.util;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.melrotor.lib.tlog.TLog;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.lordera.util.file.FileUtils;

import java.io.File;

public class VodPlayerHelper implements ITXVodPlayListener {

    private static final int PLAY_RESUME = 1;
    private static final int PLAY_PAUSE = 2;
    private static final int PLAY_STOP = 4;

    private TXVodPlayer player;

    private TXVodPlayConfig playConfig;

    /**
     * Holds PLAY_RESUME, PLAY_PAUSE or PLAY_STOP, or 0 before anything has played. isPlaying and
     * isPaused read only this value, never the player.
     */
    private int playState;
    /**
     * Elapsed-realtime moment of the last end-of-playback event, used to hold back buffering
     * callbacks that follow it closely.
     */
    private long lastStopTime;

    /**
     * Cleared by stop but not by release, so after release attachView or resumeOrPlay can start
     * the same URL again.
     */
    private String playUrl;

    /**
     * Both duration and progress are milliseconds copied from the last progress event; they stay 0
     * until one arrives.
     */
    private int duration;

    private int progress;

    private PlayStateListener listener;

    //播放失败时的重试次数
    private int retryCount = 0;

    public VodPlayerHelper(Context context, PlayStateListener listener) {
        initPlayer(context);
        this.listener = listener;
    }

    private void initPlayer(Context context) {
        // The guard keeps a second call from replacing the player and its listener.
        if (player != null) return;
        player = new TXVodPlayer(context);
        playConfig = new TXVodPlayConfig();
        File cacheDir = FileUtils.getCacheDirectory(context);
        if (cacheDir != null) {
            // Cached media goes to a txplayer subfolder of the app cache directory; without a
            // cache directory the config keeps its default.
            playConfig.setCacheFolderPath(cacheDir.getAbsolutePath() + "/" + "txplayer");
        }
        player.setConfig(playConfig);
        player.setRenderMode(1);

        player.setVodListener(this);
        player.setAutoPlay(true);


    }

    public void attachView(TXCloudVideoView videoView) {
        // Attaching a view restarts the remembered URL, so a play call made before any view
        // existed starts once one is attached.
        player.setPlayerView(videoView);
        if (!TextUtils.isEmpty(playUrl)) {
            startPlayUrl(playUrl);
        }
    }

    public void play(String url) {
        playUrl = url;
        // The URL is stored before the null check so attachView or resumeOrPlay can still start it
        // later.
        if (player == null) return;
        startPlayUrl(playUrl);
    }

    public void resumeOrPlay() {
        // Only an explicit pause resumes. Any other state, including stopped after an end event,
        // starts the stored URL from the beginning, and nothing happens if stop has cleared it.
        if (playState == PLAY_PAUSE) {
            resume();
        } else {
            startPlayUrl(playUrl);
        }
    }

    public void stop() {
        setPlayState(PLAY_STOP);
        playUrl = null;
        if (player != null) {
            // The listener is detached before stopping, so events caused by the stop are not
            // delivered; startPlayUrl attaches it again.
            player.setVodListener(null);
            player.stopPlay(false);
        }
    }

    public void resume() {
        setPlayState(PLAY_RESUME);
        if (player != null) {
            player.resume();
        }
    }

    public void pause() {
        setPlayState(PLAY_PAUSE);
        if (player != null) {
            player.pause();
        }
    }

    public void seekTo(long ms) {
        if (player != null) {
            // Converts milliseconds to whole seconds with integer division; for example, 2500 ms
            // seeks to 2 s.
            player.seek(ms / 1000);
        }
    }

    public boolean isPlaying() {
        return playState == PLAY_RESUME;
    }

    public boolean isPaused() {
        return playState == PLAY_PAUSE;
    }

    public int getProgress() {
        return progress;
    }

    public int getDuration() {
        return duration;
    }

    public void release() {
        setPlayState(PLAY_STOP);
        if (player != null) {
            player.setVodListener(null);
            player.stopPlay(true);
        }
    }

    public boolean isSameUrl(String targetUrl) {
        // A null or empty target never matches, even when no URL is stored.
        return !TextUtils.isEmpty(targetUrl) && TextUtils.equals(targetUrl, playUrl);
    }

    private void startPlayUrl(String url) {
        if (url == null || "".equals(url)) return;
        playUrl = url;
        if (player == null) {
            return;
        }
        // Start time, autoplay and listener are set again on every start, because stop and release
        // detach the listener.
        player.setStartTime(0);
        player.setAutoPlay(true);
        player.setVodListener(this);

        int code = player.startPlay(url);
        if (code == 0) {
            //success
            retryCount = 0;
            setPlayState(PLAY_RESUME);
        } else {
            //failure
            retryCount++;
            // Counting from 0, a failing URL is tried three times. Failures 1 and 2 recurse; the
            // third stops the player and leaves the state paused.
            if (retryCount < 3) {
                startPlayUrl(url);        //重新播放
            } else {
                player.stopPlay(true);
                setPlayState(PLAY_PAUSE);
            }
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        switch (event) {
            // Event 2004 has no break and shares the handling of 2013.
            case 2004:
                //开始播放
            case 2013: {
                //点播准备完成
                setPlayState(PLAY_RESUME);
                if (listener != null) {
                    listener.onStarted();
                    // Callers hide their loading progress in onError, so it runs on a start too.
                    listener.onError();
                }
            }
            break;
            case 2005: {
                //播放进度
                progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
            break;
            case 2006: {
                TLog.info("TXPlayerHelper", "TXPlayerHelper PLAY_EVT_PLAY_END");
                //回放结束
                setPlayState(PLAY_STOP);
                lastStopTime = SystemClock.elapsedRealtime();
                if (listener != null) listener.onEnded();
            }
            break;
            case 2007: {
                //正在加载
                if (SystemClock.elapsedRealtime() - lastStopTime > 500) {
                    if (listener != null) listener.onBuffering();
                }
            }
            break;
        }
        // Negative event codes are checked after the switch as failures: the player stops, the
        // state becomes paused and onError fires.
        if (event < 0) {
            player.stopPlay(true);
            //播放失败
            setPlayState(PLAY_PAUSE);
            if (listener != null) listener.onError();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    private void setPlayState(int playerState) {
        playState = playerState;
    }

    public interface PlayStateListener {
        void onBuffering();

        void onProgress(long progress);

        void onError();

        void onStarted();

        void onEnded();
    }
}
