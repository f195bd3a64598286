/*
 * Round record control driven by recordState (1 recording, 2 idle, 3 animating) plus a separate
 * playState toggle. A tap on the view first checks permission through the StateChangeListener.
 * onRecordButtonClick then either runs a 300 ms animation into recording or the reverse animation
 * back to idle. recordState settles, and onStateChanged reports it, only when that animation ends;
 * until then state 3 causes further taps to be ignored. showPaused and showIdleHideControls change
 * visuals only, and showPaused also sets playState to 1.
 */
package com.mitera.bradelia.module_geek.component.videointerview.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.module_geek.R;
import com.lordera.ui.ToastUtils;

public class VideoRecordButton extends FrameLayout {
    /**
     * 暂停时的圆
     */
    private ImageView pauseCircle;
    /**
     * 暂停时的环
     */
    private ImageView pauseRing;
    /**
     * 录制中的进度圈
     */
    private RoundProgressView progressView;
    /**
     * 录制中的录制状态 icon
     */
    private ImageView startIcon;

    /**
     * 播放/暂停
     */
    private ImageView playStateIcon;

    /**
     * 录制控制按钮状态改变监听器
     */
    private StateChangeListener stateListener;

    /**
     * 录制状态:
     * 1:正在录制
     * 2:停止录制
     * 3:动画中
     */
    private int recordState = 2;

    /**
     * 播放状态:
     * 1:播放中
     * 2:停止播放
     */
    private int playState = 2;

    private boolean paused = false;

    /**
     * 设置录制控制按钮状态改变监听器
     */
    public void setOnStateChange(StateChangeListener listener) {
        this.stateListener = listener;
    }

    public VideoRecordButton(@NonNull Context context) {
        super(context);
        initViews();
    }

    public VideoRecordButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoRecordButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化 view
     */
    private void initViews() {
        inflate(getContext(), R.layout.geek_view_video_record_btn, this);

        pauseCircle = (ImageView) findViewById(R.id.iv_video_record_pause_circler);
        pauseRing = (ImageView) findViewById(R.id.iv_video_record_pause_ring);
        progressView = (RoundProgressView) findViewById(R.id.rpv_video_record_start);
        startIcon = (ImageView) findViewById(R.id.iv_video_record_start);
        playStateIcon = (ImageView) findViewById(R.id.iv_record_play_state);

        //点击时调用 onRecordButtonClick()
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check runs before any state logic, so without permission a click
                // only triggers requestPermission. With no listener set, the click goes on, but
                // recording can't start because canStartRecording needs a listener.
                if (stateListener != null && !stateListener.hasPermission()) {
                    stateListener.requestPermission();
                    return;
                }
                onRecordButtonClick();
            }
        });

        //初始未录制
        showIdle();
        // While recording, the circle shrinks to 40% and the ring grows to 9.5/7, about 1.357.
        // Both animations start or end at these values, so they must be set before any click can
        // animate.
        scaleSmall = 0.4f;
        scaleLarge = 9.5f / 7f;

        //录制进度条
        progressView.setMax(60 * 1000);
        // The maximum matches the 60 000 ms duration cap, so setProgress takes elapsed
        // milliseconds.
        progressView.setProgress(0);

        //启动播放/暂停
        playStateIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between 1 and 2 and swaps the icon to match. Any other value stays
                // unchanged but is still reported to the listener.
                if (playState == 1) {
                    playState = 2;
                    playStateIcon.setImageResource(R.drawable.geek_ic_record_play);
                } else if (playState == 2) {
                    playState = 1;
                    playStateIcon.setImageResource(R.drawable.geek_ic_record_pause);
                }
                if (stateListener != null) {
                    stateListener.onPlayStateChanged(playState);
                }
            }
        });

    }

    /**
     * 设置录制进度
     */
    public void setProgress(long l) {
        if (progressView != null) {
            // Narrows the long to an int; values within the 60 000 maximum fit easily.
            progressView.setProgress((int) l);
        }
    }

    /**
     * ******************************************
     * 1.点击事件切换录制状态
     * 2.执行控制按钮的动画
     * 3.展示不同的 UI
     * ******************************************
     */

    /**
     * 点击录制按钮
     */
    public void onRecordButtonClick() {

        // While the listener reports processing, both starting and stopping are blocked and a
        // toast is shown instead.
        if (stateListener != null && stateListener.isProcessing()) {
            ToastUtils.showText(getContext(), "文件生成中...");
            return;
        }

        // State 3 matches neither branch, so taps during the 300 ms animation are dropped.
        if (recordState == 1) {
            //停止录制
            animateReleaseToIdle();
        } else if (recordState == 2) {
            if (stateListener != null && stateListener.canStartRecording()) {
                //开始录制
                animatePressToRecord();
            }
        }
    }

    /**
     * 是否在录制
     */
    public boolean isRecording() {
        // Returns false while animating (state 3), even during the transition into recording.
        return recordState == 1;
    }

    /**
     * 显示录制前 UI
     */
    public void showIdle() {
        // Sets state 2 and restores the idle visuals; playStateIcon is left as it is.
        recordState = 2;
        pauseCircle.setVisibility(VISIBLE);
        pauseRing.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        startIcon.setVisibility(GONE);
    }

    /**
     * 显示录制中 UI
     */
    public void showRecording() {
        recordState = 1;
        pauseCircle.setVisibility(GONE);
        pauseRing.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        startIcon.setVisibility(VISIBLE);
    }

    private float scaleSmall;
    private float scaleLarge;

    /**
     * 开始录制时的动画
     */
    public void animatePressToRecord() {
        //执行录制前动画,只有在录制前才执行
        if (recordState == 2) {
            //录制前标记为正在动画中,防止重复点击
            recordState = 3;

            // The idle visuals stay up during the animation; the progress ring and icon appear
            // only when showRecording runs at the end.
            pauseCircle.setVisibility(VISIBLE);
            pauseRing.setVisibility(VISIBLE);

            progressView.setVisibility(GONE);
            startIcon.setVisibility(GONE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(pauseCircle, "scaleX", 1.0f, scaleSmall);
            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(pauseCircle, "scaleY", 1.0f, scaleSmall);

            ObjectAnimator scaleDown3 = ObjectAnimator.ofFloat(pauseRing, "scaleX", 1.0f, scaleLarge);
            ObjectAnimator scaleDown4 = ObjectAnimator.ofFloat(pauseRing, "scaleY", 1.0f, scaleLarge);

            // All four scale animators share the 300 ms duration and start together.
            animatorSet.setDuration(300);
            animatorSet.playTogether(scaleDown, scaleDown2, scaleDown3, scaleDown4);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // showRecording sets state 1 before the callback, so listeners receive 1.
                    showRecording();

                    if (stateListener != null) {
                        stateListener.onStateChanged(recordState);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animatorSet.start();
        }
    }

    /**
     * 暂停状态时设置 UI
     */
    public void showPaused() {
        pauseCircle.setVisibility(GONE);
        pauseRing.setVisibility(GONE);
        progressView.setVisibility(GONE);
        startIcon.setVisibility(GONE);
        playStateIcon.setVisibility(VISIBLE);
        playStateIcon.setImageResource(R.drawable.geek_ic_record_pause);
        // This method does not call onPlayStateChanged, and it leaves recordState unchanged.
        playState = 1;
    }

    /**
     * 显示录制前 UI 并隐藏播放/暂停 icon
     */
    public void showIdleHideControls() {
        pauseCircle.setVisibility(VISIBLE);
        pauseRing.setVisibility(VISIBLE);
        progressView.setVisibility(GONE);
        startIcon.setVisibility(GONE);
        // Unlike showIdle, this method does not set recordState to 2.
        playStateIcon.setVisibility(GONE);
    }

    /**
     * 结束录制时的动画
     */
    public void animateReleaseToIdle() {
        // Runs only from state 1, and the reverse scales go from the recording sizes back to 1.0.
        if (recordState == 1) {
            recordState = 3;

            pauseCircle.setVisibility(VISIBLE);
            pauseRing.setVisibility(VISIBLE);

            progressView.setVisibility(GONE);
            startIcon.setVisibility(GONE);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(pauseCircle, "scaleX", scaleSmall, 1.0f);
            ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(pauseCircle, "scaleY", scaleSmall, 1.0f);

            ObjectAnimator scaleDown3 = ObjectAnimator.ofFloat(pauseRing, "scaleX", scaleLarge, 1.0f);
            ObjectAnimator scaleDown4 = ObjectAnimator.ofFloat(pauseRing, "scaleY", scaleLarge, 1.0f);

            animatorSet.setDuration(300);
            animatorSet.playTogether(scaleDown, scaleDown2, scaleDown3, scaleDown4);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // showIdle sets state 2 before the callback, so listeners receive 2.
                    showIdle();

                    if (stateListener != null) {
                        stateListener.onStateChanged(recordState);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animatorSet.start();
        }
    }

    /**
     * 录制状态监听器
     * <pre>
     * 不同的状态与对应的 int 值为
     * 录制中:1
     * 停止录制:2
     * </pre>
     *
     * <pre>
     * isProcessing: 录制操作时验证视频是否处理中.
     * canStartRecording: 点击开始录制触发.
     * </pre>
     */
    public interface StateChangeListener {
        /**
         * 录制状态改变,参数为状态对应的 int 值
         */
        void onStateChanged(int state);

        /**
         * 是否正在处理
         */
        boolean isProcessing();

        /**
         * <pre>
         * playState:1为播放中,2为停止播放.
         *  </pre>
         */
        void onPlayStateChanged(int playState);

        /**
         * Checked only from the idle state; returning false keeps the button idle with no
         * animation.
         */
        boolean canStartRecording();

        /**
         * Checked on each tap of the button itself, but not on taps of the play/pause icon.
         */
        boolean hasPermission();

        /**
         * Called in place of any record handling when hasPermission returns false.
         */
        void requestPermission();
    }
}
