/*
 * Plays a URL with an AliPlayer drawn into a TextureView, which is inflated into this FrameLayout
 * together with a loading ProgressBar. The texture listener wraps each available SurfaceTexture in
 * a Surface and hands it to the player. It releases that Surface when the texture is destroyed.
 * The player is configured muted, looping and cached at construction. Sources reach it through
 * setPlayUrl or setPlayUrlAutoPlay, both via prepareSource, and player callbacks toggle the
 * loading bar and update playState and currentPosition.
 */
package com.mitera.bradelia.module.block.views;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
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

public class VideoPlayView2 extends FrameLayout {
    /**
     * Same behaviour as VideoPlayView, but renders into a TextureView. It has no pause, start or
     * host-lifecycle methods; its host calls release() when done, after which nothing plays.
     */
    private static final String TAG = VideoPlayView2.class.getSimpleName();

    private int playState = 0;
    private int stateBeforePause = 0;
    private ProgressBar loadingBar;
    private AliPlayer player;
    private TextureView textureView;
    private long currentPosition = 0;
    private OnRenderingStartListener renderingStartListener;
    /**
     * Surface wrapping the current SurfaceTexture; this view owns it. It is null until a texture
     * becomes available while the player exists, and null again once the texture is destroyed.
     */
    private Surface surface;

    public VideoPlayView2(Context context) {
        super(context);
        init();
    }

    public VideoPlayView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated first so the lookups below and in initSurface find the progress bar and texture
        // view.
        inflate(getContext(), R.layout.view_video_player2, this);

        loadingBar = findViewById(R.id.pb_play_loading);

        initSurface();
        initPlayer();
    }

    private void initSurface() {
        textureView = findViewById(R.id.sv_player);
        // Non-opaque, so whatever lies behind the view shows through where no video frame has been
        // drawn.
        textureView.setOpaque(false);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                Log.d(TAG, " surfaceCreated = surfaceHolder = " + surfaceTexture);
                if (player != null) {
                    // A Surface is created only while a player exists, and it is released in
                    // onSurfaceTextureDestroyed.
                    surface = new Surface(surfaceTexture);
                    player.setSurface(surface);
                    player.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                Log.d(TAG, " surfaceChanged surfaceHolder = " + surfaceTexture + " ,  width = " + width + " , height = " + height);
                if (player != null) {
                    // Asks the player to repaint at the new texture size.
                    player.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Log.d(TAG, " surfaceDestroyed = surfaceHolder = " + surfaceTexture);
                if (player != null) {
                    // The player is detached first, so it stops drawing before the Surface is
                    // released.
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true tells TextureView to release the SurfaceTexture itself, and
                // nothing is rendered into it afterwards.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    private void initPlayer() {
        // Uses the application context, so the player does not hold this view's context.
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        player.enableLog(true);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_TO_FILL);
        player.setSpeed(1.0f);
        player.setLoop(true);
        player.setMute(true);

        // The cache config is applied only when a cache directory exists, under its video
        // subfolder; with null the player runs uncached by this config.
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
                // Relays rendering start to the host listener through onRenderingStart3, if one is
                // set.
                if (renderingStartListener != null)
                    renderingStartListener.onRenderingStart3();
            }
        });

        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                // Loading begin and end toggle the progress bar; progress values are ignored.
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
                playState = state;
            }
        });

        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // Only CurrentPosition info updates the stored position, which
                    // getmCurrentPosition returns; it is 0 before any report.
                    currentPosition = infoBean.getExtraValue();
                }
            }
        });
    }

    public void setPlayUrlAutoPlay(String url) {
        if (player != null) {
            // Autoplay must be set before prepare, so playback begins as soon as the source is
            // prepared.
            player.setAutoPlay(true);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        prepareSource(urlSource);

        playState = 3;
    }

    public void setPlayUrl(String url) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        // Leaves the autoplay flag as it is, so whether this source starts on its own depends on
        // earlier calls.
        prepareSource(urlSource);

        playState = 4;
    }


    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }

    public void release() {
        if (player != null) {
            // Detaches the Surface before release. The Surface itself is released later in
            // onSurfaceTextureDestroyed, which skips the player call once player is null.
            player.setSurface(null);
            player.release();
            player = null;
        }
    }

    public void prepareSource(UrlSource urlSource) {
        // After release this returns early, so both setPlayUrl methods then only write playState.
        if (player == null)
            return;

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
        void onRenderingStart3();
    }
}
