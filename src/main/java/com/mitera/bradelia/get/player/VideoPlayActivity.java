/*
 * Full-screen player for one VideoConfig. onCreate checks the config from the intent, wires the
 * controls to a single GetMediaPlayer, and playCurrent starts the video at index. After that,
 * player callbacks drive the screen. The first PLAYING state applies the pending start offset,
 * COMPLETED either loops or advances, and every state change or periodic update refreshes the
 * controls through updateUi. The TextureView surface is handed to the player when it appears and
 * released when it is destroyed. finish returns the position in seconds when the config asks for
 * it.
 */
package com.mitera.bradelia.get.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.export.player.VideoBean;
import com.mitera.bradelia.get.export.player.VideoConfig;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.utils.DateUtil;
import com.zalsara.lbase.util.LList;

/**
 * 全屏播放器（路由 /path_player，GetRouter.openVideoPlayer）：播放配置（key_video_config）里当前序号的视频，
 * 从它的进度（秒）开始；配置允许拖动时进度条可拖，循环时放完从头再放，否则放下一条；
 * 配置要带回进度时，关闭时把当前进度（秒）放在 key_video_progress 里返回
 */
public class VideoPlayActivity extends BaseActivity {

    public static final String KEY_CONFIG = "key_video_config";
    public static final String KEY_PROGRESS = "key_video_progress";

    private VideoConfig config;
    private int index;
    private GetMediaPlayer player;
    private GetMediaPlayer.Media media;
    private ImageView playIcon;
    private View loading;
    private TextView elapsedText;
    private TextView lengthText;
    private SeekBar seekBar;
    /**
     * Pending start offset in milliseconds. playCurrent sets it and the first PLAYING state clears
     * it to 0; 0 means no seek.
     */
    private int startPosition;
    private Surface videoSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (VideoConfig) getIntent().getSerializableExtra(KEY_CONFIG);
        // A missing config, or an index for which getElement finds no video, closes the screen
        // before any view or player exists. This is why finish, onPause and onDestroy check player
        // for null.
        if (config == null || LList.getElement(config.videos, config.index) == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.get_activity_player);
        playIcon = findViewById(R.id.iv_play_status);
        loading = findViewById(R.id.pb_loading);
        elapsedText = findViewById(R.id.tv_ellpased);
        lengthText = findViewById(R.id.tv_length);
        seekBar = findViewById(R.id.sb_play);
        // When the config forbids seeking, the bar only displays progress.
        seekBar.setEnabled(config.seek);
        findViewById(R.id.iv_back).setOnClickListener(v -> ActivityUtils.finishActivity((Context) this));
        playIcon.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause(media);
            } else {
                player.play(media);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress is treated as a percentage of the duration, matching what updateUi
                // writes. For example, 40 on a 90000 ms video seeks to 36000 ms. The duration
                // check avoids seeking before the media reports its length.
                if (fromUser && player.getDuration(media) > 0) {
                    player.seekTo(media, (int) (progress / 100f * player.getDuration(media)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        ((TextureView) findViewById(R.id.txv_video)).setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The Surface is kept in a field so onSurfaceTextureDestroyed can release it.
                videoSurface = new Surface(surface);
                player.setSurface(videoSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (videoSurface != null) {
                    videoSurface.release();
                    videoSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself once this
                // callback returns.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        player = new GetMediaPlayer(this, 1);
        player.init();
        player.setUpdateInterval(500);
        player.setListener(new GetMediaPlayer.PlayerListener() {
            @Override
            public void onStateChanged(GetMediaPlayer.Media source, int state) {
                // The offset is applied only after playback has started, then cleared. A later
                // PLAYING state, such as resuming after a pause, therefore does not jump back
                // again.
                if (state == GetMediaPlayer.STATE_PLAYING && startPosition > 0) {
                    player.seekTo(media, startPosition);
                    startPosition = 0;
                } else if (state == GetMediaPlayer.STATE_COMPLETED) {
                    // onCompleted may start other media before updateUi runs, so the UI then
                    // reflects the new media.
                    onCompleted();
                }
                updateUi();
            }

            @Override
            public void onUpdate(GetMediaPlayer.Media source, int state) {
                updateUi();
            }
        });
        index = config.index;
        playCurrent();
    }

    private void playCurrent() {
        VideoBean video = config.videos.get(index);
        // The video's progress is in seconds; for example, 12 s becomes 12000 ms.
        startPosition = (int) (video.progress * 1000);
        media = new GetMediaPlayer.Media(video.url, video.url);
        // Shows the configured duration (seconds converted to ms) until updateUi gets a positive
        // duration from the player.
        lengthText.setText(DateUtil.formatTotalMinuteSecond(video.duration * 1000L));
        player.play(media);
        updateUi();
    }

    private void onCompleted() {
        // Looping replays the same media. Otherwise the next video plays. On the last video
        // nothing is started and the player stays completed.
        if (config.loop) {
            player.play(media);
        } else if (index + 1 < LList.getCount(config.videos)) {
            index++;
            playCurrent();
        }
    }

    private void updateUi() {
        int state = player.getState(media);
        loading.setVisibility(state == GetMediaPlayer.STATE_LOADING ? View.VISIBLE : View.GONE);
        playIcon.setImageResource(state == GetMediaPlayer.STATE_PLAYING
                ? GetResources.DrawableRes.get_icon_suspend_white : GetResources.DrawableRes.get_icon_play_white);
        int duration = player.getDuration(media);
        int position = player.getCurrentPosition(media);
        // Before the player reports a duration, the length text and seek bar are left unchanged.
        if (duration > 0) {
            lengthText.setText(DateUtil.formatTotalMinuteSecond(duration));
            // The long multiplication keeps long videos from overflowing int. For example, 30000
            // of 120000 ms gives 25.
            seekBar.setProgress((int) (position * 100L / duration));
        }
        elapsedText.setText(DateUtil.formatTotalMinuteSecond(position));
    }

    @Override
    public void finish() {
        // config is null when the early exit in onCreate calls finish, so no result is set in that
        // case.
        if (config != null && config.backProgress && player != null) {
            Intent data = new Intent();
            // Integer division truncates milliseconds to whole seconds; for example, 65400 ms is
            // returned as 65.
            data.putExtra(KEY_PROGRESS, player.getCurrentPosition(media) / 1000L);
            setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause(media);
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
