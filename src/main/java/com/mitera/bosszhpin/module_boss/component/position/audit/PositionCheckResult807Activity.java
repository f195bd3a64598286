/*
 * Shows the audit state of one job post, identified by the job id in the launch intent. onCreate
 * binds the views, shows default texts and requests the audit info once. The reply sets the texts,
 * the progress bar, the urge button and the job cards. While the audit is in progress with a rate
 * strictly between 0 and 100, handler message 1 polls again every 8 seconds, but only while the
 * screen is resumed; onPause and onDestroy drop the pending message. The back key and the continue
 * button both leave through exitToMain, which picks a destination from the activities already
 * open.
 */
package com.mitera.bosszhpin.module_boss.component.position.audit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.boss.share.JobCardsRenderer;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.CheckAuditInfoRequest;
import net.bradelia.api.CheckAuditInfoResponse;
import net.bradelia.api.CheckAuditUrgeRequest;
import net.bradelia.api.CheckAuditUrgeResponse;
import net.bradelia.api.bean.JobExamineResultBean;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;
import zpui.lib.ui.utils.DensityUtils;

public class PositionCheckResult807Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts with from 0 and no examine result, so the guide text is hidden unless the server
     * returns a quick-top dialog.
     */
    public static void start(Context context, long jobId) {
        start(context, jobId, 0, null);
    }

    /**
     * Puts the job id, the source code and the examine result bean into the intent; onCreate reads
     * them back with defaults 0, 0 and null, and the bean is read as a Serializable extra.
     */
    public static void start(Context context, long jobId, int from, JobExamineResultBean examineResultBean) {
        Intent intent = new Intent(context, PositionCheckResult807Activity.class);
        intent.putExtra("job_id", jobId);
        intent.putExtra("from", from);
        intent.putExtra(AppConstants.DATA_ENTITY, examineResultBean);
        ActivityUtils.startActivity(context, intent);
    }

    private MTextView titleText;
    private MTextView descText;
    private TextView urgedText;
    private MTextView statusText;
    private MTextView progressText;
    private View progressView;
    private ZPUIFrameLayout progressFrame;
    private ConstraintLayout progressLayout;
    private LinearLayout cardsContainer;
    /**
     * Percent from the server; the bar is shown and polling continues only while auditInProgress
     * is true and this value is strictly between 0 and 100.
     */
    private int auditProgressRate;
    /**
     * Status from the server; 2 or 3 hides the urge button, and 3, 2 and 8 each choose the
     * progress message shown once the audit is no longer running.
     */
    private int auditStatus;
    private boolean auditInProgress;
    private long jobId;
    /**
     * Source code from the launch intent, sent as p2 with the click analytics event.
     */
    public int from;
    private String title;
    private String content;
    /**
     * Copied only when the response has a dialog, and never given a default, so the status text
     * can be set to null.
     */
    private String paidDesc;
    private ServerJobQuickTopDialogBean quickTopDialog;
    private JobExamineResultBean examineResult;

    private CheckAuditUrgeRequest urgeRequest;
    /**
     * Stays true until the first audit info request completes, so the onResume that follows
     * creation does not start polling before that request decides it.
     */
    private boolean firstLoad = true;
    /**
     * Checked when a poll completes, so a reply that arrives after onPause does not schedule the
     * next poll.
     */
    private boolean screenResumed;

    /**
     * Message 1 runs one poll; it is posted from onResume, from the first request's completion and
     * from each poll's completion, and it is removed in onPause and onDestroy.
     */
    private Handler pollHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                pollAuditProgress();
                return true;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        jobId = intent.getLongExtra("job_id", 0);
        from = intent.getIntExtra("from", 0);
        // Null when the screen was opened through the two-argument start.
        examineResult = (JobExamineResultBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        setContentView(ResourceIds.BossLayoutRes.boss_activity_position_check_result_807);
        bindViews();
        // Shows the default title and description before any reply arrives; renderTexts runs again
        // once the request completes.
        renderTexts();
        requestAuditInfo();
    }

    private void bindViews() {
        findViewById(ResourceIds.BossIdRes.tv_continue).setOnClickListener(this);
        descText = findViewById(ResourceIds.BossIdRes.tv_desc);
        urgedText = findViewById(ResourceIds.BossIdRes.tv_urged);
        urgedText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestUrge();
            }
        });
        titleText = findViewById(ResourceIds.BossIdRes.tv_title);
        statusText = findViewById(ResourceIds.BossIdRes.tv_status_text);
        progressLayout = findViewById(ResourceIds.BossIdRes.cl_progress_audit);
        progressFrame = findViewById(ResourceIds.BossIdRes.fl_progress_audit);
        progressText = findViewById(ResourceIds.BossIdRes.tv_progress_audit);
        progressView = findViewById(ResourceIds.BossIdRes.view_progress_audit);
        cardsContainer = findViewById(ResourceIds.BossIdRes.ll_cards_container);
    }

    /**
     * Fills an empty title or content with fixed defaults, then writes the title, content and
     * paidDesc to their views.
     */
    private void renderTexts() {
        if (LText.empty(content)) {
            content = "职位审核通过后可以招募牛人。工作时间，平均审核时长5分钟；非工作时间，最迟1天内完成，请您耐心等待！";
        }
        if (LText.empty(title)) {
            title = "职位审核中";
        }
        titleText.setText(title);
        descText.setText(content);
        statusText.setText(paidDesc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenResumed = true;
        // On first creation firstLoad is still true, so the initial request's completion starts
        // polling, not this method; on later resumes a poll runs at once if the last known state
        // was in progress, and pollAuditProgress checks the rate again.
        if (!firstLoad && auditInProgress) {
            pollHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenResumed = false;
        // Drops the pending poll; a request already in flight still completes, but it does not
        // reschedule because screenResumed is now false.
        pollHandler.removeMessages(1);
    }

    private void requestAuditInfo() {
        CheckAuditInfoRequest request = new CheckAuditInfoRequest(
                new ApiRequestCallback<CheckAuditInfoResponse>() {
                    @Override
                    public void onStart() {
                        showProgressDialog("加载中");
                    }

                    @Override
                    public void onSuccess(RequestExtras<CheckAuditInfoResponse> extras) {
                        CheckAuditInfoResponse response = extras.value;
                        if (response != null) {
                            // Title, content and paidDesc change only when a dialog is present;
                            // the audit fields, the quick-top dialog and the cards are updated
                            // either way.
                            if (response.dialog != null) {
                                title = response.dialog.title;
                                content = response.dialog.content;
                                paidDesc = response.paidDesc;
                            }
                            quickTopDialog = response.quickTopDialog;
                            auditStatus = response.auditStatus;
                            auditProgressRate = response.auditProgressRate;
                            auditInProgress = response.auditInProgress;
                            updateUrgeButton(auditStatus, response.urged);
                            setupShareView();
                        }
                    }

                    @Override
                    public void onFailed(HttpError error) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs after success or failure, so the texts, the progress view and the
                        // polling decision all use whatever state the reply left behind.
                        renderTexts();
                        dismissProgressDialog();
                        updateProgressView();
                        // For example, in progress at 40 schedules the first poll in 8 seconds,
                        // while a rate of 0 or 100 schedules nothing.
                        if (auditInProgress && auditProgressRate > 0 && auditProgressRate < 100) {
                            pollHandler.sendEmptyMessageDelayed(1, 8000);
                        }
                        firstLoad = false;
                    }
                });
        request.jobId = jobId;
        HttpLauncher.execute(request);
    }

    private void updateProgressView() {
        // Any other status leaves the progress text as it was.
        if (!auditInProgress || auditProgressRate <= 0 || auditProgressRate >= 100) {
            progressFrame.setVisibility(View.GONE);
            if (auditStatus == 3) {
                progressText.setText("当前职位已通过审核");
            } else if (auditStatus == 2) {
                progressText.setText("当前职位未通过审核");
            } else if (auditStatus == 8) {
                progressText.setText("职位未通过审核，请修改后重新提交");
            }
        } else {
            progressFrame.setVisibility(View.VISIBLE);
            String text = "正在审核中 " + auditProgressRate + "%";
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#4B87FF"));
            // The span starts at index 6, after the fixed label and its trailing space, so only
            // the number and the percent sign are colored.
            ssb.setSpan(span, 6, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            progressText.setText(ssb);
            // The bar's full width is 63% of the screen width, scaled by the rate; for example, a
            // 1080 px screen at 50% gives 1080*0.63*50/100 = 340.2, truncated to 340.
            int itemWidth = (int) ((DensityUtils.getScreenWidth(this) * 0.63f) * auditProgressRate / 100.0f);
            FrameLayout.LayoutParams progressViewLayoutParams = (FrameLayout.LayoutParams) progressView.getLayoutParams();
            progressViewLayoutParams.width = itemWidth;
            progressView.setLayoutParams(progressViewLayoutParams);
        }
    }

    /**
     * Checks the in-progress condition again, so a message posted from onResume on stale state
     * sends nothing if the last reply already ended the audit.
     */
    private void pollAuditProgress() {
        if (auditInProgress && auditProgressRate > 0 && auditProgressRate < 100) {
            CheckAuditInfoRequest request = new CheckAuditInfoRequest(
                    new ApiRequestCallback<CheckAuditInfoResponse>() {
                        @Override
                        public void onSuccess(RequestExtras<CheckAuditInfoResponse> extras) {
                            CheckAuditInfoResponse response = extras.value;
                            if (response != null) {
                                // Unlike the first request, poll replies update only the audit
                                // fields and the urge button, not the texts, the quick-top dialog
                                // or the cards.
                                auditStatus = response.auditStatus;
                                auditProgressRate = response.auditProgressRate;
                                auditInProgress = response.auditInProgress;
                                updateUrgeButton(auditStatus, response.urged);
                            }
                        }

                        @Override
                        public void onFailed(HttpError error) {
                        }

                        @Override
                        public void onComplete() {
                            dismissProgressDialog();
                            updateProgressView();
                            if (screenResumed && auditInProgress && auditProgressRate > 0 && auditProgressRate < 100) {
                                // Only one poll message is kept pending, so a poll still in flight
                                // across pause and resume does not start a second chain.
                                pollHandler.removeMessages(1);
                                pollHandler.sendEmptyMessageDelayed(1, 8000);
                            }
                        }
                    });
            request.jobId = jobId;
            HttpLauncher.execute(request);
        }
    }

    private void setupShareView() {
        // The guide text is hidden only when there is no quick-top dialog and the examine result
        // has no items.
        if (quickTopDialog == null) {
            if (examineResult == null || LList.isEmpty(examineResult.items)) {
                findViewById(ResourceIds.BossIdRes.tv_guide_text).setVisibility(View.GONE);
            }
        }
        cardsContainer = findViewById(R.id.ll_cards_container);
        JobCardsRenderer jobCardsRenderer = new JobCardsRenderer(this, new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Clicks do nothing without a quick-top dialog; otherwise the click is logged with
                // the job id, source and quick-top type, then the quick-top URL is opened.
                if (quickTopDialog == null) {
                    return;
                }
                AnalyticsTracker.create()
                        .setAction("click-order")
                        .putLong("p", jobId)
                        .putInt("p2", from)
                        .putInt("p3", quickTopDialog.quickTopType)
                        .send();
                new ProtocolHandler(PositionCheckResult807Activity.this, quickTopDialog.quickTopUrl)
                        .handle();
            }
        }, false);
        // Runs only from a successful first reply that is not null; polls never rebind the cards.
        jobCardsRenderer.bind(cardsContainer, quickTopDialog, examineResult);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.BossIdRes.tv_continue) {
            exitToMain();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true so the default back handling does not run, and exitToMain navigates
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitToMain() {
        // The position list screen wins if it is already in the stack, then an open notice screen;
        // otherwise main is opened.
        if (BossViewNavigator.hasActivityInStack(PositionListManagementActivity.class)) {
            BossViewNavigator.openPositionListManageForResult(
                    this,
                    0,
                    true,
                    0);
        } else if (App.get().hasActivity(NoticeActivity.class)) {
            Intent intent = new Intent(this, NoticeActivity.class);
            ActivityUtils.startActivityWithAnim(this, intent, 0);
        } else {
            // Asks the main screen by broadcast to select index 3, then starts MainActivity;
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach stopped packages too.
            Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
            intent.putExtra(AppConstants.DATA_INT, 3);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            sendBroadcast(intent);
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pollHandler.removeMessages(1);
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }

    private void requestUrge() {
        // Cancels any earlier urge request, so only the latest reply updates the button.
        if (urgeRequest != null) {
            urgeRequest.cancelRequest();
        }
        urgeRequest = new CheckAuditUrgeRequest(new ApiRequestCallback<CheckAuditUrgeResponse>() {
            @Override
            public void onSuccess(RequestExtras<CheckAuditUrgeResponse> extras) {
                if (extras != null && extras.value != null) {
                    // A result of 1 marks the job as urged; visibility still follows the last
                    // known auditStatus.
                    updateUrgeButton(auditStatus, extras.value.result == 1);
                    if (!LText.empty(extras.value.tip)) {
                        ToastUtils.showText(extras.value.tip);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        urgeRequest.jobId = jobId;
        HttpLauncher.execute(urgeRequest);
    }

    /**
     * Called from the first reply, from each poll reply and from the urge reply; once urged, the
     * button is disabled, so it cannot send another urge request.
     */
    private void updateUrgeButton(int status, boolean urged) {
        // The urge button is hidden once the audit has ended (status 2 or 3)
        boolean reviewEnd = status == 2 || status == 3;
        urgedText.setVisibility(reviewEnd ? View.GONE : View.VISIBLE);
        urgedText.setText(urged ? "已加急" : "申请加急");
        urgedText.setEnabled(!urged);
    }
}
