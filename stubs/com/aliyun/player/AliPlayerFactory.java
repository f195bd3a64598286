package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.VidAuth;

/**
 * Stand-in for the Aliyun player SDK factory. There is no VOD service or decoder here: the
 * player keeps its state, and prepare() reports an error (on the main thread) instead of
 * loading the video, after checking the source as the SDK would.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInPlayer();
    }

    private static class StandInPlayer implements AliPlayer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private VidAuth source;
        private OnPreparedListener preparedListener;
        private OnErrorListener errorListener;
        private boolean released;

        @Override
        public void setSurface(Surface surface) {
        }

        @Override
        public void setDataSource(VidAuth source) {
            this.source = source;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void prepare() {
            final String msg;
            if (released) {
                msg = "player released";
            } else if (source == null || source.getVid() == null || source.getPlayAuth() == null) {
                msg = "no data source";
            } else {
                msg = "no VOD playback service in this build";
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) errorListener.onError(new ErrorInfo(msg));
                }
            });
        }

        @Override
        public void start() {
        }

        @Override
        public void pause() {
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
