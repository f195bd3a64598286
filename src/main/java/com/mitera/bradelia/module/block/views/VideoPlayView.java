/*
 * Wraps an AliPlayer in a FrameLayout that inflates a layout holding a SurfaceView and a loading
 * ProgressBar. Construction registers the surface callbacks first and then builds a muted, looping
 * player with an on-disk cache. The surface callbacks attach and detach the player's display as
 * the surface comes and goes. The host gives a URL through setPlayUrl or setPlayUrlAutoPlay, which
 * both go through prepareSource, and drives pausing through onHostPause and onHostResume. Player
 * callbacks keep playState and currentPosition current and toggle the loading bar; after release
 * every public method that touches the player does nothing.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.source.UrlSource;
import com.mitera.bradelia.R;
import com.lordera.util.file.FileUtils;

import java.io.File;

/**
 * 用于视频播放
 */

public class VideoPlayView extends FrameLayout {
    private static final String TAG = VideoPlayView.class.getSimpleName();

    /**
     * Last state number reported by the player's state callback, or the 3 or 4 written by
     * setPlayUrlAutoPlay and setPlayUrl; 0 until one of these happens.
     */
    private int playState = 0;
    /**
     * Snapshot of playState taken in onHostPause; onHostResume reads it to decide whether to call
     * start.
     */
    private int stateBeforePause = 0;
    private ProgressBar loadingBar;
    private AliPlayer player;
    private SurfaceView surfaceView;
    /**
     * Last value reported through the CurrentPosition info callback; stays 0 until the player
     * reports one.
     */
    private long currentPosition = 0;
    /**
     * Optional host listener set by setOnRenderingStartListener; may be null.
     */
    private OnRenderingStartListener renderingStartListener;

    public VideoPlayView(Context context) {
        super(context);
        init();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated first, because the findViewById calls here and in
        // initSurface look up views inside it.
        inflate(getContext(), R.layout.view_video_player, this);

        loadingBar = findViewById(R.id.pb_play_loading);

        // Each surface callback checks player for null, so surface events that arrive after
        // release are ignored.
        initSurface();
        initPlayer();
    }

    private void initSurface() {
        surfaceView = findViewById(R.id.sv_player);
        // Android applies both z-order settings only if they are made before the view is attached
        // to a window; init runs from the constructor, so they are.
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceHolder);
                if (player != null) {
                    // The player is bound to each newly created holder, and redraw asks it to
                    // paint again into that surface.
                    player.setDisplay(surfaceHolder);
                    player.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceHolder + " ,  width = " + width + " , height = " + height);
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceHolder);
                if (player != null) {
                    // Detaches the display so the player keeps no destroyed surface;
                    // surfaceCreated binds a new one later.
                    player.setDisplay(null);
                }
            }
        });
    }

    private void initPlayer() {
        // Uses the application context, so the player does not hold this view's context.
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        player.enableLog(true);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        player.setSpeed(1.0f);
        // Looping stays on for the life of the player; sound starts off and only setMute changes
        // it.
        player.setLoop(true);
        player.setMute(true);

        // The cache config is applied only when a cache directory exists, under its video
        // subfolder; with null the player runs without this config.
        File cacheDir = FileUtils.getCacheDirectory(getContext());
        if (cacheDir != null) {
            String cachePath = cacheDir.getAbsolutePath() + "/video";
            CacheConfig cacheConfig = new CacheConfig();
            cacheConfig.mEnable = true;
            // 设置缓存目录
            cacheConfig.mDir = cachePath;
            // 设置缓存大小，单位为MB
            cacheConfig.mMaxSizeMB = 300;
            // 设置缓存的最大时长，单位为秒
            cacheConfig.mMaxDurationS = 600;
            player.setCacheConfig(cacheConfig);
        }

        player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Relays the player's rendering-start event to the host listener, if one is set.
                if (renderingStartListener != null)
                    renderingStartListener.onRenderingStart2();
            }
        });

        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            // Shows the bar while the player is loading and hides it in onLoadingEnd; progress
            // updates are ignored.
            @Override
            public void onLoadingBegin() {
                loadingBar.setVisibility(VISIBLE);
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                loadingBar.setVisibility(GONE);
            }
        });

        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                // Replaces any 3 or 4 written by the setPlayUrl methods, so onHostPause captures
                // whichever value was written last.
                playState = state;
            }
        });

        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only CurrentPosition info is kept; every other info code is ignored.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    currentPosition = infoBean.getExtraValue();
                }
            }
        });
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setPlayUrlAutoPlay(String url) {
        if (player != null) {
            // Autoplay has to be on before prepare, so the player starts by itself once prepared.
            player.setAutoPlay(true);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        prepareSource(urlSource);

        // Written after prepare is requested; any state callback that arrives afterwards replaces
        // it.
        playState = 3;
    }

    public void setPlayUrl(String url) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        prepareSource(urlSource);

        // Autoplay is left as it is, and 4 is the value onHostResume checks. Example: setPlayUrl,
        // then onHostPause with no state callback in between gives stateBeforePause 4, so
        // onHostResume does not call start.
        playState = 4;
    }

    public void onHostPause() {
        if (player == null) {
            return;
        }

        // Captured before pause() is called, so it holds the state from before this pause.
        stateBeforePause = playState;
        pause();
    }

    public void onHostResume() {
        if (player == null) {
            return;
        }

        // 暂停前不是状态 4 时才恢复播放
        if (stateBeforePause != 4)
            start();
    }

    public boolean isMute() {
        // Returns false after release, and also whenever the player reports sound on.
        return player != null && player.isMute();
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }

    public void release() {
        if (player != null) {
            // The display is detached before release. Nulling player turns every guarded method
            // into a no-op, and a second release call does nothing.
            player.setDisplay(null);
            player.release();
            player = null;
        }
    }

    public void prepareSource(UrlSource urlSource) {
        if (player == null)
            return;

        // Sets the source and starts preparing; whether playback then begins depends on the
        // autoplay flag.
        player.setDataSource(urlSource);
        player.prepare();
    }

    public long getmCurrentPosition() {
        return currentPosition;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        this.renderingStartListener = listener;
    }

    /**
     * Host callback invoked from the player's rendering-start event.
     */
    public interface OnRenderingStartListener {
        void onRenderingStart2();
    }
}
