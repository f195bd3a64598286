/*
 * Builds a playback control bar from view_course_play and turns user input on it into
 * ControllerListener calls, while the host pushes playback state back in through updateProgress,
 * setPlayLevel, setStatus and the enable methods. Button clicks go straight to the listener, and
 * prev, next and the two skip buttons also run a short shrink animation. A seek drag sets the
 * tracking flag so updateProgress stops moving the bar, shows a floating time label placed from
 * cached seek-bar metrics, and on release reports the chosen position through onSeekTo. The
 * metrics are measured on the first drag and reused until setNeedSetStep(true) asks for a fresh
 * measurement.
 */
package com.mitera.bradelia.window.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.utils.TimeFormatUtils;
import com.zalsara.lbase.util.Scale;

/**
 * 课程播放控制器
 */
public class CoursePlayView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    
    private SeekBar seekBar;
    private TextView progressText;
    private TextView durationText;
    private TextView timeText;
    private ImageView playButton;
    private ImageView prevButton;
    private View overlayView;
    private ImageView nextButton;
    private TextView subtitleText;
    private ProgressBar loadingProgress;
    private ImageView back15Button;
    private ImageView forward15Button;
    private ControllerListener controllerListener;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch on the path where seekEnabled
     * is false; while it is set, updateProgress returns early so playback updates do not pull the
     * thumb away from the finger.
     */
    private boolean tracking = false;
    /**
     * Starts true so the first drag measures the seek bar; computeSeekMetrics clears it, so a
     * change in width or max after that drag is not picked up until setNeedSetStep(true) is
     * called.
     */
    private boolean needSetStep = true;
    
    /**
     * Filled by computeSeekMetrics and used to place timeText; all of these stay 0 until the first
     * drag runs it.
     */
    private int maxProgress;
    private int paddingPx;
    private float seekUsableWidth;
    private int thumbHalfWidth;

    private int seekBarLeft;
    /**
     * Last value from setStatus; onPlayClick reads it, and -2 turns a play-button click into
     * onRetry instead of onPlay.
     */
    private int status;
    /**
     * When true, a drag neither sets tracking nor shows the time label, and release reports
     * onSeekTo(-10086) instead of the thumb position.
     */
    private boolean seekEnabled;

    public CoursePlayView(Context context) {
        super(context);
        initView();
    }

    public CoursePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoursePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    public void setOnControllerClick(ControllerListener listener) {
        this.controllerListener = listener;
    }

    /**
     * Runs from every constructor, so all view fields are set before any public method can be
     * called.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.view_course_play, this);

        seekBar = findViewById(R.id.sb_play);
        progressText = findViewById(R.id.tv_course_play_progress);
        durationText = findViewById(R.id.tv_course_play_duration);
        timeText = findViewById(R.id.tv_course_play_time);
        playButton = findViewById(R.id.get_icon_play_play);
        prevButton = findViewById(R.id.iv_icon_play_prev);
        overlayView = findViewById(R.id.v_mongolia);
        nextButton = findViewById(R.id.iv_icon_play_next);
        subtitleText = findViewById(R.id.tv_course_play_subtitle);
        back15Button = findViewById(R.id.get_icon_play_back15);
        forward15Button = findViewById(R.id.get_icon_play_forward15);
        loadingProgress = findViewById(R.id.pb_loading);
        playButton.setOnClickListener(this::onPlayClick);
        prevButton.setOnClickListener(this::onPrevClick);
        nextButton.setOnClickListener(this::onNextClick);
        seekBar.setOnSeekBarChangeListener(this);
        back15Button.setOnClickListener(this::onBack15Click);
        forward15Button.setOnClickListener(this::onForward15Click);
        // Giving the overlay a click listener makes it clickable, so while setPlayLevel(3) shows
        // it, taps that hit it are consumed there instead of passing to views behind it.
        overlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先消费掉事件
            }
        });
    }
    
    private void onPlayClick(View view) {
        // Every click handler does nothing when no listener is set, so clicks before
        // setOnControllerClick are dropped, animation included.
        if (controllerListener != null) {
            // 状态为 -2 时点击为重试
            if (status == -2) {
                controllerListener.onRetry();
            } else {
                controllerListener.onPlay();
            }
        }
    }
    
    private void onPrevClick(View view) {
        if (controllerListener != null) {
            pulseView(prevButton);
            controllerListener.onPrev();
        }
    }
    
    private void onNextClick(View view) {
        if (controllerListener != null) {
            pulseView(nextButton);
            controllerListener.onNext();
        }
    }

    private void onBack15Click(View view) {
        if (controllerListener != null) {
            pulseView(back15Button);
            controllerListener.onBack15();
        }
    }

    private void onForward15Click(View view) {
        if (controllerListener != null) {
            pulseView(forward15Button);
            controllerListener.onForward15();
        }
    }

    /**
     * 控制上一个/下一个按钮可用状态
     */
    public void setButtonsEnabled(boolean hasPrev, boolean hasNext) {
        prevButton.setEnabled(hasPrev);
        nextButton.setEnabled(hasNext);
    }

    public void setEnableSeek(boolean enableSeek) {
        this.seekEnabled = enableSeek;
    }
    
    /**
     * Skipped during a drag so the thumb and progressText keep the user's position; both values
     * are cast to int for the SeekBar but formatted from the full long for the labels.
     */
    public void updateProgress(long duration, long current) {
        if (tracking) return;
        
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) current);
        durationText.setText(TimeFormatUtils.formatDuration(duration));
        progressText.setText(TimeFormatUtils.formatDuration(current));
    }
    
    public void setSubTitle(String title) {
        if (subtitleText == null) return;
        subtitleText.setText(title);
    }
    
    /**
     * 更新当前播放状态图标
     * 0/1: 设置播放按钮图标等级，隐藏遮罩和Loading
     * 3: 显示遮罩和Loading，隐藏播放按钮
     * 4: 隐藏遮罩和Loading，显示播放按钮
     */
    public void setPlayLevel(int level) {
        // Levels 0 and 1 select that level of the play button's drawable; any level other than 0,
        // 1, 3 or 4 leaves every view unchanged.
        if (playButton == null) return;
        
        if (level == 0 || level == 1) {
            playButton.setImageLevel(level);
            overlayView.setVisibility(GONE);
            loadingProgress.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
        } else if (level == 3) {
            overlayView.setVisibility(VISIBLE);
            playButton.setVisibility(INVISIBLE);
            loadingProgress.setVisibility(VISIBLE);
        } else if (level == 4) {
            overlayView.setVisibility(GONE);
            playButton.setVisibility(VISIBLE);
            loadingProgress.setVisibility(GONE);
        }
    }

    /**
     * Runs for user drags and for the setProgress calls from updateProgress, so progressText
     * follows playback too; timeText is moved and rewritten each time even while hidden, and
     * maxProgress is the cached value, not the current seekBar max.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String progressStr = TimeFormatUtils.formatDuration((long) progress);
        String durationStr = TimeFormatUtils.formatDuration((long) maxProgress);
        progressText.setText(progressStr);
        if (timeText != null) {
            // Maps progress onto the bar's inner width and shifts by the cached offsets: with
            // usable width 952, paddingPx 24, seekBarLeft 40, thumbHalfWidth 127 and progress
            // 30000 of 60000, x = 476 + 40 - 127 + 24 = 413.
            timeText.setX((int) (progress * seekUsableWidth / maxProgress + seekBarLeft - thumbHalfWidth + paddingPx));
            timeText.setText(progressStr + " / " + durationStr);
        }
    }

    /**
     * 开始拖动进度条，显示拖动位置的时间提示
     *
     * @param seekBar 进度条
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Returning here leaves tracking false, so updateProgress keeps moving the bar during this
        // drag.
        if (seekEnabled) return;

        tracking = true;
        // Must run before the label is placed, because the position formula reads the cached
        // metrics.
        computeSeekMetrics();
        // The thumb is swapped for a drag drawable here and restored in onStopTrackingTouch.
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.get_thumb_black_dot2));
        if (timeText != null) {
            int progress = seekBar.getProgress();
            String progressStr = TimeFormatUtils.formatDuration(progress);
            String durationStr = TimeFormatUtils.formatDuration(maxProgress);
            timeText.setX((int) (progress * seekUsableWidth / maxProgress + seekBarLeft - thumbHalfWidth + paddingPx));
            timeText.setText(progressStr + " / " + durationStr); // 设置显示文本显示
            timeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekEnabled) {
            if (controllerListener != null) {
                // Tracking was never set on this path, so there is no thumb or label to restore;
                // the listener gets the fixed value -10086 as given.
                controllerListener.onSeekTo(-10086);
            }
            return;
        }

        // Clearing tracking before onSeekTo lets the next updateProgress move the bar again.
        tracking = false;
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.get_thumb_black_dot));
        if (controllerListener != null) {
            controllerListener.onSeekTo(seekBar.getProgress());
        }
        if (timeText != null) {
            timeText.setVisibility(INVISIBLE);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Toggles the bar and both skip buttons together; prev and next are controlled separately by
     * setButtonsEnabled.
     */
    public void enableSeekControls() {
        seekBar.setEnabled(true);
        back15Button.setEnabled(true);
        forward15Button.setEnabled(true);
    }

    public void disableSeekControls() {
        seekBar.setEnabled(false);
        back15Button.setEnabled(false);
        forward15Button.setEnabled(false);
    }

    /**
     * Implemented by the host; every call comes from a click or drag on this view, so it arrives
     * on the UI thread.
     */
    public interface ControllerListener {
        void onPlay();
        void onPrev();
        void onNext();
        void onSeekTo(int progress);
        void onBack15();
        void onForward15();
        void onRetry();
    }

    /**
     * Shrinks the view to 70% and back on both axes over 300 ms; a new AnimatorSet starts on each
     * click, so rapid taps start overlapping animations.
     */
    private void pulseView(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.7f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public void setNeedSetStep(boolean needSetStep) {
        this.needSetStep = needSetStep;
    }

    /**
     * Reads width and left from the laid-out seek bar, so before layout these come back as 0; the
     * padding and the 85 dp label width are converted to pixels with Scale.dip2px.
     */
    private void computeSeekMetrics() {
        if (!needSetStep) {
            return;
        }

        needSetStep = false;
        maxProgress = Math.abs(seekBar.getMax());
        int seekWidth = seekBar.getWidth();
        paddingPx = Scale.dip2px(getContext(), 8f);
        seekUsableWidth = 1.0f * (seekWidth - 2 * paddingPx);
        // Halved after conversion with integer division: if dip2px returns 255 for 85 dp,
        // thumbHalfWidth is 127.
        thumbHalfWidth = Scale.dip2px(getContext(), 85f) / 2;
        seekBarLeft = seekBar.getLeft();
    }
}
