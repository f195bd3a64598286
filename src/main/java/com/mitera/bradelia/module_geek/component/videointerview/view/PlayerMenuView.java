/*
 * Draws a panel of playback controls over a video and reports user actions to one
 * PlayerMenuListener. Callers call setPlaying once playback starts, then call updateProgress with
 * total length and position in milliseconds. The view shows both as text and drives the seek bar
 * in whole seconds. Play-button taps flip an internal state between playing and paused and call
 * onPause or onResume, releasing the seek bar calls onSeek, and the close button calls onClose.
 * Tapping the panel itself shows or hides the bottom bar and close button, and showLoading and
 * hideLoading toggle a spinner.
 */
package com.mitera.bradelia.module_geek.component.videointerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitera.bradelia.module_geek.GeekResourceIds;
import com.mitera.bradelia.utils.DateUtil;

/**
 * 播放器菜单面板
 */
public class PlayerMenuView extends FrameLayout {

    /**
     * Callbacks for user actions; each call site checks for a null listener, so none fire until
     * setOnPlayStateChange is given one.
     */
    public interface PlayerMenuListener {

        void onPause();

        void onSeek(long value);

        void onResume();

        void onClose();
    }

    private ImageView closeButton;
    private ProgressBar loadingBar;
    private LinearLayout bottomLayout;
    private ImageView playButton;
    private TextView positionText, durationText;
    private SeekBar seekBar;

    private PlayerMenuListener listener;

    /**
     * Set while the user drags the seek bar; updateProgress leaves the thumb alone while it is
     * set.
     */
    private boolean isTracking;

    /**
     * 0 until setPlaying is first called, 1 while playing, 2 while paused; in state 0 the play
     * button ignores taps.
     */
    private int playState = 0;

    public PlayerMenuView(Context context) {
        super(context);
        initViews();
    }

    public PlayerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates the layout into this FrameLayout and caches its child views; every other method
        // relies on these fields being set here.
        inflate(getContext(), GeekResourceIds.LayoutRes.geek_view_player_menu, this);
        closeButton = findViewById(GeekResourceIds.IdRes.iv_close);
        loadingBar = findViewById(GeekResourceIds.IdRes.pb_play_loading);
        bottomLayout = findViewById(GeekResourceIds.IdRes.ll_play_bottom);
        playButton = findViewById(GeekResourceIds.IdRes.iv_play);
        positionText = findViewById(GeekResourceIds.IdRes.tv_play_position);
        durationText = findViewById(GeekResourceIds.IdRes.tv_play_duration);
        seekBar = findViewById(GeekResourceIds.IdRes.sb_play);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom bar's visibility decides the toggle and the close button copies it,
                // so the two show and hide together.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    bottomLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State and icon change before the listener is notified, so the button reflects
                // the new state even when no listener is set; the icon shows what the next tap
                // will do.
                if (playState == 1) {
                    playState = 2;
                    playButton.setImageResource(GeekResourceIds.DrawableRes.geek_ic_player_small_play);
                    if (listener != null) {
                        listener.onPause();
                    }
                } else if (playState == 2) {
                    playState = 1;
                    playButton.setImageResource(GeekResourceIds.DrawableRes.geek_ic_player_small_pause);
                    if (listener != null) {
                        listener.onResume();
                    }
                }
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value passed is in seconds, because updateProgress sets max and progress
                // from milliseconds divided by 1000. Seeking is reported only on release, not
                // during the drag.
                isTracking = false;
                if (listener != null) {
                    listener.onSeek(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setOnPlayStateChange(PlayerMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to the playing state from any state, which is what lets the play button start
     * toggling.
     */
    public void setPlaying() {
        playState = 1;
        playButton.setImageResource(GeekResourceIds.DrawableRes.geek_ic_player_small_pause);
    }

    public void updateProgress(long total, long position) {
        if (positionText == null || durationText == null) {
            return;
        }
        seekBar.setEnabled(true);
        String cur = DateUtil.formatTotalMinuteSecond(position);
        String max = DateUtil.formatTotalMinuteSecond(total);
        positionText.setText(cur);
        durationText.setText(max);
        if (!isTracking) {
            // Milliseconds become whole seconds by integer division: total 95000 and position
            // 30500 give max 95 and progress 30. This is skipped while dragging so the thumb is
            // not pulled away from the finger, but the texts still update.
            seekBar.setMax((int) (total / 1000));
            seekBar.setProgress((int) (position / 1000));
        }
    }

    /**
     * False both before setPlaying is called and while paused.
     */
    public boolean isPlaying() {
        return playState == 1;
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }
}
