package com.aliyun.player;

import android.view.Surface;

import com.aliyun.player.source.VidAuth;

/**
 * Stand-in for the Aliyun player SDK's VOD player.
 */
public interface AliPlayer extends IPlayer {
    void setSurface(Surface surface);

    void setDataSource(VidAuth source);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void prepare();

    void start();

    void pause();

    void stop();

    void release();
}
