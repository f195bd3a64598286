package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

/**
 * Stand-in for the Aliyun player SDK's player interface (listeners used by the app).
 */
public interface IPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
