/*
 * Previews a locally stored video and hands its path back to the caller as the activity result.
 * Playback starts and loops once the player is prepared, and tapping the video toggles pause and
 * play along with an animated play icon. The back button, the hardware back key and the delete
 * button all end through finishWithResult, which always reports RESULT_OK. Delete clears the path
 * first, so the caller receives a null path. Playback pauses in onPause and is stopped in
 * onDestroy.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;

public class SnsUploadBrowseVideoActivity extends BaseActivity {
    private String videoPath;
    private VideoView videoView;
    private ImageView playIcon;

    /**
     * The caller gets the outcome in its result callback under requestCode, read from the same
     * extra key that finishWithResult writes.
     */
    public static void start(Activity activity, String videoPath, int requestCode) {
        Intent intent = new Intent(activity, SnsUploadBrowseVideoActivity.class);
        intent.putExtra("key_video_local_path", videoPath);
        ActivityUtils.startActivityForResultWithAnim(activity, intent, requestCode, 3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while the preview window is showing, so a looping video is not
        // cut off by the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_sns_upload_browse_video);

        videoPath = getIntent().getStringExtra("key_video_local_path");

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideo();
            }
        });

        videoView = findViewById(R.id.videoPreviewView);
        playIcon = findViewById(R.id.playButton);
        ProgressBar prepareProgressBar = findViewById(R.id.prepareVideoProgress);
        // The spinner stays visible until onVideoPrepared hides it, covering the time the file
        // takes to load.
        prepareProgressBar.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoPath);

        videoView.setOnPreparedListener(mp -> onVideoPrepared(prepareProgressBar, mp));

        videoView.setOnCompletionListener(mp -> onVideoCompleted(mp));

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing shows the play icon with an animation, and resuming hides it and clears
                // that animation so it does not keep running on a hidden view.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.startAnimation(AnimationUtils.loadAnimation(playIcon.getContext(),
                            R.anim.zoom_out_fade_in_slow));
                } else {
                    videoView.start();
                    playIcon.setVisibility(View.GONE);
                    playIcon.clearAnimation();
                }
            }
        });
    }

    private void onVideoPrepared(ProgressBar prepareProgressBar, MediaPlayer mp) {
        // Looping is set here so the preview replays without user action once started.
        mp.setLooping(true);
        prepareProgressBar.setVisibility(View.GONE);
        videoView.start();
    }

    private void onVideoCompleted(MediaPlayer mp) {
        playIcon.setVisibility(View.VISIBLE);
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("key_video_local_path", videoPath);
        setResult(RESULT_OK, intent);
        ActivityUtils.finishActivity(this, 3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through finishWithResult, so a result is set before the
        // activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    private void deleteVideo() {
        // Clearing the path before finishing is how deletion is signalled: the returned extra
        // becomes null.
        videoPath = null;
        finishWithResult();
    }

    private void releaseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }

    private void pauseVideo() {
        if (videoView != null && videoView.isPlaying())
            videoView.pause();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Playback is released before the superclass tears down the activity.
        releaseVideo();
        super.onDestroy();
    }
}
