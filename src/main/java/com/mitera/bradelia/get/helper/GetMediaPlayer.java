/*
 * Wraps one lazily created MediaPlayer that handles one Media at a time. load() stops the current
 * media, keeps a copy of the new one and prepares it asynchronously. The prepared callback applies
 * any pending seek, then starts playback or pauses depending on playWhenPrepared. Every state
 * change goes through changeState, which notifies both listeners and, while playing with a
 * positive update interval, schedules progress ticks on the main thread. Queries about a Media
 * that is not current return idle or 0.
 */
package com.mitera.bradelia.get.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.mitera.bradelia.window.floatwindow.AudioFocusHelper;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LText;

/**
 * 社区内容的音视频播放：一次只放一个 Media（url + 内容 id），按 Media 查询状态、进度。
 * 状态：1 播放中，2 暂停，3 未开始（或已停止、出错），4 加载中，5 播放完成
 */
public class GetMediaPlayer {
    private static final String TAG = "GetMediaPlayer";

    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_IDLE = 3;
    public static final int STATE_LOADING = 4;
    public static final int STATE_COMPLETED = 5;

    private final Context context;
    /** 1 视频页，2 音频，3 列表内视频 */
    private final int type;
    private final AudioFocusHelper focusHelper;
    /**
     * Main-looper handler, so progress ticks and their listener calls run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayer player;
    private Media current;
    private int state = STATE_IDLE;
    /**
     * Decides whether the prepared callback starts playback or only pauses; pausing during loading
     * clears it.
     */
    private boolean playWhenPrepared;
    /**
     * Seek requested while loading and applied once prepared; -1 means none, and only values above
     * 0 are applied.
     */
    private int pendingSeek = -1;
    /**
     * Kept so that a player created later by init also gets the surface.
     */
    private Surface surface;
    private MediaStateListener mediaStateListener;
    private PlayerListener listener;
    private long updateInterval;

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (current == null) {
                return;
            }
            if (listener != null) {
                listener.onUpdate(current, state);
            }
            if (mediaStateListener != null) {
                mediaStateListener.onRefreshUi(current, state);
            }
            // Reposts itself only while playing, so any other state ends the ticks.
            if (state == STATE_PLAYING && updateInterval > 0) {
                handler.postDelayed(this, updateInterval);
            }
        }
    };

    public GetMediaPlayer(Context context, int type) {
        this(context, type, null);
    }

    public GetMediaPlayer(Context context, int type, AudioFocusHelper focusHelper) {
        this.context = context;
        this.type = type;
        this.focusHelper = focusHelper;
    }

    public void init() {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                if (pendingSeek > 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                if (playWhenPrepared) {
                    start();
                } else {
                    changeState(STATE_PAUSED);
                }
            });
            player.setOnCompletionListener(mp -> changeState(STATE_COMPLETED));
            player.setOnErrorListener((mp, what, extra) -> {
                L.e(TAG, "play error " + what + "/" + extra + " " + current);
                changeState(STATE_IDLE);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            if (surface != null) {
                player.setSurface(surface);
            }
        }
    }

    public void setMediaStateListener(MediaStateListener mediaStateListener) {
        this.mediaStateListener = mediaStateListener;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setUpdateInterval(long updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /**
     * 准备一个 Media；play 为 true 时准备好即播放
     */
    public void load(Media media, boolean play) {
        if (media == null || LText.empty(media.url)) {
            return;
        }
        // The same media already playing, paused, loading or completed is not reloaded, and the
        // play flag is ignored; play() handles restarting it.
        if (media.equals(current) && state != STATE_IDLE) {
            return;
        }
        init();
        stopCurrent();
        // A copy is kept because Media.set lets a caller change its own instance; current stays
        // fixed.
        current = new Media(media.url, media.id);
        playWhenPrepared = play;
        try {
            // reset puts the player back to its initial state so a new data source can follow the
            // previous one.
            player.reset();
            player.setDataSource(media.url);
            changeState(STATE_LOADING);
            player.prepareAsync();
        } catch (Exception e) {
            L.e(TAG, "load " + media + ": " + e);
            // For example, if setDataSource throws, the media is left idle.
            changeState(STATE_IDLE);
        }
    }

    public void play(Media media) {
        if (media == null) {
            return;
        }
        if (media.equals(current)) {
            if (state == STATE_PAUSED || state == STATE_COMPLETED) {
                start();
                return;
            }
            if (state == STATE_PLAYING || state == STATE_LOADING) {
                // While loading, this makes the prepared callback start playback.
                playWhenPrepared = true;
                return;
            }
        }
        load(media, true);
    }

    private void start() {
        if (focusHelper != null) {
            // Focus is requested before every start; with no helper, none is requested.
            focusHelper.requestFocus();
        }
        try {
            player.start();
            changeState(STATE_PLAYING);
        } catch (IllegalStateException e) {
            // start throws on a player that is not in a startable state, and the media then reads
            // as idle.
            changeState(STATE_IDLE);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            player.pause();
            changeState(STATE_PAUSED);
        } else if (state == STATE_LOADING) {
            // Stops prepare from starting playback: the state stays loading and becomes paused
            // once prepared.
            playWhenPrepared = false;
        }
    }

    public void pause(Media media) {
        if (media != null && media.equals(current)) {
            pause();
        }
    }

    public void resume() {
        if (state == STATE_PAUSED && current != null) {
            start();
        }
    }

    public void resume(Media media) {
        if (media != null && media.equals(current)) {
            resume();
        }
    }

    public void seekTo(int position) {
        if (current == null) {
            return;
        }
        if (state == STATE_LOADING) {
            // Kept until the prepared callback applies it.
            pendingSeek = position;
        } else if (state != STATE_IDLE) {
            // Applied when playing, paused or completed; idle ignores the seek.
            player.seekTo(position);
        }
    }

    public void seekTo(Media media, int position) {
        if (media != null && media.equals(current)) {
            seekTo(position);
        }
    }

    public void stop() {
        stopCurrent();
        current = null;
    }

    private void stopCurrent() {
        // Only a media that is not idle is stopped, and an IllegalStateException from stop is
        // ignored.
        if (current != null && state != STATE_IDLE) {
            Media media = current;
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            // Listeners receive idle for the stopped media while it is still current.
            changeState(STATE_IDLE);
            current = media;
        }
        // Focus is given up on every call, even when nothing was playing.
        if (focusHelper != null) {
            focusHelper.abandonFocus();
        }
    }

    public void releaseMedia(Media media) {
        if (media != null && media.equals(current)) {
            stop();
        }
    }

    public void release() {
        // Pending ticks are removed before stopping so none fire after release.
        handler.removeCallbacks(updateTask);
        stop();
        if (player != null) {
            player.release();
            // Nulled so that the next load's init creates a fresh MediaPlayer.
            player = null;
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getState(Media media) {
        return media != null && media.equals(current) ? state : STATE_IDLE;
    }

    public int getDuration() {
        // Idle and loading report 0 without asking the player.
        return current == null || state == STATE_IDLE || state == STATE_LOADING ? 0 : player.getDuration();
    }

    public int getDuration(Media media) {
        return media != null && media.equals(current) ? getDuration() : 0;
    }

    public int getCurrentPosition(Media media) {
        if (media == null || !media.equals(current) || state == STATE_IDLE || state == STATE_LOADING) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    private void changeState(int newState) {
        // The state changes even with no current media, but listeners are told only when there is
        // one.
        state = newState;
        Media media = current;
        if (media == null) {
            return;
        }
        if (listener != null) {
            listener.onStateChanged(media, newState);
        }
        if (mediaStateListener != null) {
            mediaStateListener.onMediaStateChange(media, newState);
        }
        // Any queued tick is cancelled first, so at most one is pending.
        handler.removeCallbacks(updateTask);
        if (newState == STATE_PLAYING && updateInterval > 0) {
            handler.postDelayed(updateTask, updateInterval);
        }
    }

    /**
     * 一个媒体：同一 url 与内容 id 视为同一个
     */
    public static class Media {
        private String url;
        private String id;

        public Media(String url, String id) {
            set(url, id);
        }

        /** 条目复用时换成新的 url 与内容 id */
        public void set(String url, String id) {
            this.url = url;
            this.id = id;
        }

        public String getMediaUrl() {
            return url;
        }

        public String getId() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Media)) return false;
            Media media = (Media) o;
            // Equal only when both url and id match, with nulls compared through LText.equal.
            return LText.equal(url, media.url) && LText.equal(id, media.id);
        }

        @Override
        public int hashCode() {
            // Built from the same two fields as equals, so equal media hash alike.
            return (url == null ? 0 : url.hashCode()) * 31 + (id == null ? 0 : id.hashCode());
        }

        @Override
        public String toString() {
            return "Media{" + id + ", " + url + "}";
        }
    }

    public interface MediaStateListener {
        void onMediaStateChange(Media media, int code);

        void onRefreshUi(Media media, int code);
    }

    public interface PlayerListener {
        void onStateChanged(Media media, int playState);

        void onUpdate(Media media, int playState);
    }
}
