/*
 * Eagerly created singleton that launches the call screen and keeps the caller's context and
 * callback; refreshStatus, called from FMLiveDemo.onDestroy, reports result code 1 to the most
 * recently stored callback.
 */
package com.demo;

import android.content.Context;

public class TwlVideoManager {

    private static TwlVideoManager mInstance = new TwlVideoManager();
    Context mContext;
    TwlVideoCallBack callBack;

    private TwlVideoManager() {
    }

    public static TwlVideoManager getInstance() {
        return mInstance;
    }

    public void refreshStatus() {
        if (callBack != null) {
            callBack.onVideoResult(1);
        }
    }

    /**
     * Each call replaces the stored context and callback.
     */
    public void startVideo(Context context, TwlVideoCallBack callBack, String userId, String roomId) {
        this.mContext = context;
        this.callBack = callBack;
        FMLiveDemo.show(mContext, roomId, userId);
    }

    public interface TwlVideoCallBack {

        public void onVideoResult(int resultCode);
    }
}
