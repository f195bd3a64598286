/*
 * Waits for the result of a resume sent by email and shows one of three layouts: checking, success
 * or failed. A CountDownTimer of just over three minutes drives the on-screen remaining time and
 * polls the server roughly every ten seconds. A response with status 4 moves the page to success,
 * and status 3 with a dialog moves it to failed; either one stops the timer. If the timer runs out
 * first, the page shows failed. After that, the back key and the title back button lead to the
 * attachment resume page or back to email upload, depending on the state.
 */
package com.mitera.bradelia.module.my.activity.geek.resume;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.my.activity.geek.education.ResumeRefreshHelper;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.CircularProgressBar;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.lang.ref.WeakReference;

import net.bradelia.api.UploadViaEmailResultRequest;
import net.bradelia.api.UploadViaEmailResultResponse;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 简历正在审核中页面
 */
public class ResumeUploadCheckingActivity extends BaseActivity {
    private AppTitleView titleView;

    private ViewGroup checkingLayout;
    private MTextView timeRemainingView;
    private CountDownTimer countDownTimer;

    private ViewGroup successLayout;
    private View.OnClickListener successClickListener;
    private ViewGroup failedLayout;
    private MTextView failedDescView;
    private View.OnClickListener resendClickListener;

    /**
     * 页面状态
     * 0：审核中
     * 1：审核成功
     * 2：失败, 重新发送
     */
    private int state = 0;

    /**
     * Holds the latest poll. It is cancelled before each new poll, on timeout and in onDestroy.
     */
    private UploadViaEmailResultRequest uploadRequest;

    /**
     * 更新剩余倒计时时间
     */
    private void updateRemainingTime(long delta) {
        timeRemainingView.setText(DateUtil.formatMinuteSecondRemainder(delta));

        // 每10秒轮询一次上传结果
        if (delta / 1000 % 10 == 0) {
            cancelUploadRequest();

            requestUploadResult();
        }
    }

    /**
     * 取消轮询请求
     */
    private void cancelUploadRequest() {
        if (uploadRequest != null) {
            uploadRequest.cancelRequest();
        }
    }

    /**
     * 倒计时结束处理
     */
    private void onCountdownExpired() {
        // Running out of time without a decisive status counts as failure, so the user is offered
        // a resend.
        cancelUploadRequest();

        switchState(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resume_upload_checking);

        titleView = (AppTitleView) findViewById(R.id.title_view);
        titleView.hideBackButton();
        titleView.hideDivider();

        initCheckingViews();
        initSuccessViews();
        initFailedViews();

        // Starts in the checking state, with the timer from initCheckingViews already running.
        switchState(0);
    }

    /**
     * 初始化审核中UI
     */
    private void initCheckingViews() {
        checkingLayout = (ViewGroup) findViewById(R.id.checking_layout);
        timeRemainingView = (MTextView) findViewById(R.id.time_remaining);
        // 181000 ms in total with 1000 ms ticks, which is three full minutes plus one second. The
        // timer gets this activity, which it keeps only through a weak reference.
        countDownTimer = new CheckingTimer(3 * 60 * 1000 + 1000, 1000, this);
        countDownTimer.start();

        MTextView descView = (MTextView) findViewById(R.id.tv_input_email_desc);
        // The subtitle resource is filled with the "EMAIL" extra and parsed as HTML, so markup in
        // the resource is rendered.
        descView.setText(Html.fromHtml(getString(R.string.string_upload_resume_checking_subtitle, getIntent().getStringExtra("EMAIL"))));

        CircularProgressBar progressBar = (CircularProgressBar) findViewById(R.id.checking_progress);
        progressBar.startProgress();
    }

    /**
     * 初始化审核成功UI
     */
    private void initSuccessViews() {
        successLayout = (ViewGroup) findViewById(R.id.success_layout);
        successClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAttachmentResume();
            }
        };
        findViewById(R.id.btn_see_resume).setOnClickListener(successClickListener);
    }

    private void openAttachmentResume() {
        Intent intent = new Intent(this, AttachmentResumeActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an AttachmentResumeActivity already in the
        // task and removes the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ActivityUtils.startActivityWithAnim(this, intent, ActivityUtils.ANIM_ALPHA_FAST);
        EmailUploadAttachmentResumeReplyActivity.finishInstance();
    }

    private void initFailedViews() {
        failedLayout = (ViewGroup) findViewById(R.id.failed_layout);
        failedDescView = (MTextView) findViewById(R.id.tv_failed_desc);

        resendClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openEmailUpload();
            }
        };
        findViewById(R.id.btn_resend).setOnClickListener(resendClickListener);
    }

    private void openEmailUpload() {
        // Uses the same flag pair as openAttachmentResume, here to return to the email upload
        // page.
        Intent intent = new Intent(this, EmailUploadAttachmentResumeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityUtils.startActivityWithAnim(this, intent, ActivityUtils.ANIM_ALPHA_FAST);
        EmailUploadAttachmentResumeReplyActivity.finishInstance();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this page and consumes the key. In success it first opens the
        // attachment resume, in failed it first reopens email upload, and while checking (state 0)
        // it just closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 1) {
                openAttachmentResume();
            } else if (state == 2) {
                openEmailUpload();
            }
            ActivityUtils.finishActivity(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean interceptBackKey() {
        return true;
    }

    /**
     * 显示失败提示
     */
    private void showFailedMessage(String message) {
        // An empty message leaves the failed description with the text it already has.
        if (!LText.empty(message)) {
            failedDescView.setText(message);
        }
    }

    /**
     * 切换页面状态
     *
     * @param state 0：审核中
     *              1：审核成功
     *              2：失败, 重新发送
     */
    private void switchState(int state) {
        this.state = state;

        // Only visibility and the title back action change here; callers stop the timer. Success
        // and failed reuse the listeners of their layout buttons, so the title back does the same
        // as the button.
        switch (state) {
            case 0: {
                // 审核中
                checkingLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.GONE);
                titleView.hideBackButton();
            }
            break;

            case 1: {
                // 审核成功
                checkingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                titleView.setBackClickListener(successClickListener);
            }
            break;

            case 2: {
                // 失败
                checkingLayout.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                failedLayout.setVisibility(View.VISIBLE);
                titleView.setBackClickListener(resendClickListener);
            }
            break;
        }
    }

    /**
     * 请求上传结果
     */
    private void requestUploadResult() {
        uploadRequest = new UploadViaEmailResultRequest(new ApiRequestCallback<UploadViaEmailResultResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RequestExtras<UploadViaEmailResultResponse> extras) {
                UploadViaEmailResultResponse data = extras.value;
                // Both fields go to handleUploadResult, which decides whether the page leaves the
                // checking state.
                handleUploadResult(data.dialog, data.status);
            }

            @Override
            public void onFailed(HttpError error) {
                // A failed poll only shows a toast. The countdown keeps running, and the next
                // ten-second mark polls again.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });

        // The id to query comes from the DATA_LONG extra and is 0 when the caller passed none.
        uploadRequest.emailResumeId = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);

        HttpLauncher.execute(uploadRequest);
    }

    /**
     * 处理上传结果
     */
    private void handleUploadResult(ServerDialogBean dialog, int status) {
        // Status 4 sends a resume refresh broadcast, switches to success and stops the timer.
        // Status 3 with a dialog switches to failed and shows the dialog's content. Any other
        // status, or status 3 without a dialog, changes nothing, so polling goes on until a
        // decisive status or the timeout.
        if (status == 4) {
            new ResumeRefreshHelper(this).sendRefreshBroadcast();
            switchState(1);
            cancelCountdown();
        } else {
            if (dialog == null) {
                return;
            }
            if (status == 3) {
                // 拒绝
                switchState(2);
                showFailedMessage(dialog.content);
                cancelCountdown();
            }
        }
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and the pending poll before destruction, so ticks no longer call back
        // into this activity.
        cancelCountdown();
        cancelUploadRequest();
        super.onDestroy();
    }

    /**
     * 倒计时
     */
    private static class CheckingTimer extends CountDownTimer {
        /**
         * The timer holds the activity only weakly, so pending ticks do not keep a finished
         * activity alive. Each callback does nothing once the activity has been collected.
         */
        private final WeakReference<ResumeUploadCheckingActivity> activityRef;

        public CheckingTimer(long millisInFuture, long countDownInterval, ResumeUploadCheckingActivity activity) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (activityRef.get() != null) {
                activityRef.get().updateRemainingTime(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (activityRef.get() != null) {
                activityRef.get().onCountdownExpired();
            }
        }
    }
}
