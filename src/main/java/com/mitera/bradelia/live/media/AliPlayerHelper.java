/*
 * Wraps one AliPlayer for URL playback: the constructor creates and configures the player, sets up
 * a disk cache when a cache directory exists, and turns the player's rendering, loading, state,
 * info and completion events into calls on a single PlayerCallback. Control methods forward to the
 * player only while it exists. After release() the field is null, so those calls do nothing. The
 * last reported state and position are kept in fields, so isPlaying() and getPosition() answer
 * without querying the player. bindSurface() ties the player's display to a SurfaceView's
 * lifecycle.
 */
package com.mitera.bradelia.live.media;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.melrotor.lib.tlog.TLog;
import com.lordera.util.file.FileUtils;

import java.io.File;

public class AliPlayerHelper {

    private Context context;
    private String url;
    private AliPlayer player;
    private PlayerCallback callback;
    /**
     * Last known playback position. It is updated from the player's position reports and also set
     * right away by seekTo.
     */
    private long position = 0;
    /**
     * Holds the last state value the player reported, or 6 after completion. isPlaying compares it
     * against 3.
     */
    private int playerState = 0;
    private int bufferState = 0;

    public AliPlayerHelper(Context context, PlayerCallback callback) {
        this.context = context;
        this.callback = callback;
        this.player = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        this.player.enableLog(false);
        this.player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        this.player.setSpeed(1.0f);
        this.player.setLoop(false);
        File dir = FileUtils.getCacheDirectory(context);
        // Without a cache directory, no cache config is set on the player.
        if (null != dir) {
            String path = dir.getAbsolutePath() + "/video";
            CacheConfig cacheConfig = new CacheConfig();
            cacheConfig.mEnable = true;
            cacheConfig.mDir = path;
            // The cache sits in a "video" subfolder of the app cache directory, with a 300 MB size
            // limit and a 600 second duration limit.
            cacheConfig.mMaxSizeMB = 300;
            cacheConfig.mMaxDurationS = 600;
            this.player.setCacheConfig(cacheConfig);
        }
        this.player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                AliPlayerHelper.this.callback.onRenderStart();
            }
        });
        this.player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener()  {
            @Override
            public void onLoadingBegin() {
                // Loading events and the state listener below both call onBufferStart and
                // onBufferEnd, so the callback can get these calls from either source.
                AliPlayerHelper.this.callback.onBufferStart();
            }
            @Override
            public void onLoadingProgress(int percent, float kbps) {
                AliPlayerHelper.this.callback.onProgress(percent, kbps);
            }
            @Override
            public void onLoadingEnd() {
                AliPlayerHelper.this.callback.onBufferEnd();
            }
        });
        this.player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // The state is stored before the checks, so isPlaying sees every state and not
                // just the two that raise callbacks.
                playerState = newState;
                if (newState == 2) {
                    AliPlayerHelper.this.callback.onBufferStart();
                }
                else if (newState == 3) {
                    AliPlayerHelper.this.callback.onBufferEnd();
                }
            }
        });
        this.player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // Only CurrentPosition info is handled; its extra value becomes the cached
                    // position.
                    position = infoBean.getExtraValue();
                    AliPlayerHelper.this.callback.onPosition(position);
                }
            }
        });
        this.player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Completion is recorded as 6, so isPlaying returns false until the player reports
                // another state.
                playerState = 6;
                AliPlayerHelper.this.callback.onComplete();
            }
        });

    }

    public void pause() {
        if (null != this.player) {
            this.player.pause();
        }
    }

    public void start() {
        if (null != this.player) {
            this.player.start();
        }
    }

    public void seekTo(long position) {
        if (null != this.player) {
            // Cached before seeking, so getPosition returns the target at once instead of waiting
            // for the next position report.
            this.position = position;
            this.player.seekTo(position);
        }
    }

    public long getPosition() {
        return this.position;
    }

    public long getDuration() {
        // Returns 0 once the player has been released.
        return (null != this.player) ? this.player.getDuration() : 0;
    }

    public boolean isPlaying() {
        return ((null != this.player) && (this.playerState == 3));
    }

    public void playUrl(String url) {
        if (null != this.player) {
            // With auto-play on, playback starts when prepare finishes. Calling setUrl alone only
            // prepares and keeps the last auto-play setting.
            this.player.setAutoPlay(true);
        }
        setUrl(url);
    }

    public void setUrl(String url) {
        this.url = url;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        prepareSource(urlSource);
    }

    public void prepareSource(UrlSource source) {
        if (null == this.player) {
            return;
        }
        // The source must be set before prepare. A released helper ignores the call, but setUrl
        // still records the url.
        this.player.setDataSource(source);
        this.player.prepare();
    }

    public void release() {
        if (null != this.player) {
            player.release();
            // Cleared so later calls, including the surface callbacks, skip the released player.
            player = null;
        }
    }

    public void bindSurface(SurfaceView surfaceView) {
        // The callback reads the player field each time it fires, so a surface event after
        // release() does nothing.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
                TLog.debug("AliPlayerHelper", " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (null != player) {
                    // The display is attached on creation and redrawn so the current frame shows.
                    // On destroy it is set back to null.
                    player.setDisplay(surfaceHolder);
                    player.redraw();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int w, int h) {
                TLog.debug("AliPlayerHelper", " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + w +  " , height = " +h);
                if (null != player) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                TLog.debug("AliPlayerHelper", " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
                if (null != player) {
                    player.setDisplay(null);
                }
            }
        });
    }

    public interface PlayerCallback {
        void onBufferStart();
        void onProgress(int percent, float kbps);
        void onPosition(long position);
        void onBufferEnd();
        void onRenderStart();
        void onComplete();
    }
}
