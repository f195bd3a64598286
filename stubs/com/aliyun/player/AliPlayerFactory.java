package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * Stand-in for the Aliyun player SDK factory. There is no decoder or VOD service here: the
 * player keeps its settings, and prepare() ends loading and reports an error (state 7, on the
 * main thread) instead of playing, after checking the source as the SDK would.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private static class StandInPlayer implements AliPlayer {
        private static final int STATE_IDLE = 0;
        private static final int STATE_INITIALIZED = 1;
        private static final int STATE_ERROR = 7;

        private final Handler handler = new Handler(Looper.getMainLooper());
        private Object source;
        private boolean mute;
        private boolean released;
        private OnPreparedListener preparedListener;
        private OnErrorListener errorListener;
        private OnLoadingStatusListener loadingListener;
        private OnStateChangedListener stateListener;

        /**
         * Surface and display are ignored here, while the SDK renders video into them.
         */
        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void redraw() {
        }

        @Override
        public void setDataSource(VidAuth source) {
            setSource(source != null && source.getVid() != null && source.getPlayAuth() != null ? source : null);
        }

        @Override
        public void setDataSource(UrlSource source) {
            setSource(source != null && source.getUri() != null ? source : null);
        }

        private void setSource(Object value) {
            source = value;
            notifyState(value != null ? STATE_INITIALIZED : STATE_IDLE);
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        /**
         * Rendering-start, info and completion listeners are dropped here, so unlike the SDK they
         * never fire.
         */
        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
            loadingListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            stateListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
        }

        @Override
        public void enableLog(boolean enable) {
        }

        @Override
        public void setScaleMode(ScaleMode mode) {
        }

        @Override
        public void setSpeed(float speed) {
        }

        @Override
        public void setLoop(boolean loop) {
        }

        @Override
        public void setMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public boolean isMute() {
            return mute;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
        }

        @Override
        public void setCacheConfig(CacheConfig config) {
        }

        @Override
        public void prepare() {
            final String msg;
            if (released) {
                msg = "player released";
            } else if (source == null) {
                msg = "no data source";
            } else {
                msg = "no playback engine in this build";
            }
            if (loadingListener != null) loadingListener.onLoadingBegin();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (loadingListener != null) loadingListener.onLoadingEnd();
                    notifyState(STATE_ERROR);
                    if (errorListener != null) errorListener.onError(new ErrorInfo(msg));
                }
            });
        }

        private void notifyState(int state) {
            if (stateListener != null) stateListener.onStateChanged(state);
        }

        /**
         * start, pause, seekTo and stop do nothing in this stub; the SDK plays, pauses, seeks and
         * stops the media.
         */
        @Override
        public void start() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void seekTo(long position) {
        }

        /**
         * Fixed at 0 here, while the SDK gives the prepared media's length in milliseconds.
         */
        @Override
        public long getDuration() {
            return 0;
        }

        @Override
        public void stop() {
        }

        @Override
        public void release() {
            released = true;
            handler.removeCallbacksAndMessages(null);
        }
    }
}
