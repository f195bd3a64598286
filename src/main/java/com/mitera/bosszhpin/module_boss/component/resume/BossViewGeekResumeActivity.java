/*
 * Shows one resume screen. It hosts a BossViewResumeFragment for the resume body and wires the
 * title bar, the bottom action bar and a job-selection panel to a GeekContactHelper presenter.
 * onCreate reads a ParamBean from the intent, then builds the broadcast receiver, the stay-time
 * tracker, the presenter, the views, the fragment and the screenshot and text-selection observers,
 * in that order. The presenter, the receiver and the fragment call back through the ResumeView,
 * ResumeItemCallback and ResumeEventListener methods implemented here, which switch view
 * visibility, open dialogs and pass user actions back to the presenter. A Handler delays the elite
 * pop and the hiding of the virtual-call tip, a CountdownHelper delays the chat guide bubble, and
 * StayTimeTracker follows the activity's pause and resume.
 */
package com.mitera.bosszhpin.module_boss.component.resume;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.event.staytime.StayTimeTracker;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.interfaces.JobStatusListener;
import com.mitera.bradelia.module.commend.view.SelectJobPanelLayout;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.userinfo.LoginStateNotifier;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.contactprogress.navigation.ContactProgressNavigator;
import com.mitera.bradelia.router.PageRouter;
import com.mitera.bradelia.utils.ActivityStateUtils;
import com.mitera.bradelia.utils.CountdownHelper;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.utils.screenshot.ScreenShotSetting;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PopDelayLayout;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.action.GeekContactHelper;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeView;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.BossViewResumeAdapter;
import com.mitera.bosszhpin.module_boss.component.resume.callback.ResumeEventListener;
import com.mitera.bosszhpin.module_boss.component.resume.callback.ResumeItemCallback;
import com.mitera.bosszhpin.module_boss.component.resume.dialog.BossSimilarJobDialog;
import com.mitera.bosszhpin.module_boss.component.resume.fragment.BossViewResumeFragment;
import com.mitera.bosszhpin.module_boss.component.resume.helper.ResumeAssistantGuide;
import com.mitera.bosszhpin.module_boss.component.resume.helper.ResumeReceiverManager;
import com.mitera.bosszhpin.module_boss.component.resume.selection.BossViewResumeTextSelectionObserver;
import com.mitera.bosszhpin.module_boss.component.resume.selection.SelectionHighlightUtils;
import com.mitera.bosszhpin.module_boss.component.resume.selection.bean.SelectionResult;
import com.mitera.bosszhpin.module_boss.component.resume.view.BossViewBlueCollarResumeMarkFitLayout;
import com.mitera.bosszhpin.module_boss.component.resume.view.BossViewResumeTitleActionView;
import com.mitera.bosszhpin.module_boss.component.resume.view.BossResumeBottomActions;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.api.JobStatusUpdateResponse;
import net.bradelia.api.bean.BossChatGuidePopBean;
import net.bradelia.api.bean.ServerAdvanceSearchBean;
import net.bradelia.api.bean.ServerBlockDialog;
import net.bradelia.api.bean.ServerBlockPage;
import net.bradelia.api.bean.ServerDialogBean;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerOpenJobContentDialog;
import net.bradelia.api.bean.ServerSimilarJobDialogBean;
import net.bradelia.api.bean.ServerSimilarJobItemBean;
import net.bradelia.api.bean.geek.ServerBlueLiveExtraInfoBean;
import net.bradelia.api.bean.geek.ServerMetaChatInfoBean;
import zpui.lib.ui.utils.DensityUtils;

public class BossViewGeekResumeActivity extends BaseActivity implements View.OnClickListener,
        ResumeItemCallback, ResumeEventListener, ResumeView {
    /**
     * Holds the activity itself so that anonymous listeners below can pass it where an activity or
     * context is needed, since `this` inside them is the listener.
     */
    private BossViewGeekResumeActivity activityRef = this;

    /**
     * Set only from the intent in onCreate. It goes to the fragment as arguments, to analytics, to
     * the secret chat page and to the job status update. Some methods still null-check it before
     * use.
     */
    private ParamBean param;
    private ResumeReceiverManager dataHelper;
    private BossViewResumeTitleActionView titleActionView;

    private BossViewResumeFragment resumeFragment;
    private BossResumeBottomActions resumeActionViews;
    private GeekContactHelper presenter;

    // 底部布局 - 同职位联系
    private SelectJobPanelLayout selectJobPanel;
    private ConstraintLayout chatJobLayout;
    private MTextView chatJobInfoView;
    protected BossViewResumeTextSelectionObserver<LifecycleOwner> textSelectionObserver;
    public MTextView chatTipView;
    private StayTimeTracker stayTimeTracker;
    /**
     * Every posted message goes to handleMessage through the Handler callback constructor. The
     * method is referenced here, before onCreate runs, but is only invoked when a message is
     * delivered.
     */
    private Handler handler = new Handler(this::handleMessage);

    /**
     * Attached to resumeFragment each time a chat guide countdown starts. Cancelled in
     * releaseChatGuide when the activity is destroyed.
     */
    private CountdownHelper<Fragment> countdownHelper = new CountdownHelper<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry a Serializable ParamBean under "resume_param". Without it the
        // activity finishes and returns before any other field is set, so dataHelper, presenter,
        // the views and stayTimeTracker all stay null; the lifecycle methods below guard against
        // that.
        param = (ParamBean) getIntent().getSerializableExtra("resume_param");
        if (param == null) {
            ToastUtils.showText("");
            ActivityUtils.finishActivity(this);
            return;
        }

        // The receiver is registered before the presenter and the views are created. It is
        // unregistered in onDestroy.
        initDataHelper();
        stayTimeTracker = new StayTimeTracker();

        presenter = new GeekContactHelper(this, this);
        presenter.addParam(param);

        // Must run before initViews and addResumeFragment: findViewById and the fragment container
        // fl_container both depend on this inflated layout.
        setContentView(R.layout.boss_activity_view_resume_detail);
        initViews();
        addResumeFragment();
        initScreenShot();

        // Runs after the fragment is added. handleTextSelection still checks the fragment's
        // adapter and data, because a selection can arrive before the resume has loaded.
        initTextSelection();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including returns from pages opened from this screen.
        LoginStateNotifier.getInstance().notifyLoginStateChanged();
        resumeStayTime();
    }

    @Override
    protected void onPause() {
        super.onPause();

        pauseStayTime();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending chat guide countdown and hides the bubble before the base class tears
        // down. Otherwise the countdown could later call showChatGuidePop on a dead activity.
        releaseChatGuide();

        super.onDestroy();

        // dataHelper is null when onCreate returned early for a missing param.
        if (dataHelper != null) {
            dataHelper.unregister();
        }
    }

    @Override
    protected boolean isCustomBehaviorEnabled() {
        return true;
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    private void initScreenShot() {
        // Added as a lifecycle observer, so the screenshot setting follows this activity's
        // lifecycle without explicit start and stop calls. Source type 1 is passed as given.
        ScreenShotSetting setting = new ScreenShotSetting(this);
        setting.setSourceType(1);
        getLifecycle().addObserver(setting);
    }

    /**
     * 数据广播
     */
    private void initDataHelper() {
        dataHelper = new ResumeReceiverManager(this, this);
        dataHelper.register();
    }

    private void initViews() {
        titleActionView = findViewById(R.id.title_action_view);

        // The bottom actions take this activity as their click listener, so their buttons end up
        // in onClick below.
        resumeActionViews = new BossResumeBottomActions();
        resumeActionViews.bindViews(this, this);

        // 底部岗位选择
        selectJobPanel = findViewById(R.id.select_job_panel);
        // Rewrites the chat job label each time a job is picked in the panel. chatJobInfoView is
        // assigned a few lines below, which is fine because the listener only reads it when a
        // selection happens later.
        selectJobPanel.setOnJobSelectListener(new SelectJobPanelLayout.OnJobSelectListener() {
            @Override
            public void onJobSelected(JobBean jobBean) {
                String chatJobInfo = StringUtils2.format("", new String[]{});
                chatJobInfoView.setText(chatJobInfo);
            }
        });

        chatJobLayout = findViewById(R.id.cl_chat_job);
        chatJobInfoView = findViewById(R.id.tv_chat_job_info);
        chatTipView = findViewById(R.id.tv_chat_tip);

        // markFitLayout can be absent from the bound views. When it exists, a successful mark
        // triggers onChatClick, which makes the fragment reload.
        if (resumeActionViews.markFitLayout != null) {
            resumeActionViews.markFitLayout.initData(new BossViewBlueCollarResumeMarkFitLayout.OnMarkedSuccessListener() {
                @Override
                public void onMarked(int type) {
                    onChatClick();
                }
            });
        }
    }

    private void addResumeFragment() {
        Bundle arguments = new Bundle();
        // The fragment reads the same ParamBean under AppConstants.DATA_ENTITY. The activity is
        // set as both the footer view and the exposure tracker, so the fragment's callbacks land
        // on this class.
        arguments.putSerializable(AppConstants.DATA_ENTITY, param);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        resumeFragment = BossViewResumeFragment.newInstance(arguments);
        resumeFragment.setFooterView(this);
        // 设置曝光上报监听器
        resumeFragment.setExposureTracker(this);

        fragmentTransaction.add(R.id.fl_container, resumeFragment);
        // commitAllowingStateLoss does not throw if the activity state is already saved. The cost
        // is that the add can be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示 标题双联 框
     *
     * @param showType 状态
     * @param info     按钮状态
     * @param chatId   聊天id
     */
    @Override
    public void showMetaChatInfo(int showType, ServerMetaChatInfoBean info, String chatId) {
        // Only showType 0 gives the coor action a click listener, which opens the contact progress
        // page with chatId, info and the presenter's current param. Any other value passes null,
        // so the action has no click behaviour.
        titleActionView.setCoorAction(showType, showType == 0 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactProgressNavigator.open(activityRef,
                        chatId, info,
                        presenter.getCurrentParam());

            }
        } : null);

        if (showType == 0) {
            // The assistant guide is offered only in the showType 0 case. It is anchored to the
            // coor icon, and showIfNeeded decides whether it actually appears.
            ResumeAssistantGuide assistantGuide = new ResumeAssistantGuide();
            assistantGuide.showIfNeeded(this, titleActionView.getIvCoor());

        }
    }


    @Override
    public void updateInterestState(int status, boolean interest) {
        // A click on the favor action toggles interest through the presenter. The presenter then
        // reports the new state back through this method or updateFavorState.
        titleActionView.setFavorAction(status, interest, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleInterest();
            }
        });
    }

    @Override
    public void showMessage(int status, String message) {
        titleActionView.setInstructionAction(status, message);
    }

    @Override
    public void showStatus(int status) {
        // The share action's visibility or enabled look comes from status. Its click always
        // delegates to presenter.shareResume, the same path as the iv_share button in onClick.
        titleActionView.setShareAction(status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.shareResume();
            }
        });
    }

    @Override
    public void updateCount(int status) {
        titleActionView.setReportAction(status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.reportGeek();
            }
        });
    }

    @Override
    public void setRefreshing(boolean result) {
        // Turns click handling of the title bar actions on or off as a group. setEnabledState does
        // the same for the bottom actions.
        titleActionView.setActionsClickable(result);
    }

    @Override
    public void setEnabledState(boolean state) {
        resumeActionViews.setActionsClickable(state);
    }

    @Override
    public void showSubtitle(String labelContent) {
        titleActionView.setTitleText(labelContent);
    }

    @Override
    public void showBoolState(String avatarUrl, boolean elite) {
        titleActionView.setAvatar(avatarUrl, elite);
    }

    @Override
    public void showToast(String content, String popText) {
        // The elite tag is set on every call. The pop below appears at most once, gated by a
        // boolean in user preferences.
        titleActionView.setEliteGeekTag(content);
        if (SpManager.getInstance().getUserPreferences().getBoolean(BossViewResumeFragment.showElitePopKey, false)) {
            return;
        }

        // The flag is written before the pop is posted, so even if the activity dies before the
        // message is handled, the pop is not offered again.
        SpManager.getInstance().getUserPreferences().edit().putBoolean(BossViewResumeFragment.showElitePopKey, true).apply();
        if (!isDestroy) {
            // The pop is posted through the Handler rather than shown directly. handleMessage
            // checks the fragment and isDestroy again when the message runs.
            handler.obtainMessage(999, popText).sendToTarget();
        }
    }

    /**
     * Returns false, leaving the message unhandled, when the fragment is missing or the activity
     * is destroyed; otherwise returns true for any code. Code 999 shows the elite pop with the
     * String in msg.obj. Code 10 is posted 5000 ms after updateState shows the virtual call tip;
     * it hides the tip and records that it was seen.
     */
    private boolean handleMessage(Message msg) {
        if (resumeFragment == null || isDestroy) {
            return false;
        }
        switch (msg.what) {
            case 999:
                resumeFragment.showElitePop((String) msg.obj);
                break;
            case 10:
                SpManager.getInstance().getUserPreferences().edit().putBoolean("virtual_call_tip", true).apply();
                resumeActionViews.virtualCallTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void showGeekScore(float totalScore, GeekBean geekParam, boolean isTongCheng) {
        titleActionView.applyScrollAlpha(totalScore, geekParam, presenter.getCurrentParam(), isTongCheng);
    }

    @Override
    public void showGeekInfo(String jobSecurityId, GeekBean geekParam) {
        presenter.putGeek(jobSecurityId, geekParam);
    }

    @Override
    public void showParams(ParamBean showParam) {
        presenter.putParam(showParam);
    }

    @Override
    public void showContact(ContactBean contactBean) {
        presenter.setContactBean(contactBean);
    }


    @Override
    public boolean showBlockDialog(ServerBlockDialog blockDialog) {
        return presenter.handleBlockDialog(blockDialog);
    }

    @Override
    public boolean showBlockPage(ServerBlockPage serverBlockPage, ParamBean params) {
        return presenter.handleBlockPage(serverBlockPage, params);
    }

    @Override
    public boolean checkBlockDialog(ServerBlockDialog blockDialog) {
        return presenter.shouldShowBlockDialog(blockDialog);
    }

    @Override
    public boolean checkBlockPage(ServerBlockPage serverBlockPage, ParamBean params) {
        return presenter.shouldShowBlockPage(serverBlockPage, params);
    }

    @Override
    public boolean checkVipChat(ServerBlockPage serverBlockPage, ParamBean paramBean) {
        return presenter.shouldShowBlockInfo(serverBlockPage, paramBean);
    }

    @Override
    public void setVisibility(boolean isLikeStatus) {
        // For the source the presenter identifies, the bottom bar shows only the mark-fit layout.
        // Otherwise the blue-collar layout is hidden. Either way, the chat buttons are then set up
        // by dispatchChat.
        if (presenter.isDianZhangZpSource()) {
            resumeActionViews.showOnlyChild(resumeActionViews.markFitLayout);
        } else {
            resumeActionViews.hideBlueCollarLayout();
        }
        presenter.dispatchChat(isLikeStatus);
    }

    @Override
    public void refreshData() {
        resumeActionViews.hideAll();
    }

    @Override
    public void onInterestClick() {
        resumeActionViews.showChatState();
        // The chat tip appears only when the presenter has non-empty chatted text; otherwise it is
        // hidden, so text from an earlier state does not linger.
        if (!TextUtils.isEmpty(presenter.getChattedText())) {
            chatTipView.setVisibility(View.VISIBLE);
            chatTipView.setText(presenter.getChattedText());
        } else {
            chatTipView.setVisibility(View.GONE);
        }

        presenter.chatNow();
    }

    @Override
    public void showAdvanceSearch(long itemId, ServerAdvanceSearchBean callBean) {
        // The call button row is rebuilt from scratch: cleared, refilled with the presenter's
        // buttons for this item, then built.
        resumeActionViews.geekActionCallLayout.removeAllViews();
        resumeActionViews.geekActionCallLayout.refreshButtons(presenter.buildActionButtons(itemId, callBean));
        resumeActionViews.geekActionCallLayout.build();

        boolean isResumeAchieve = presenter.canShowCallButton(callBean);
        // The tip bubble appears only if callBean.popText is non-empty, the preference is still
        // true (its default; tapping iv_call_tip clears it) and the presenter allows the call
        // button.
        boolean showState = SpManager.getInstance().getUserPreferences().getBoolean(AppConstants.ADVANCE_SEARCH_POPUP_KEY, true);
        if (!TextUtils.isEmpty(callBean.popText) && (showState && isResumeAchieve)) {
            resumeActionViews.callTipBubble.setVisibility(View.VISIBLE);
            // The arrow needs the call button's measured width, which exists only after layout.
            // The listener removes itself first, so it runs once.
            resumeActionViews.callTipBubble.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    resumeActionViews.callTipBubble.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    View buttonView = resumeActionViews.geekActionCallLayout.getButtonView("GEEK_CALL");
                    if (buttonView != null) {
                        // 电话按钮宽度减20dp 后取一半作为箭头位置
                        float callButtonPos = (buttonView.getWidth()
                                - DensityUtils.dp2px(activityRef, 20.0F)) * 1.0F / 2.0F;
                        resumeActionViews.callTipBubble.setArrowPosition(callButtonPos);
                    }
                }
            });
            resumeActionViews.callTipText.setText(callBean.popText);
        } else {
            resumeActionViews.callTipBubble.setVisibility(View.GONE);
        }
        // The same-job chat row is hidden whenever the advance search buttons are shown.
        chatJobLayout.setVisibility(View.GONE);
    }


    @Override
    public void updateFavorState(boolean favor, int friendSource) {
        // favor true shows the reject area in its "on" style and hides chat. With favor false,
        // friendSource 1 switches back to chat and starts it, friendSource 2 shows the reject area
        // in its "off" style with a green label and a hint, and any other friendSource leaves the
        // views as they were.
        if (favor) {
            resumeActionViews.chatLayout.setVisibility(View.GONE);
            resumeActionViews.rejectLayout.setVisibility(View.VISIBLE);
            resumeActionViews.rejectStatusText.setVisibility(View.VISIBLE);
            resumeActionViews.setRejectOnStyle();
            resumeActionViews.rejectStatusText.setText(R.string.detail_geek_reject_on);
            resumeActionViews.rejectHint.setVisibility(View.GONE);
        } else {
            if (friendSource == 1) {
                resumeActionViews.rejectLayout.setVisibility(View.GONE);
                resumeActionViews.chatLayout.setVisibility(View.VISIBLE);
                presenter.chatNow();
            } else if (friendSource == 2) {
                resumeActionViews.rejectLayout.setVisibility(View.VISIBLE);
                resumeActionViews.chatLayout.setVisibility(View.GONE);
                resumeActionViews.rejectStatusText.setText(R.string.detail_geek_reject_off);
                resumeActionViews.rejectStatusText.setTextColor(ContextCompat.getColor(this, R.color.app_green));
                resumeActionViews.setRejectOffStyle();
                resumeActionViews.rejectHint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPosition(int position) {
        resumeActionViews.countText.setText(position);
    }


    @Override
    public void updateState(boolean show, int type) {
        // The tip is hidden when it was already seen (preference true) or when show is false.
        // Otherwise it is shown and message 10 is scheduled to hide it after 5000 ms.
        if (SpManager.getInstance().getUserPreferences().getBoolean("virtual_call_tip", false) || !show) {
            resumeActionViews.virtualCallTip.setVisibility(View.GONE);
        } else {
            resumeActionViews.virtualCallTip.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(10, 5000);
        }

        // type 2 drives the virtual call button inside the reject area and type 1 the one in the
        // normal bar. Other values change neither button, only the tip above.
        if (type == 2) {
            resumeActionViews.virtualCallInRejectButton.setVisibility(show ? View.VISIBLE : View.GONE);
        } else if (type == 1) {
            resumeActionViews.virtualCallButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChatClick() {
        // Calls that arrive before the fragment exists are ignored. Otherwise the fragment is
        // asked to load again.
        if (resumeFragment == null) {
            return;
        }
        resumeFragment.requestLoading();
    }

    @Override
    public void showConfirm(String alertTitle, String alertMessage, boolean showContact) {
        if (resumeFragment == null) {
            return;
        }
        // The fragment reloads in both branches before the contact result is presented.
        resumeFragment.requestLoading();
        if (showContact) {
            // Joins title and message into one toast, with a newline after a non-empty title.
            // Example: title "A" and an empty message give "A\n". The toast is skipped only when
            // both parts are empty; the chat page opens either way.
            StringBuilder tips = new StringBuilder();
            if (!TextUtils.isEmpty(alertTitle)) {
                tips.append(alertTitle).append("\n");
            }
            if (!TextUtils.isEmpty(alertMessage)) {
                tips.append(alertMessage);
            }
            if (!TextUtils.isEmpty(tips.toString())) {
                ToastUtils.showText(tips.toString());
            }
            presenter.openChatPage();
        } else {
            new DialogUtils.DialogBuilder(this).setup()
                    .setTitle(alertTitle)
                    .setDesc(alertMessage)
                    .setPositiveAction(R.string.string_see, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // From the dialog, the chat page opens only when presenter.isBlocked()
                            // returns true at click time.
                            if (presenter.isBlocked()) {
                                presenter.openChatPage();
                            }
                        }
                    }).build().show();
        }
    }

    @Override
    public void onShareClick() {
        if (resumeFragment == null) {
            return;
        }
        resumeFragment.requestLoading();
    }

    @Override
    public void onReportClick() {
        presenter.contactWithPrivilege();
    }


    @Override
    public void showWarning(String message) {
        if (resumeFragment == null) {
            return;
        }
        // Reuses the fragment's elite pop to show the warning text. Nothing is shown before the
        // fragment exists.
        resumeFragment.showElitePop(message);
    }

    @Override
    public void showJobContentDialog(ServerOpenJobContentDialog baseData, final long jobId) {
        Spannable message = null;
        // With empty text, message stays null and the dialog is built with a null description.
        if (!TextUtils.isEmpty(baseData.text)) {
            int contentEnableLen = baseData.text.length();
            message = new SpannableStringBuilder(baseData.text);

            if (!LList.isEmpty(baseData.highlightList)) {
                int highlightSize = baseData.highlightList.size();
                for (int index = 0; index < highlightSize; index++) {
                    ServerHighlightListBean serverHighlightListBean = baseData.highlightList.get(index);
                    if (serverHighlightListBean == null) {
                        continue;
                    }
                    int startIndex = serverHighlightListBean.startIndex;
                    int endIndex = serverHighlightListBean.endIndex;
                    // A highlight is bolded only when 0 <= start < end <= text length. Example:
                    // for text of length 10, range (2,5) is bolded, while (8,12) and (5,5) are
                    // skipped. Null entries are skipped too.
                    if (startIndex >= 0 && endIndex > startIndex && endIndex <= contentEnableLen) {
                        message.setSpan(new FakeBoldStyle(Typeface.BOLD),
                                startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        new DialogUtils.DialogBuilder(this).setup()
                .setTitle(baseData.title)
                .setDesc(message)
                .setPositiveAction(baseData.buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Confirming asks the server to change the job's status, and the fragment
                        // reloads once that succeeds.
                        updateJobStatus(jobId);

                    }
                }).build().show();

    }

    @Override
    public void showSimilarJobDialog(ServerSimilarJobDialogBean dialog) {
        List<ServerSimilarJobItemBean> list = dialog.similarJobList;
        int count = LList.getCount(list);
        // With exactly one similar job it is chosen directly, with no dialog. Two or more open a
        // picker. An empty or null list does nothing.
        if (count == 1) {
            ServerSimilarJobItemBean itemBean = LList.getElement(list, 0);
            presenter.onSimilarJobSelected(itemBean);
        } else if (count > 1) {
            new BossSimilarJobDialog(this, dialog.title, list, presenter.getCurrentParam(), new BossSimilarJobDialog.OnJobSelectListener() {
                @Override
                public void onJobSelected(ServerSimilarJobItemBean itemBean) {
                    presenter.onSimilarJobSelected(itemBean);
                }
            }).show();
        }
    }

    @Override
    public void showNotice(String title, String message) {
        // Reloads the fragment first, then shows the notice with a single button.
        onShareClick();
        new DialogUtils.DialogBuilder(this).setup()
                .setTitle(title).setDesc(message).setSingleButton(R.string.string_see)
                .build().show();
    }

    @Override
    public void showTip(String jobId) {
        presenter.contactWithJobText(jobId);
    }

    @Override
    public void showLabel(String searchId) {
        presenter.contactWithSearchText(searchId);
    }

    @Override
    public void onResume2() {
        // Acts as a toggle. If the job panel is open it closes, and the geek is called with the
        // job already selected in it. Otherwise the panel opens, and the call happens when a job
        // is picked.
        if (selectJobPanel.isShowing()) {
            selectJobPanel.hide();
            long jobId = selectJobPanel.getSelectJobId();
            presenter.callGeek(jobId);
        } else {
            selectJobPanel.show(this, presenter.getSecurityId(), new SelectJobPanelLayout.OnJobIdSelectListener() {
                @Override
                public void onJobIdSelected(long jobId) {
                    presenter.callGeek(jobId);
                }
            });
        }
    }


    @Override
    public void showAdvanceSearchResult(ServerAdvanceSearchBean callBean) {
        // Same toggle as onResume2 when the panel is open. When it is closed, the secret chat page
        // opens instead; a null param only skips the analytics event.
        if (selectJobPanel.isShowing()) {
            selectJobPanel.hide();
            long jobId = selectJobPanel.getSelectJobId();

            presenter.callGeek(jobId);
        } else {
            if (param != null) {
                AnalyticsTracker.create()
                        .setAction("search-geek-connect")
                        .put("", TextUtils.isEmpty(param.secretUserId) ?
                                "" : param.secretUserId)
                        .put("", !TextUtils.isEmpty(param.lid) ? param.lid : "")
                        .send();
            }

            PageRouter.openSecretChat(this, param, presenter.getSecurityId());
        }

    }

    @Override
    public void hideItem(int source) {
        // Uses whatever job id the panel currently holds, which showJobs presets from the first
        // job.
        long jobId = selectJobPanel.getSelectJobId();
        presenter.requestChatPrivilege(jobId, source);
    }

    @Override
    public void showItemParams(final ItemParams itemParams, int itemCount) {
        // The confirm dialog appears only when at least one item is available. itemCount is
        // formatted into its description.
        if (itemCount > 0) {
            final String positiveText = getString(R.string.string_webcall_use_item_title);
            String message = getString(R.string.string_webcall_use_item_desc, itemCount);

            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle(positiveText)
                    .setDesc(message)
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The job id is read from the panel when the button is clicked, not
                            // when the dialog is built.
                            presenter.requestCall(selectJobPanel.getSelectJobId(), itemParams.secretUserId);
                        }
                    }).build().show();
        }
    }

    @Override
    public void dismissAll() {
        hideSelectJobPanel();
    }

    @Override
    public void showDialog(ServerDialogBean dialog) {
        // Closes the job panel first so the dialog does not sit on top of an open panel.
        hideSelectJobPanel();
        new DialogUtils.DialogBuilder(this).setup()
                .setTitle(dialog.title).setDesc(dialog.content).setSingleButton(R.string.string_see)
                .build().show();
    }

    private void hideSelectJobPanel() {
        // Null-checked because this can be called after onCreate returned early without views.
        if (selectJobPanel != null && selectJobPanel.isShowing()) {
            selectJobPanel.hide();
        }
    }

    // 底部以同职位联系
    @Override
    public void showJobs(final List<JobBean> jobs) {
        // A null or empty list hides the same-job row and does nothing else.
        int jobCount = LList.getCount(jobs);
        if (jobCount <= 0) {
            chatJobLayout.setVisibility(View.GONE);
            return;
        }

        final JobBean firstJob = LList.getElement(jobs, 0);
        if (firstJob != null) {
            // Preselects the first job in the panel. Calls that read getSelectJobId, such as
            // hideItem and requestCall, then use this id until the user picks another.
            selectJobPanel.setSelectJobId(firstJob.id);

            if (jobCount == 1) {
                chatJobLayout.setVisibility(View.GONE);
            } else {
                chatJobLayout.setVisibility(View.VISIBLE);
            }
            // Whatever jobCount is, the row ends up visible here whenever the first job is
            // non-null.
            chatJobLayout.setVisibility(View.VISIBLE);

            String chatJobInfo = StringUtils2.format("", new String[]{});
            chatJobInfoView.setText(chatJobInfo);
            chatJobLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the row toggles the panel. When a job id above 0 is already
                    // selected, the panel lists these jobs; otherwise it falls back to the panel's
                    // own job loading and calls the geek directly on selection.
                    if (selectJobPanel.isShowing()) {
                        selectJobPanel.hide();
                    } else {
                        if (selectJobPanel.getSelectJobId() > 0) {
                            selectJobPanel.showJobs(presenter.getSecurityId(), jobs);
                        } else {
                            selectJobPanel.show(activityRef, presenter.getSecurityId(), new SelectJobPanelLayout.OnJobIdSelectListener() {
                                @Override
                                public void onJobIdSelected(long jobId) {
                                    presenter.callGeekDirect(jobId);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showBlueLiveInfo(ServerBlueLiveExtraInfoBean liveInfo) {
        // A null live info leaves the bottom bar as it is.
        if (liveInfo != null) {
            resumeActionViews.bindBlueLiveInfo(liveInfo);
        }
    }

    private void updateJobStatus(long jobId) {
        JobUpdatePresenter jobUpdatePresenter = new JobUpdatePresenter(activityRef, this);
        // The status arguments 0 and 3 are passed as given. The lid falls back to an empty string
        // when param is null. On success the fragment reloads through onShareClick.
        jobUpdatePresenter.changeJobStatus(jobId, 0, 3,
                param != null ? param.lid : "", new JobStatusListener() {
                    @Override
                    public void onJobStatusUpdated(JobStatusUpdateResponse response) {
                        onShareClick();
                    }
                });
    }


    @Override
    public void onRefresh() {
    }


    @Override
    public void onClick(View v) {
        // Dispatches clicks from the title and bottom views by view id. Ids not listed here are
        // ignored.
        int id = v.getId();
        if (id == R.id.iv_back) {
            ActivityUtils.finishActivity(this);
        } else if (id == R.id.iv_favor) {
            // 收藏 or 取消
            presenter.toggleInterest();
        } else if (id == R.id.iv_report) {
            // 举报功能
            presenter.reportGeek();
        } else if (id == R.id.iv_share) {
            presenter.shareResume();
        } else if (id == R.id.btn_chat) {
            // 添加联系人
            endStayTime();
            presenter.contactNow();
        } else if (id == R.id.btn_continue_chat) {
            // 直接跳转进入聊天详情页
            presenter.openChat();
        } else if (id == R.id.btn_reject) {
            presenter.requestContact();
        } else if (id == R.id.iv_call_tip) {
            // Dismisses the call tip bubble and stores false under the popup key, so
            // showAdvanceSearch will not show the bubble again.
            if (resumeActionViews.callTipBubble.getVisibility() == View.VISIBLE) {
                resumeActionViews.callTipBubble.setVisibility(View.GONE);
                SpManager.getInstance().getUserPreferences().edit().putBoolean(AppConstants.ADVANCE_SEARCH_POPUP_KEY, false).apply();
            }
        } else if (id == R.id.btn_virtual_call || id == R.id.btn_virtual_call_in_reject) {
            presenter.makeCall();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base call comes first so fragments receive their results before the presenter
        // handles the same result.
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void notifyResumeChanged(long guid) {
        ParamBean paramBean = presenter.getCurrentParam();
        // Only acts when the broadcast refers to the user on screen. The presenter marks the user
        // as a friend, now and ever, and switches to chat; when param.from is 12 the fragment also
        // reloads.
        if (paramBean != null && paramBean.userId == guid) {
            presenter.markFriend();
            presenter.markFriendEver();
            presenter.chatNow();
            if (paramBean.from == 12) {
                onChatClick();
            }
        }
    }

    @Override
    public void notifyResumeChangedWithFlag(boolean interest, long expectId) {
        // Ignored unless expectId matches the presenter's current expect id, so updates meant for
        // other resumes change nothing here.
        if (presenter.getExpectId() == expectId) {
            presenter.dispatchChat(interest);
        }
    }


    @Override
    public void bindRecyclerView(RecyclerView recyclerView, ParamBean jobBean) {
        // Gives the tracker the resume's param and list. Its pause, resume and end calls then
        // apply to this resume.
        if (stayTimeTracker != null) {
            stayTimeTracker.setParam(jobBean);
            stayTimeTracker.setRecyclerView(recyclerView);
        }
    }

    @Override
    public void onResumeRemoved(long expectId) {
        if (stayTimeTracker != null) {
            ParamBean paramBean = stayTimeTracker.getParam();
            // Ends tracking only when the removed resume's expectId matches the one being tracked.
            if (paramBean != null && paramBean.expectId == expectId) {
                stayTimeTracker.end();
            }
        }
    }

    public void pauseStayTime() {
        // Null-checked because onPause and onResume still run when onCreate finished the activity
        // early.
        if (stayTimeTracker != null) {
            stayTimeTracker.pause();
        }
    }

    public void resumeStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.resume();
        }
    }

    public void endStayTime() {
        if (stayTimeTracker != null) {
            stayTimeTracker.end();
        }
    }


    /**
     * 监听返回键，岗位选择面板显示时先关闭面板
     *
     * @param keyCode keyCode
     * @param event   event
     * @return 是否拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the job panel is open, back only closes it. super.onKeyDown is not called, so the
        // activity does not finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectJobPanel != null && selectJobPanel.isShowing()) {
            selectJobPanel.hide();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 底部新引导气泡调起时机
     *
     * @param chatGuidePopBean 气泡内容
     */
    @Override
    public void showChatGuide(final BossChatGuidePopBean chatGuidePopBean) {
        scheduleChatGuidePop(chatGuidePopBean);
    }


    public void scheduleChatGuidePop(final BossChatGuidePopBean chatGuidePopBean) {
        // Needs the fragment, since the countdown is attached to it. After getBubbleStay elapses,
        // showChatGuidePop runs, and it re-checks that the activity is alive.
        if (resumeFragment != null) {
            countdownHelper.attach(resumeFragment);
            countdownHelper.start(chatGuidePopBean.getBubbleStay(), new CountdownHelper.Callback() {
                @Override
                public void onCountdownEnd() {
                    // 倒计时完成后显示气泡
                    showChatGuidePop(chatGuidePopBean);
                }
            });
        }
    }

    public void releaseChatGuide() {
        // Cancels any running countdown and hides the bubble if the view is in the layout.
        if (countdownHelper != null) {
            countdownHelper.cancel();
        }
        PopDelayLayout popDelayLayout = findViewById(R.id.layout_chat_guide_pop);
        if (popDelayLayout != null) {
            popDelayLayout.hide();
        }
    }


    /**
     * 显示底部新引导气泡
     *
     * @param chatGuidePopBean 气泡内容
     */
    public void showChatGuidePop(final BossChatGuidePopBean chatGuidePopBean) {
        // The bubble is skipped when the activity is no longer alive or the user has ever been a
        // friend. notifyResumeChanged sets that flag, so a bubble scheduled before becoming
        // friends will not appear.
        boolean canShow = ActivityStateUtils.isAlive(activityRef) && !presenter.isFriendEver();

        PopDelayLayout popDelayLayout = findViewById(R.id.layout_chat_guide_pop);
        if (!canShow || popDelayLayout == null) {
            return;
        }
        View popContentView = popDelayLayout.getContentView();
        // The content view is inflated once and kept in the pop layout. Later calls only refill
        // the logo and text.
        if (popContentView == null) {
            popContentView = LayoutInflater.from(activityRef).inflate(R.layout.boss_view_resume_chat_guide_pop_item, null);
            popDelayLayout.setContentView(popContentView);
        }
        SimpleDraweeView popLogo = popContentView.findViewById(R.id.iv_logo);
        MTextView popContent = popContentView.findViewById(R.id.tv_show_info);

        // The logo is set only for a non-empty URL. Otherwise the previous image, if any, stays.
        if (!TextUtils.isEmpty(chatGuidePopBean.getLogoUrl())) {
            popLogo.setImageURI(chatGuidePopBean.getLogoUrl());
        }
        popContent.setText(chatGuidePopBean.getBubbleContent());

        // show is called twice: first with offset 0 and delay 0L, then with the bubble content
        // stay duration taken from the bean.
        popDelayLayout.show(resumeActionViews.bottomActionsLayout, 0, 0L);
        popDelayLayout.show(resumeActionViews.bottomActionsLayout, chatGuidePopBean.getBubbleContentStay());

        // Logs the bubble display with its jobId and expectId as strings.
        AnalyticsTracker.create()
                .setAction("system-newguide-addfriend-bubble")
                .put("", String.valueOf(chatGuidePopBean.jobId))
                .put("", String.valueOf(chatGuidePopBean.expectId))
                .send();

    }

    // ==================== 文字选择高亮 ====================

    /**
     * 初始化文字选择观察者
     */
    public void initTextSelection() {
        // The observer is bound to this activity's lifecycle, and every selection result goes to
        // handleTextSelection.
        textSelectionObserver = new BossViewResumeTextSelectionObserver<LifecycleOwner>()
                .bind(activityRef)
                .registerReceiver(this::handleTextSelection);
    }


    /**
     * 处理文字选择
     */
    private void handleTextSelection(SelectionResult result) {
        // Results are dropped until the fragment has an adapter and loaded resume data.
        if (resumeFragment == null || resumeFragment.getAdapter() == null || resumeFragment.getGeekBean() == null) {
            return;
        }
        ParamBean paramBean = presenter.getCurrentParam();
        BossViewResumeAdapter resumeAdapter = resumeFragment.getAdapter();
        // The adapter is captured here. The callback decides whether the result applies to this
        // screen and then refreshes that adapter.
        SelectionHighlightUtils.applyHighlight(result, resumeFragment.getGeekBean(), paramBean,
                new SelectionHighlightUtils.HighlightCallback() {
                    @Override
                    public boolean onHighlightApplied(SelectionResult r, GeekBean geekBean) {
                        // The param is read again inside the callback, so the check uses the
                        // presenter's state at the time the highlight is applied.
                        ParamBean highlightReceivedParams = presenter.getCurrentParam();
                        // 验证此广播是否属于当前画面实例
                        if (SelectionHighlightUtils.matchesParam(r, highlightReceivedParams)) {
                            if (resumeAdapter != null) {
                                // Adapter 执行实际更新操作
                                resumeAdapter.setData(geekBean, 0);
                                // Returns true only after the adapter is refreshed. A mismatched
                                // param or a null adapter returns false.
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }
}
