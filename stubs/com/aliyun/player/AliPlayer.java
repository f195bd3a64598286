package com.aliyun.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/**
 * Stand-in for the Aliyun player SDK's player.
 */
public interface AliPlayer extends IPlayer {
    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setDataSource(VidAuth source);

    void setDataSource(UrlSource source);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnRenderingStartListener(OnRenderingStartListener listener);

    void setOnLoadingStatusListener(OnLoadingStatusListener listener);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void enableLog(boolean enable);

    void setScaleMode(ScaleMode mode);

    void setSpeed(float speed);

    void setLoop(boolean loop);

    void setMute(boolean mute);

    boolean isMute();

    void setAutoPlay(boolean autoPlay);

    void setCacheConfig(CacheConfig config);

    void prepare();

    void start();

    void pause();

    void seekTo(long position);

    long getDuration();

    void stop();

    void release();
}
