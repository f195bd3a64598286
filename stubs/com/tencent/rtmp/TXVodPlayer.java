package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent LiteAV SDK's on-demand player (vendor SDK with native decoders, not
 * served here). It plays nothing: startPlay reports the SDK's "connect failed" event (-2301) to the
 * listener on the main thread, as the SDK does when a stream can't be opened.
 */
public class TXVodPlayer {
    /** 播放失败：网络断连且重试无效 */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private int renderMode;
    private boolean autoPlay;
    private float startTime;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setStartTime(float seconds) {
        this.startTime = seconds;
    }

    public int startPlay(String url) {
        playing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener l = listener;
                if (l != null) {
                    Bundle param = new Bundle();
                    param.putString("EVT_MSG", "cannot open " + url);
                    l.onPlayEvent(TXVodPlayer.this, PLAY_ERR_NET_DISCONNECT, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
    }

    public void seek(float seconds) {
    }

    public boolean isPlaying() {
        return playing;
    }
}
