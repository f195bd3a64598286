/*
 * Shows the review outcome of one job posting, identified by the job id passed in the start
 * intent. On creation it finds the views, shows default title and description text, and requests
 * audit info for the job. The response fills shared fields (status, progress rate, in-progress
 * flag, dialog texts, quick-top card), which bindContent, refreshProgressView, updateUrgeButton
 * and bindQuickTop then render. While the audit is in progress with a rate strictly between 0 and
 * 100, a Handler message with what 1 triggers pollAuditProgress every 8 seconds. onPause removes
 * that message and onResume resends it once the first load has finished. The back key and the
 * continue button both leave through exitPage.
 */
package com.mitera.bosszhpin.module_boss.component.position.audit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.CommonUiUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.JobHotLevelProgressView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossColorRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossIdRes;
import com.mitera.bosszhpin.module_boss.ResourceIds.BossLayoutRes;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementActivity;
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
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerJobQuickTopDialogBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;
import zpui.lib.ui.utils.DensityUtils;

public class PositionCheckResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opens the page with source 0, the same value onCreate falls back to when no "from" extra is
     * present.
     */
    public static void start(Context context, long jobId) {
        startFromSource(context, jobId, 0);
    }

    /**
     * The "job_id" and "from" extras are read back in onCreate with a default of 0. The source
     * value is later sent as "p2" in both analytics events.
     */
    public static void startFromSource(Context context, long jobId, int from) {
        Intent intent = new Intent(context, PositionCheckResultActivity.class);
        intent.putExtra("job_id", jobId);
        intent.putExtra("from", from);
        ActivityUtils.startActivity(context, intent);
    }

    private MTextView descText, titleText, statusText, completeComInfoText;
    private TextView urgedText;
    private MTextView jobNameText, contentTitleText, contentDescText;

    private ImageView tagImage;
    private JobHotLevelProgressView hotLevelView;
    private MTextView buttonText, popText;
    private Group contentGroup;
    private long jobId;
    /**
     * paidDesc, dialogContent and dialogTitle are null until a response carries a dialog.
     * bindContent substitutes built-in defaults for the title and content, but paidDesc is shown
     * as is.
     */
    private String paidDesc, dialogContent, dialogTitle;
    private ServerJobQuickTopDialogBean quickTopDialog;

    private ZPUIFrameLayout progressAuditLayout;
    private MTextView progressAuditText;
    private View progressAuditView;
    /**
     * Compared against 2, 3 and 8 in refreshProgressView and against 2 and 3 in updateUrgeButton.
     * The initial 0 matches none of them, so the urge button counts as showable.
     */
    private int auditStatus;
    private int auditProgressRate;
    private boolean auditInProgress;
    /**
     * Stays true until the first audit-info request completes. This keeps onResume from starting a
     * poll before that, and lets bindQuickTop send its impression event only for the first
     * response.
     */
    private boolean firstLoad = true;
    /**
     * Set in onPause and cleared in onResume, so a poll that returns while the page is in the
     * background does not schedule another one.
     */
    private boolean paused;
    /**
     * Kept so that a new urge tap can cancel the request still in flight from an earlier tap.
     */
    private CheckAuditUrgeRequest urgeRequest;

    public int from;

    /**
     * Views must be looked up before bindContent touches them. bindContent runs once with the
     * defaults so the page has text while the request is pending, and it runs again when the
     * request completes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        jobId = intent.getLongExtra("job_id", 0);
        from = intent.getIntExtra("from", 0);
        setContentView(BossLayoutRes.boss_activity_position_check_result);
        initViews();
        bindContent();
        requestAuditInfo();
    }

    private void initViews() {
        descText = findViewById(BossIdRes.tv_desc);
        urgedText = findViewById(BossIdRes.tv_urged);
        // The single-click wrapper guards against rapid repeated taps. requestUrge also cancels
        // any urge request still pending.
        urgedText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                requestUrge();
            }
        });
        titleText = findViewById(BossIdRes.tv_title);
        statusText = findViewById(BossIdRes.tv_status_text);
        completeComInfoText = findViewById(BossIdRes.tv_complete_com_info);
        // The continue button is routed through this activity's onClick, which checks the view id.
        findViewById(BossIdRes.tv_continue).setOnClickListener(this);
        jobNameText = findViewById(BossIdRes.tv_job_name);
        contentTitleText = findViewById(BossIdRes.tv_content_title);
        contentDescText = findViewById(BossIdRes.tv_content_desc);
        tagImage = findViewById(BossIdRes.iv_tag);
        hotLevelView = findViewById(BossIdRes.job_hot_level);
        buttonText = findViewById(BossIdRes.tv_button_text);
        popText = findViewById(BossIdRes.tv_pop_text);
        contentGroup = findViewById(BossIdRes.group);
        progressAuditLayout = findViewById(BossIdRes.fl_progress_audit);
        progressAuditText = findViewById(BossIdRes.tv_progress_audit);
        progressAuditView = findViewById(BossIdRes.view_progress_audit);
    }

    private void bindContent() {
        // The defaults apply whenever the field is null or empty: on the first call, or when the
        // server's dialog carries empty text.
        if (LText.empty(dialogContent)) {
            dialogContent = "职位审核通过后可以招募牛人。工作时间，平均审核时长5分钟；非工作时间，最迟1天内完成，请您耐心等待！";
        }
        if (LText.empty(dialogTitle)) {
            dialogTitle = "职位审核中";
        }
        titleText.setText(dialogTitle);
        descText.setText(dialogContent);
        statusText.setText(paidDesc);

        UserBean user = UserManager.getLoginUser();
        // The company-page prompt appears only for a logged-in boss whose certification value is 3
        // and whose brand info is not complete. In every other case the prompt is hidden.
        if (user != null && user.bossInfo != null
                && user.bossInfo.certification == 3 && !UserManager.isBrandInfoComplete(user.bossInfo)) {
            completeComInfoText.setVisibility(View.VISIBLE);
            completeComInfoText.setText(buildCompanyLink());
            // Without LinkMovementMethod the ClickableSpan in the text would not receive taps.
            completeComInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            completeComInfoText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Polling resumes only after the first load has finished and the audit is still marked in
        // progress. The pending message is removed first so at most one is queued, and the new one
        // is sent immediately instead of after 8 seconds.
        if (!firstLoad && auditInProgress) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Removing the pending message stops polling while the page is not in the foreground.
        handler.removeMessages(1);
    }

    private void requestAuditInfo() {
        // This is the initial load, the only request that shows the loading dialog. Failures are
        // ignored, so the defaults set by bindContent stay on screen.
        CheckAuditInfoRequest checkAuditInfoRequest = new CheckAuditInfoRequest(new ApiRequestCallback<CheckAuditInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("加载中");
            }

            @Override
            public void onFailed(HttpError httpError) {
                // do nothing
            }

            @Override
            public void onSuccess(RequestExtras<CheckAuditInfoResponse> requestExtras) {
                CheckAuditInfoResponse response = requestExtras.value;
                if (response != null) {
                    ServerBlockDialog blockDialog = response.dialog;
                    // Title, content and paidDesc change together, and only when the response
                    // includes a dialog. Otherwise the earlier values stay.
                    if (blockDialog != null) {
                        dialogTitle = blockDialog.title;
                        dialogContent = blockDialog.content;
                        paidDesc = response.paidDesc;
                    }
                    quickTopDialog = response.quickTopDialog;
                    auditStatus = response.auditStatus;
                    auditProgressRate = response.auditProgressRate;
                    auditInProgress = response.auditInProgress;
                    // Runs after auditStatus has been updated, because the urge button's
                    // visibility depends on the new status.
                    updateUrgeButton(response.urged);
                    // Called while firstLoad is still true, since onComplete clears it later, so
                    // the quick-top impression event fires for this first response.
                    bindQuickTop();
                }
            }

            @Override
            public void onComplete() {
                // Re-renders the texts with any values the response supplied, falling back to the
                // defaults where it supplied none.
                bindContent();
                dismissProgressDialog();
                refreshProgressView();
                // The first poll is scheduled 8000 ms later, under the same rate-between-0-and-100
                // condition that shows the progress bar.
                if (auditInProgress && auditProgressRate > 0 && auditProgressRate < 100) {
                    handler.sendEmptyMessageDelayed(1, 8 * 1000);
                }
                firstLoad = false;
            }
        });
        checkAuditInfoRequest.jobId = jobId;
        HttpLauncher.execute(checkAuditInfoRequest);
    }

    private void refreshProgressView() {
        // 审核进度条
        if (auditInProgress && auditProgressRate > 0 && auditProgressRate < 100) {
            progressAuditLayout.setVisibility(View.VISIBLE);
            // The prefix "正在审核中 " is six characters (five plus a space), so the colour span
            // starting at index 6 covers only the percentage. For example, a rate of 45 colours
            // "45%".
            String progress = "正在审核中 " + auditProgressRate + "%";
            SpannableStringBuilder builder = new SpannableStringBuilder(progress);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4B87FF")), 6, progress.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            progressAuditText.setText(builder);
            // The full bar is 63% of the screen width, and the filled part scales with the rate.
            // For example, a 1080 px screen gives 680.4, and a rate of 45 gives (int) 306.18 = 306
            // px.
            float parentWidth = DensityUtils.getScreenWidth(this) * (630 / 1000f);
            int finalWidth = (int) (parentWidth * auditProgressRate / 100f);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) progressAuditView.getLayoutParams();
            params.width = finalWidth;
            progressAuditView.setLayoutParams(params);
            return;
        }
        // Without an active audit the progress layout is hidden. The text is set only for statuses
        // 3, 2 and 8; any other status leaves the previous text unchanged.
        progressAuditLayout.setVisibility(View.GONE);
        if (auditStatus == 3) { // 审核通过
            progressAuditText.setText("当前职位已通过审核");
        } else if (auditStatus == 2) {
            progressAuditText.setText("当前职位未通过审核");
        } else if (auditStatus == 8) { // 审核未通过
            progressAuditText.setText("职位未通过审核，请修改后重新提交");
        }
    }

    /**
     * Repeats the audit-info request for the same job but updates only the status, rate,
     * in-progress flag and urge button. Titles, dialog texts and the quick-top card keep their
     * first-load values.
     */
    private void pollAuditProgress() {
        // 审核进行中时轮询进度
        if (!auditInProgress || auditProgressRate <= 0 || auditProgressRate >= 100) {
            return;
        }
        CheckAuditInfoRequest checkAuditInfoRequest = new CheckAuditInfoRequest(new ApiRequestCallback<CheckAuditInfoResponse>() {
            @Override
            public void onSuccess(RequestExtras<CheckAuditInfoResponse> requestExtras) {
                CheckAuditInfoResponse response = requestExtras.value;
                if (response != null) {
                    auditStatus = response.auditStatus;
                    auditProgressRate = response.auditProgressRate;
                    auditInProgress = response.auditInProgress;
                    updateUrgeButton(response.urged);
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                refreshProgressView();
                // The paused check keeps a response that arrives after onPause from restarting the
                // timer that onPause cancelled.
                if (!paused && auditInProgress && auditProgressRate > 0 && auditProgressRate < 100) {
                    // Each finished poll schedules the next one 8 seconds later, as long as the
                    // page is in the foreground and the audit is still in progress with a rate
                    // between 0 and 100. Only one poll message is kept pending.
                    handler.removeMessages(1);
                    handler.sendEmptyMessageDelayed(1, 8 * 1000);
                }
            }

            @Override
            public void onFailed(HttpError httpError) {
                // do nothing
            }
        });
        checkAuditInfoRequest.jobId = jobId;
        HttpLauncher.execute(checkAuditInfoRequest);
    }

    /**
     * A null card hides the whole content group. Each call replaces the click listener on the
     * recruit button and schedules the hot-level animation 250 ms later through the same handler.
     */
    private void bindQuickTop() {
        if (quickTopDialog == null) {
            contentGroup.setVisibility(View.GONE);
        } else {
            if (firstLoad) {
                AnalyticsTracker.create()
                        .setAction("emergency_top_card")
                        .putLong("p", jobId)
                        .putInt("p2", from)
                        .putInt("p3", quickTopDialog.quickTopType)
                        .send();
            }
            contentGroup.setVisibility(View.VISIBLE);
            jobNameText.setText(quickTopDialog.hotTitle);
            contentTitleText.setText(quickTopDialog.quickTopMainText);
            contentDescText.setText(quickTopDialog.quickTopSubText);
            if (quickTopDialog.quickSmallFlag == 1) {
                tagImage.setVisibility(View.VISIBLE);
            } else {
                tagImage.setVisibility(View.GONE);
            }
            buttonText.setText(quickTopDialog.buttonText);
            findViewById(BossIdRes.fl_recruit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.create()
                            .setAction("click-order")
                            .putLong("p", jobId)
                            .putInt("p2", from)
                            .putInt("p3", quickTopDialog.quickTopType)
                            .send();
                    // The tap opens the card's quickTopUrl through ProtocolHandler, after the
                    // click event has been logged with the same p, p2 and p3 values as the
                    // impression.
                    new ProtocolHandler(PositionCheckResultActivity.this, quickTopDialog.quickTopUrl).handle();
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The hot-level view reports an integer progress, which becomes the pop
                    // label's right margin in animatePopText.
                    hotLevelView.startAnimation(progress -> animatePopText(progress));
                }
            }, 250);
        }
    }

    /**
     * Moves the label to the given right margin, then slides it from minus its measured height
     * down to 0 with an overshoot while fading it from 0 to 1. Both run together for 500 ms after
     * a 100 ms delay.
     */
    private void animatePopText(int rightMargin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) popText.getLayoutParams();
        params.rightMargin = rightMargin;
        popText.setLayoutParams(params);

        // translationY
        ValueAnimator translationAnimator
                = ValueAnimator.ofFloat(-popText.getMeasuredHeight(), 0f);
        translationAnimator.addUpdateListener(this::onPopTranslationUpdate);
        translationAnimator.setInterpolator(new OvershootInterpolator());

        // alpha
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);
        alphaAnimator.addUpdateListener(this::onPopAlphaUpdate);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationAnimator, alphaAnimator);
        animatorSet.setDuration(500);
        animatorSet.setStartDelay(100);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The label text is taken from the card only when the animation starts, and the
                // null check skips it if no card is set at that point.
                if (quickTopDialog == null) {
                    return;
                }
                popText.setText(quickTopDialog.progressText);
            }
        });
        animatorSet.start();
    }

    private void onPopTranslationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // On the way in the value stays at or below 0, so the label becomes visible only when the
        // overshoot carries it past 0 near the end. It then settles back at 0.
        if (value > 0) {
            popText.setVisibility(View.VISIBLE);
        }
        popText.setTranslationY(value);
    }

    private void onPopAlphaUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        popText.setAlpha(alpha);
    }

    private SpannableStringBuilder buildCompanyLink() {
        // The first seven characters, the six-character label plus its trailing space, receive
        // both the colour span and the clickable span.
        String nextText = "完善公司主页 " + " " + "后可以发布更多职位";
        SpannableStringBuilder builder = new SpannableStringBuilder(nextText);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, BossColorRes.app_green_dark)),
                0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(PositionCheckResultActivity.this, BossColorRes.app_green_dark));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Opens position list management first, then the company page for the first brand
                // in the boss's brand list. The company page is skipped when there is no user, no
                // boss info or no first brand.
                BossViewNavigator.openPositionListManageAndFinish(PositionCheckResultActivity.this, true);
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.bossInfo != null) {
                    BrandInfoBean brandInfo = LList.getElement(user.bossInfo.brandList, 0);
                    if (brandInfo != null) {
                        CommonUiUtils.openCompanyPage(PositionCheckResultActivity.this, brandInfo,
                                user.bossInfo.companyActiveUrl);
                    }
                }
            }
        }, 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View v) {
        // Only the continue button is registered with this listener, so other ids are ignored.
        if (v.getId() == BossIdRes.tv_continue) {
            exitPage();
        }
    }

    private void requestUrge() {
        // Cancelling the earlier request means only the latest tap's response updates the button.
        if (urgeRequest != null) {
            urgeRequest.cancelRequest();
        }
        urgeRequest = new CheckAuditUrgeRequest(new ApiRequestCallback<CheckAuditUrgeResponse>() {
            @Override
            public void onSuccess(RequestExtras<CheckAuditUrgeResponse> response) {
                if (response == null || response.value == null) {
                    return;
                }
                // A result of 1 counts as urged, which switches the label and disables the button.
                // A tip, when non-empty, is shown as a toast.
                updateUrgeButton(response.value.result == 1);
                if (!LText.empty(response.value.tip)) {
                    ToastUtils.showText(response.value.tip);
                }
            }

            @Override
            public void onComplete() {
                // do nothing
            }

            @Override
            public void onFailed(HttpError httpError) {
                // do nothing
            }
        });
        urgeRequest.jobId = jobId;
        HttpLauncher.execute(urgeRequest);
    }

    private void updateUrgeButton(boolean urged) {
        // The button is hidden for statuses 2 and 3 and shown for all others. Once urged it stays
        // visible but disabled, so it cannot be tapped again.
        boolean needShow = auditStatus != 2 && auditStatus != 3;
        urgedText.setVisibility(needShow ? View.VISIBLE : View.GONE);
        urgedText.setText(urged ? "已加急" : "申请加急");
        urgedText.setEnabled(!urged);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through exitPage instead of the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Picks a destination in priority order: position list management if it is in the stack, then
     * the notice page if it exists, else the main screen.
     */
    private void exitPage() {
        if (BossViewNavigator.hasActivityInStack(PositionListManagementActivity.class)) {
            BossViewNavigator.openPositionListManageForResult(this, 0, true, 0);
        } else if (App.get().hasActivity(NoticeActivity.class)) {
            ActivityUtils.startActivityWithAnim(this, new Intent(this, NoticeActivity.class), 0);
        } else {
            // Before starting MainActivity, a broadcast carries the value 3 under DATA_INT on the
            // change-main-index action. FLAG_INCLUDE_STOPPED_PACKAGES also lets the broadcast
            // reach receivers in stopped packages.
            Intent mainIntent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
            mainIntent.putExtra(AppConstants.DATA_INT, 3);
            mainIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);// 包含已停止的
            sendBroadcast(mainIntent);
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    protected boolean isPageFlagEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so that no audit request is sent after the activity is destroyed.
        handler.removeMessages(1);
    }

    /**
     * Created during field initialization, so it already exists when onCreate and the lifecycle
     * callbacks use it. Message what 1 is the poll tick, and any other message is left unhandled
     * by returning false.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                pollAuditProgress();
                return true;
            }
            return false;
        }
    });
}
