/*
 * Plays one video passed in the intent as a serialized GetRouter.Video, rendering through a
 * TextureView surface handed to a GetMediaPlayer. The player listener calls updateUi on every
 * state change and periodic update, which redraws the play icons, loading bar, time labels and
 * seek bar from the player's state and position. A controls overlay (coverGroup) toggles on taps
 * and can hide itself after 3000 ms. The playback position is carried across recreation in the
 * saved state, restored once the player reports state 4, and returned to the launching activity as
 * the result on finish.
 */
package com.mitera.bradelia.get;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.Group;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.GetMediaPlayer;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.L;

public class GetVideoPlayActivity extends BaseActivity {
    /**
     * Used only to tag the debug log of position against duration in updateUi.
     */
    private static final String TAG = GetVideoPlayActivity.class.getSimpleName();
    private ImageView      playStatusIcon;
    private ProgressBar    loadingBar;
    private Group          coverGroup;
    private MTextView      elapsedText;
    private MTextView      lengthText;
    private SeekBar        seekBar;
    private ImageView      playStatusIcon2;
    private GetMediaPlayer mediaPlayer;
    /**
     * Position to jump to once playback reaches state 4, in the unit getCurrentPosition returns;
     * restorePosition zeroes it after the single seek.
     */
    private int            savedPosition;
    /**
     * Whether playback should be running: the play buttons toggle on it, onPause pauses only while
     * it is true, and pausePlayback clears it.
     */
    private boolean        shouldAutoResume = true;
    /**
     * Mirrors coverGroup's visibility and is changed only by hideControls and showControls, so the
     * tap handler can toggle between them.
     */
    boolean controlsVisible = false;
    /**
     * Kept as one instance so removeCallbacks on coverGroup can cancel the auto-hide that
     * showControls(true) and the seek handler post.
     */
    private final Runnable hideControlsTask     = this::hideControls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(GetResources.LayoutRes.get_activity_video_play);

        initViews();

        // The video's own position is the default; a saved bundle from a recreation, for example
        // after the orientation button, overrides it.
        savedPosition = getVideo().getPosition();
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("key_video_position");
        }
        // Must run before updateUi, which queries mediaPlayer; the click listeners set up earlier
        // only reach it when tapped.
        initPlayer();

        updateUi();
    }

    private void initViews() {
        TextureView textureView = findViewById(GetResources.IdRes.txv_video);
        playStatusIcon = findViewById(GetResources.IdRes.iv_play_status);
        loadingBar = findViewById(GetResources.IdRes.pb_loading);
        ImageView backIcon = findViewById(GetResources.IdRes.iv_back);
        coverGroup = findViewById(GetResources.IdRes.g_cover);
        elapsedText = findViewById(GetResources.IdRes.tv_ellpased);
        lengthText = findViewById(GetResources.IdRes.tv_length);
        seekBar = findViewById(GetResources.IdRes.sb_play);
        ImageView orientationIcon = findViewById(GetResources.IdRes.iv_orientation);
        playStatusIcon2 = findViewById(GetResources.IdRes.iv_play_status2);

        // Any requested orientation other than portrait, including an unspecified one, switches to
        // portrait; portrait switches to landscape.
        orientationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        View.OnClickListener playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In state 3 a tap calls play; in every other state it pauses or resumes depending
                // on shouldAutoResume.
                if (mediaPlayer.getState(buildMedia()) == 3) {
                    mediaPlayer.play(buildMedia());
                } else {
                    if (shouldAutoResume) {
                        pausePlayback();
                    } else {
                        startPlayback();
                    }
                }
            }
        };
        playStatusIcon.setOnClickListener(playClickListener);
        playStatusIcon2.setOnClickListener(playClickListener);

        textureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any pending auto-hide first, so an older timer cannot hide controls that
                // this tap has just shown.
                coverGroup.removeCallbacks(hideControlsTask);
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControlsTimed();
                }
            }
        });

        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Wraps the current SurfaceTexture; a new texture releases the old Surface before
            // replacing it, and destruction releases and clears it.
            private Surface videoSurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (videoSurface != null) {
                    videoSurface.release();
                }
                videoSurface = new Surface(surface);
                mediaPlayer.setSurface(videoSurface);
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
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls in updateUi also trigger this
                // callback and would otherwise seek to where playback already is.
                if (fromUser) {
                    coverGroup.removeCallbacks(hideControlsTask);
                    int duration = getDuration();
                    if (duration > 0) {
                        // Progress is read as a percentage: 25 with a duration of 200000 gives
                        // 0.25 × 200000 = 50000. No seek happens while the duration is still
                        // unknown (0 or less).
                        float value = progress * 1.0f / 100;
                        int position = (int) (value * duration);
                        mediaPlayer.seekTo(buildMedia(), position);
                        // Restarts the 3000 ms auto-hide after each user seek.
                        coverGroup.postDelayed(hideControlsTask, 3000);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) GetVideoPlayActivity.this);
            }
        });
    }

    private void initPlayer() {
        mediaPlayer = new GetMediaPlayer(this, 1);
        mediaPlayer.init();
        // Both callbacks end in updateUi, so the icons, labels and seek bar follow every state
        // change and periodic tick.
        mediaPlayer.setListener(new GetMediaPlayer.PlayerListener() {
            @Override
            public void onStateChanged(GetMediaPlayer.Media mediaSource, int playState) {
                // State 4 hides the controls and applies any pending savedPosition; state 5 shows
                // them with no auto-hide timer.
                if (playState == 4) {
                    hideControls();
                    restorePosition();
                } else if (playState == 5) {
                    showControls(false);
                }
                updateUi();
            }

            private void restorePosition() {
                if (savedPosition > 0) {
                    //恢复保存的播放进度
                    mediaPlayer.seekTo(buildMedia(), savedPosition);
                    savedPosition = 0;
                }
            }

            @Override
            public void onUpdate(GetMediaPlayer.Media mediaSource, int playState) {
                updateUi();
            }
        });
        // Sets how often onUpdate fires, which is how often the elapsed time and seek bar are
        // redrawn.
        mediaPlayer.setUpdateInterval(500);
    }

    void hideControls() {
        coverGroup.setVisibility(View.GONE);
        controlsVisible = false;
    }

    /**
     * When timed, this posts hideControlsTask, so the overlay disappears 3000 ms later unless a
     * tap or seek removes the task first.
     */
    private void showControls(boolean timed) {
        coverGroup.setVisibility(View.VISIBLE);
        controlsVisible = true;
        if (timed) {
            coverGroup.postDelayed(hideControlsTask, 3000);
        }
    }

    private void showControlsTimed() {
        showControls(true);
    }

    private void updateUi() {
        // States 3, 2 and 5 show the play icons and states 1 and 4 show the suspend icons; any
        // other state leaves the icons as they were.
        int playState = mediaPlayer.getState(buildMedia());
        if (playState == 3
                || playState == 2
                || playState == 5) {
            playStatusIcon.setImageResource(GetResources.DrawableRes.get_icon_play_white_border);
            playStatusIcon2.setImageResource(GetResources.DrawableRes.get_icon_play_white);
        } else if (playState == 1 || playState == 4) {
            playStatusIcon.setImageResource(GetResources.DrawableRes.get_icon_suspend_white_border);
            playStatusIcon2.setImageResource(GetResources.DrawableRes.get_icon_suspend_white);
        }
        loadingBar.setVisibility(playState == 4 ? View.VISIBLE : View.GONE);

        int currentMs = mediaPlayer.getCurrentPosition(buildMedia());
        int durationMs = getDuration();
        lengthText.setText(DateUtil.formatTotalMinuteSecond(durationMs));
        // A negative position or one past the duration resets the bar to 0 and leaves the elapsed
        // label unchanged.
        if (currentMs < 0 || currentMs > durationMs) {
            seekBar.setProgress(0);
        } else {
            // Elapsed time rounds up to a whole second: 12300 gives ceil(12.3) = 13, shown as
            // 13000.
            long rounded = (long) (Math.ceil(currentMs * 1f / 1000) * 1000);
            elapsedText.setText(DateUtil.formatTotalMinuteSecond(rounded));

            L.d(TAG, currentMs + "/" + durationMs);

            // 50000 of 200000 gives 0.25 and progress 25. With both values 0 the division yields
            // NaN, and the int cast turns it into 0.
            float value = currentMs * 1.0f / durationMs;
            seekBar.setProgress((int) (value * 100));
        }
    }

    /**
     * Prefers the length stored with the video and falls back to the player's own duration only
     * when that length is 0 or less.
     */
    private int getDuration() {
        int durationMs = getVideoLengthMs();
        if (durationMs <= 0) {
            durationMs = getMediaDuration();
        }
        return durationMs;
    }

    private int getMediaDuration() {
        return mediaPlayer.getDuration(buildMedia());
    }

    /**
     * The stored length is multiplied by 1000, so 90 becomes 90000.
     */
    private int getVideoLengthMs() {
        return getVideo().getVideoLength() * 1000;
    }

    /**
     * A fresh Media is built on each call from the intent's URL and content id; the player is
     * addressed by these values.
     */
    private GetMediaPlayer.Media buildMedia() {
        return new GetMediaPlayer.Media(getVideo().getVideoUrl(), getVideo().getContentId());
    }

    /**
     * Reads the intent extra on every call instead of caching it in a field.
     */
    private GetRouter.Video getVideo() {
        return (GetRouter.Video) getIntent().getSerializableExtra("key_video");
    }

    @Override
    public void finish() {
        // Hands the current position back as the result, under the same key used for the saved
        // state.
        Intent intent = new Intent();
        intent.putExtra("key_video_position", mediaPlayer.getCurrentPosition(buildMedia()));
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining window focus while in state 3 starts playback and marks it as wanted.
        if (hasFocus && mediaPlayer.getState(buildMedia()) == 3) {
            resumePlayback();
        }
    }

    /**
     * Uses play, whereas startPlayback uses resume; both set the flag so that a later onPause will
     * pause.
     */
    private void resumePlayback() {
        mediaPlayer.play(buildMedia());
        shouldAutoResume = true;
    }

    private void pausePlayback() {
        mediaPlayer.pause(buildMedia());
        shouldAutoResume = false;
    }

    private void startPlayback() {
        mediaPlayer.resume(buildMedia());
        shouldAutoResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pausePlayback also clears the flag, so after returning to the screen the next
        // play-button tap goes through startPlayback.
        if (shouldAutoResume) {
            pausePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Controls are shown on every resume with no auto-hide, until a tap hides them.
        showControls(false);
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class tears the activity down.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onCreate reads back, so a recreated activity continues from here.
        outState.putInt("key_video_position", mediaPlayer.getCurrentPosition(buildMedia()));
    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }
}
