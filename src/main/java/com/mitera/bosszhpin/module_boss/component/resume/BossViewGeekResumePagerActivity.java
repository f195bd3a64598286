/*
 * Shows a swipeable pager of candidate resumes, one BossViewResumeFragment per ParamBean, starting
 * at the entry whose securityId came in through the intent. It loads further pages through
 * CommendBroadcastHelper2 and rebuilds the pager from each result. It also serves as the callback
 * and view for the fragments, the receivers and GeekContactHelper: button taps go to the helper,
 * and helper results come back here to update the title bar, the bottom action bar, dialogs and
 * the job panel. The shared state is paramList plus currentPosition, which findCurrentFragment
 * uses to find the visible fragment. Stay-time tracking follows the lifecycle, and a timed
 * chat-guide bubble is tied to the current page.
 */
package com.mitera.bosszhpin.module_boss.component.resume;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.ProgressView;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.paramcache.ParamCache;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.block.entity.ItemParams;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.CommendBroadcastHelper2;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.commend.interfaces.JobStatusListener;
import com.mitera.bradelia.module.commend.view.SelectJobPanelLayout;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.login.userinfo.LoginStateNotifier;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.resume.HistorySelectedJobStore;
import com.mitera.bradelia.module.resume.contactprogress.navigation.ContactProgressNavigator;
import com.mitera.bradelia.module_boss_export.entity.TempResumeParam;
import com.mitera.bradelia.router.PageRouter;
import com.mitera.bradelia.utils.CountdownHelper;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.utils.screenshot.ScreenShotSetting;
import com.mitera.bradelia.event.staytime.StayTimeTracker;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.PopDelayLayout;
import com.mitera.bradelia.views.cycle.dynamic.DynamicViewPager;
import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.callback.ResumeEventListener;
import com.mitera.bosszhpin.module_boss.component.resume.callback.ResumeItemCallback;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.BossViewResumeAdapter;
import com.mitera.bosszhpin.module_boss.component.resume.adapter.BossViewResumePagerAdapter;
import com.mitera.bosszhpin.module_boss.component.resume.action.GeekContactHelper;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeView;
import com.mitera.bosszhpin.module_boss.component.resume.helper.ResumeAssistantGuide;
import com.mitera.bosszhpin.module_boss.component.resume.helper.ResumeReceiverManager;
import com.mitera.bosszhpin.module_boss.component.resume.helper.ResumeSlideGuide;
import com.mitera.bosszhpin.module_boss.component.resume.dialog.BossSimilarJobDialog;
import com.mitera.bosszhpin.module_boss.component.resume.fragment.BossViewResumeFragment;
import com.mitera.bosszhpin.module_boss.component.resume.selection.BossViewResumeTextSelectionObserver;
import com.mitera.bosszhpin.module_boss.component.resume.selection.SelectionHighlightUtils;
import com.mitera.bosszhpin.module_boss.component.resume.selection.bean.SelectionResult;
import com.mitera.bosszhpin.module_boss.component.resume.view.BossViewResumeTitleActionView;
import com.mitera.bosszhpin.module_boss.component.resume.view.BossResumeBottomActions;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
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

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.utils.DensityUtils;

public class BossViewGeekResumePagerActivity extends BaseActivity implements View.OnClickListener, ProgressView, CommendBroadcastHelper2.ResultListener, ResumeItemCallback, ResumeEventListener, ResumeView {

    private DynamicViewPager viewPager;
    /**
     * Same object as this, kept so anonymous listeners and lambdas can pass the activity without a
     * qualified this.
     */
    private BossViewGeekResumePagerActivity self = this;
    /**
     * Created in the constructor and never reassigned, so the reference handed to
     * GeekContactHelper in findPosition stays valid. onResult refills it in place.
     */
    private List<ParamBean> paramList;
    /**
     * Index of the visible page in paramList, set at start and on every page change. Every
     * findCurrentFragment lookup depends on it.
     */
    private int currentPosition;
    /**
     * Whether more pages can be loaded. It decides both the adapter's load-more state and whether
     * the pager allows the extra slide that triggers onLoadMore.
     */
    private boolean hasMore;
    private CommendBroadcastHelper2 broadcastHelper;
    private BossViewResumeTitleActionView titleActionView;
    protected BossViewResumeTextSelectionObserver<LifecycleOwner> textSelectionObserver;
    private GeekContactHelper contactHelper;
    /**
     * Source code taken from the intent. onResult ignores broadcast results whose from differs, so
     * results meant for another list are not applied here.
     */
    private int from;
    private String tag;
    /**
     * securityId of the resume the activity was opened for. It is set only in onCreate, so
     * getCurrentIndex still compares against the first resume after later loads.
     */
    private String securityId;
    private ResumeReceiverManager receiverManager;
    private SelectJobPanelLayout jobPanel;
    private View containerView;
    private ResumeSlideGuide slideGuide;
    private BossResumeBottomActions actionsView;
    private StayTimeTracker stayTimeTracker;
    private MTextView chatJobInfoView;
    private ZPUIConstraintLayout chatJobLayout;
    public MTextView chatTipView;

    /**
     * Handler bound to the looper of the thread that builds the activity. Messages go to
     * handleMessage: 999 carries elite pop text and 10 hides the virtual-call tip.
     */
    private Handler handler = new Handler(this::handleMessage);
    /**
     * Delays the chat-guide bubble. It is attached to the current fragment and cancelled on page
     * change and on destroy.
     */
    private CountdownHelper<Fragment> countdownHelper = new CountdownHelper<>();

    public BossViewGeekResumePagerActivity() {
        super();
        paramList = new ArrayList<>();
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        TempResumeParam temp = (TempResumeParam) intent.getSerializableExtra("resume_param");
        String cacheToken = intent.getStringExtra("resume_param_token");
        // The list comes from ParamCache through a token rather than from the intent itself, which
        // avoids putting a possibly large list in the Intent extras.
        List<ParamBean> paramList = ParamCache.getInstance().takeParams(cacheToken);
        // If the TempResumeParam or the list is missing, a toast is shown and the activity
        // finishes before any field is set. Later lifecycle methods therefore null-check
        // receiverManager, broadcastHelper and stayTimeTracker.
        if (null == temp || LList.isEmpty(paramList)) {
            ToastUtils.showText("");
            ActivityUtils.finishActivity(this, 0);
            return;
        }
        // Must be created before findPosition, which hands paramList to contactHelper. Without it,
        // that call would throw.
        contactHelper = new GeekContactHelper(this, this);
        stayTimeTracker = new StayTimeTracker();
        this.paramList.addAll(paramList);
        from = temp.from;
        tag = temp.tag;
        hasMore = temp.hasMoreData;
        securityId = temp.securityId;
        // The position is computed before the views exist, because setupViewPager (called from
        // initViews) reads currentPosition to choose the first page.
        currentPosition = findPosition(temp.securityId);
        setContentView(R.layout.boss_activity_view_resume_pager);
        initViews();
        // Runs after initViews. The load-more listener set there calls broadcastHelper only when
        // the user swipes past the end, and by then the helper exists.
        initBroadcastHelpers();
        initScreenShot();
        initTextSelection();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stay time resumes on every return to the foreground and pauses in onPause, so only
        // visible time is counted.
        LoginStateNotifier.getInstance().notifyLoginStateChanged();
        startStayTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseStayTime();
    }

    @Override
    protected void onDestroy() {
        // The bubble countdown is cancelled before the views are torn down, so a pending callback
        // cannot display the guide on a dying activity.
        hideChatGuide();
        super.onDestroy();
        stopStayTime();
        if (null != receiverManager) {
            receiverManager.unregister();
        }
        if (null != broadcastHelper) {
            broadcastHelper.unregisterResultReceiver();
        }
    }

    private void initScreenShot() {
        ScreenShotSetting screenShotSetting = new ScreenShotSetting(this);
        screenShotSetting.setSourceType(1);
        getLifecycle().addObserver(screenShotSetting);
    }

    /**
     * Returns the index of the last entry whose securityId matches, or 0 when none matches. For
     * example, with entries [A, B, A] and securityId A the loop ends on i = 2. Null entries are
     * skipped. It also gives contactHelper the current list, since each caller uses the result as
     * the new position.
     */
    private int findPosition(String securityId) {
        contactHelper.setParamList(paramList);
        int temp = 0;
        int count = paramList.size();
        for (int i = 0; i < count; i++) {
            ParamBean param = paramList.get(i);
            if (null != param && TextUtils.equals(securityId, param.securityId)) {
                temp = i;
            }
        }
        return temp;
    }

    private void initViews() {
        containerView = findViewById(R.id.cl_container);
        titleActionView = findViewById(R.id.title_action_view);
        actionsView = new BossResumeBottomActions();
        actionsView.bindViews(this, this);
        viewPager = findViewById(R.id.view_pager);
        jobPanel = findViewById(R.id.select_job_panel);
        // Choosing a job in the panel stores its id through HistorySelectedJobStore, so the choice
        // is kept beyond this screen, and refreshes the job line of the chat bar.
        jobPanel.setOnJobSelectListener(new SelectJobPanelLayout.OnJobSelectListener() {
            @Override
            public void onJobSelected(JobBean job) {
                HistorySelectedJobStore.saveJobId(job.id);
                String desc = StringUtils2.join("", new String[]{});
                chatJobInfoView.setText(desc);
            }
        });
        chatJobLayout = findViewById(R.id.cl_chat_job);
        chatJobInfoView = findViewById(R.id.tv_chat_job_info);
        chatTipView = findViewById(R.id.tv_chat_tip);
        setupViewPager();
        slideGuide = new ResumeSlideGuide();
    }


    /**
     * Handler callback. It drops the message and returns false when no current fragment is found
     * or the activity is destroyed. In that case message 10 does not record the tip preference,
     * and the tip can appear again next time.
     */
    private boolean handleMessage(Message msg) {
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null == fragment || isDestroy) {
            return false;
        }
        if (msg.what == 999) {
            String tipText = (String) msg.obj;
            fragment.showElitePop(tipText);
        } else if (msg.what == 10) {
            // Message 10 arrives 5000 ms after updateState shows the virtual-call tip. Saving the
            // flag first means updateState will not show the tip again.
            SpManager.getInstance().getUserPreferences().edit().putBoolean("virtual_call_tip", true).apply();
            actionsView.virtualCallTip.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Called once from initViews and again after every onResult. Each call clears the pager and
     * installs a fresh adapter with the current paramList and hasMore, then jumps to
     * currentPosition, so the visible resume survives a reload.
     */
    private void setupViewPager() {
        viewPager.removeAllViews();
        BossViewResumePagerAdapter adapter = new BossViewResumePagerAdapter(
                getSupportFragmentManager(), this, this);
        adapter.setHasMore(hasMore);
        adapter.setItems(paramList);
        // Sliding past the last page is allowed only while hasMore is true. That slide is what
        // fires onLoadMore below.
        viewPager.setSlide(hasMore);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnLoadMoreListener(new DynamicViewPager.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the next batch for the same from and tag. The answer comes back
                // asynchronously in onResult or onError.
                broadcastHelper.sendRequest(from, tag);
            }

            @Override
            public void onLoadPrevious() {

            }
        });
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Keeps currentPosition and the helper's position in step. Any pending chat-guide
            // countdown belongs to the previous page, so it is reset.
            currentPosition = i;
            if (null != contactHelper) {
                contactHelper.setPosition(currentPosition);
            }
            resetChatGuide();
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The slide guide is attempted whenever the window gains focus. The preference key passed
        // in is presumably what limits how often ResumeSlideGuide actually appears.
        if (hasFocus) {
            if (null != slideGuide)
                slideGuide.show(this, containerView, "boss_slide_guide_sp", "\u5de6\u53f3\u6ed1\u52a8\uff0c\u53ef\u5207\u6362\u7b80\u5386");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            ActivityUtils.finishActivity((Context) this);
        } else if (id == R.id.iv_favor) {
            contactHelper.toggleInterest();
        } else if (id == R.id.iv_report) {
            contactHelper.reportGeek();
        } else if (id == R.id.iv_share) {
            contactHelper.shareResume();
        } else if (id == R.id.btn_chat) {
            // Stay time ends before contacting, so time spent after the chat action is not added
            // to the resume view time.
            stopStayTime();
            contactHelper.contactNow();
        } else if (id == R.id.btn_continue_chat) {
            contactHelper.openChat();
        } else if (id == R.id.btn_reject) {
            contactHelper.requestContact();
        } else if (id == R.id.iv_call_tip) {
            // Tapping the tip icon closes the bubble and sets the popup preference to false, which
            // showAdvanceSearch reads, so the bubble does not show again.
            if (actionsView.callTipBubble.getVisibility() == View.VISIBLE) {
                actionsView.callTipBubble.setVisibility(View.GONE);
                SpManager.getInstance().getUserPreferences().edit().putBoolean(AppConstants.ADVANCE_SEARCH_POPUP_KEY, false).apply();
            }

        } else if (id == R.id.btn_virtual_call || id == R.id.btn_virtual_call_in_reject) {
            contactHelper.makeCall();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are forwarded. Cancelled or empty results stop
        // here.
        if (Activity.RESULT_OK != resultCode || null == data) {
            return;
        }
        contactHelper.onActivityResult(requestCode, resultCode, data);
    }

    private void initBroadcastHelpers() {
        receiverManager = new ResumeReceiverManager(this, this);
        receiverManager.register();
        broadcastHelper = new CommendBroadcastHelper2(this);
        // Results are delivered to this activity through onResult and onError.
        broadcastHelper.registerResultReceiver().setResultListener(this);
    }

    @Override
    public void onResult(List<ParamBean> paramList, String securityId, int from, boolean hasMore) {
        dismissProgressDialog();
        if (this.from != from) {
            return;
        }
        if (!LList.isEmpty(paramList)) {
            this.paramList.clear();
            this.paramList.addAll(paramList);
        }
        this.hasMore = hasMore;
        currentPosition = findPosition(securityId);
        setupViewPager();
    }

    @Override
    public void onError(String message) {
        dismissProgressDialog();
        ToastUtils.showText(message);
    }

    @Override
    public void showSubtitle(String subtitle) {
        titleActionView.setTitleText(subtitle);
    }

    @Override
    public void showBoolState(String avatarUrl, boolean isOnline) {
        titleActionView.setAvatar(avatarUrl, isOnline);
    }

    /**
     * Returns -2 for null, 0 for a BossViewResumeFragment and -1 for anything else, which is
     * logged. findCurrentFragment acts only on 0.
     */
    private int getFragmentType(Fragment fragment) {
        if (null == fragment) {
            return -2;
        } else if (fragment instanceof BossViewResumeFragment) {
            return 0;
        }
        L.e("castFragment", "");
        return -1;
    }

    /**
     * The elite tag is always set on the title. The pop is shown at most once per user, because
     * the preference flag is written before the message is posted. If the pop is already marked as
     * shown, nothing more happens.
     */
    @Override
    public void showToast(String geekTag, String popText) {
        titleActionView.setEliteGeekTag(geekTag);
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null == fragment) {
            return;
        }
        if (SpManager.getInstance().getUserPreferences().getBoolean(BossViewResumeFragment.showElitePopKey, false)) {
            return;
        }
        SpManager.getInstance().getUserPreferences().edit().putBoolean(BossViewResumeFragment.showElitePopKey, true).apply();
        if (!isDestroy) {
            // The pop is posted instead of shown directly. handleMessage looks up the current
            // fragment again when the message runs.
            handler.obtainMessage(999, popText).sendToTarget();
        }
    }

    @Override
    public void setVisibility(boolean isFriend) {
        // Shops of one source type see only the mark-fit layout, and every other case hides the
        // blue-collar layout. After that, the chat state is handed to the helper.
        if (contactHelper.isDianZhangZpSource()) {
            actionsView.showOnlyChild(actionsView.markFitLayout);
        } else {
            actionsView.hideBlueCollarLayout();
        }
        contactHelper.dispatchChat(isFriend);
    }

    @Override
    public void refreshData() {
        actionsView.hideAll();
    }

    @Override
    public void onInterestClick() {
        actionsView.showChatState();
        // The chatted hint is shown only when the helper has text for it. Otherwise the tip view
        // is removed from layout.
        if (!TextUtils.isEmpty(contactHelper.getChattedText())) {
            chatTipView.setVisibility(View.VISIBLE);
            chatTipView.setText(contactHelper.getChattedText());
        } else {
            chatTipView.setVisibility(View.GONE);
        }
        contactHelper.chatNow();
    }


    @Override
    public void showAdvanceSearch(long num, ServerAdvanceSearchBean searchBean) {
        // The call-action buttons are rebuilt from scratch each time, so buttons from a previous
        // resume do not carry over.
        actionsView.geekActionCallLayout.removeAllViews();
        actionsView.geekActionCallLayout.refreshButtons(contactHelper.buildActionButtons(num, searchBean));
        actionsView.geekActionCallLayout.build();

        boolean showButton = contactHelper.canShowCallButton(searchBean);
        boolean showPop = SpManager.getInstance().getUserPreferences().getBoolean(AppConstants.ADVANCE_SEARCH_POPUP_KEY, true);
        String popText = searchBean.popText;
        // The bubble needs all three: non-empty pop text, the popup preference still true (it
        // defaults to true), and the helper allowing the call button.
        if (!TextUtils.isEmpty(searchBean.popText) && showPop && showButton) {
            actionsView.callTipBubble.setVisibility(View.VISIBLE);
            // The call button has no width until layout, so the arrow is placed in a one-shot
            // layout listener that removes itself on its first run.
            actionsView.callTipBubble.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    actionsView.callTipBubble.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    View buttonView = actionsView.geekActionCallLayout.getButtonView("GEEK_CALL");
                    if (null != buttonView) {
                        // centre the arrow over the call button
                        float offset = (buttonView.getWidth() - DensityUtils.dp2px(BossViewGeekResumePagerActivity.this, 20.0F)) * 1.0f / 2;
                        actionsView.callTipBubble.setArrowPosition(offset);
                    }
                }
            });
            actionsView.callTipText.setText(popText);
        } else {
            actionsView.callTipBubble.setVisibility(View.GONE);
        }
        // The chat job bar is hidden while advance-search actions are shown. showJobs shows it
        // again only for multiple jobs.
        chatJobLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateFavorState(boolean isInterested, int rejectState) {
        // Interested shows the reject layout in its on style. Reject state 1 returns to the chat
        // layout and starts the chat flow. State 2 shows the off style with its hint. For any
        // other state with no interest, the layout is left as it was.
        if (isInterested) {
            actionsView.chatLayout.setVisibility(View.GONE);
            actionsView.rejectLayout.setVisibility(View.VISIBLE);
            actionsView.rejectStatusText.setVisibility(View.VISIBLE);
            actionsView.setRejectOnStyle();
            actionsView.rejectStatusText.setText(R.string.detail_geek_reject_on);
            actionsView.rejectHint.setVisibility(View.GONE);
        } else if (rejectState == 1) {
            actionsView.rejectLayout.setVisibility(View.GONE);
            actionsView.chatLayout.setVisibility(View.VISIBLE);
            contactHelper.chatNow();
        } else if (rejectState == 2) {
            actionsView.rejectLayout.setVisibility(View.VISIBLE);
            actionsView.chatLayout.setVisibility(View.GONE);
            actionsView.rejectStatusText.setText(R.string.detail_geek_reject_off);
            actionsView.rejectStatusText.setTextColor(ContextCompat.getColor(this, R.color.app_green));
            actionsView.setRejectOffStyle();
            actionsView.rejectHint.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setPosition(int position) {
        actionsView.countText.setText(position);
    }

    @Override
    public void updateState(boolean showVirtualCall, int type) {
        SharedPreferences preferences = SpManager.getInstance().getUserPreferences();
        // The tip appears only until it has been dismissed once. The delayed message 10 hides it
        // after 5000 ms and records that.
        if (!preferences.getBoolean("virtual_call_tip", false) && showVirtualCall) {
            actionsView.virtualCallTip.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(10, 5000);
        } else {
            actionsView.virtualCallTip.setVisibility(View.GONE);
        }
        // Type 2 controls the call button inside the reject layout and type 1 the one in the main
        // layout. Any other type leaves both buttons unchanged.
        if (type == 2) {
            actionsView.virtualCallInRejectButton.setVisibility(showVirtualCall ? View.VISIBLE : View.GONE);
        } else if (type == 1) {
            actionsView.virtualCallButton.setVisibility(showVirtualCall ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void onChatClick() {
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null != fragment) {
            fragment.requestLoading();
        }

    }

    /**
     * Does nothing when no current fragment is found. In toast mode, title and message are joined
     * with a newline, each only if non-empty, and the chat page opens right away. Otherwise the
     * fragment reloads and a dialog opens the chat page only if the helper reports the contact as
     * blocked.
     */
    @Override
    public void showConfirm(String title, String msg, boolean isToast) {
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null == fragment) {
            return;
        }
        if (isToast) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                sb.append(title).append("\n");
            }
            if (!TextUtils.isEmpty(msg)) {
                sb.append(msg);
            }
            if(!TextUtils.isEmpty(sb.toString())) {
                ToastUtils.showText(sb.toString());
            }
            contactHelper.openChatPage();
        } else {
            fragment.requestLoading();
            new DialogUtils.DialogBuilder(this)
                    .setSingleButton().setTitle(title)
                    .setDesc(msg)
                    .setPositiveAction(R.string.string_see, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (contactHelper.isBlocked()) {
                                contactHelper.openChatPage();
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void onReportClick() {
        contactHelper.contactWithPrivilege();

    }

    @Override
    public void showWarning(String word) {
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null == fragment) {
            return;
        }
        fragment.showElitePop(word);

    }

    @Override
    public void onShareClick() {
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null != fragment) {
            fragment.requestLoading();
        }

    }

    /**
     * Returns 0 when the visible entry is the resume the activity was opened with, and 1 when it
     * is another resume or the position is out of range.
     */
    @Override
    public int getCurrentIndex() {
        ParamBean current = LList.getElement(paramList, currentPosition);
        if (null == current || !TextUtils.equals(securityId, current.securityId)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void showJobContentDialog(ServerOpenJobContentDialog dialog, long jobId) {
        SpannableStringBuilder builder = null;
        // With empty text, builder stays null and the dialog has no description.
        if(!TextUtils.isEmpty(dialog.text)) {
            int len = dialog.text.length();
            builder = new SpannableStringBuilder(dialog.text);
            if(!LList.isEmpty(dialog.highlightList)) {
                int count = dialog.highlightList.size();
                for(int i=0;i<count;i++) {
                    ServerHighlightListBean hl = dialog.highlightList.get(i);
                    if(null == hl) {
                        continue;
                    }
                    int start = hl.startIndex;
                    int end = hl.endIndex;
                    // Bad ranges are skipped rather than allowed to throw. With text length 10, a
                    // range of 3 to 12 is dropped because 12 is over 10, while 3 to 7 is made
                    // bold.
                    if(start < 0 || end <= start || end > len) {
                        continue;
                    }
                    builder.setSpan(new FakeBoldStyle(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        new DialogUtils.DialogBuilder(this)
                .setSingleButton()
                .setTitle(dialog.title)
                .setDesc(builder)
                .setPositiveAction(dialog.buttonText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button updates the job status. When the update succeeds, the current
                        // resume reloads through onShareClick.
                        updateJobStatus(jobId);
                    }
                })
                .build()
                .show();
    }

    @Override
    public void showSimilarJobDialog(ServerSimilarJobDialogBean dialog) {
        List<ServerSimilarJobItemBean> list = dialog.similarJobList;
        int count = LList.getCount(list);
        // No similar jobs means nothing happens. A single job is picked automatically. Two or more
        // open a chooser dialog that reports the pick the same way.
        if(count == 1) {
            ServerSimilarJobItemBean item = LList.getElement(list, 0);
            contactHelper.onSimilarJobSelected(item);
        } else if(count > 1) {
            BossSimilarJobDialog similarJobDialog = new BossSimilarJobDialog(this, dialog.title,
                    list, contactHelper.getCurrentParam(), new BossSimilarJobDialog.OnJobSelectListener() {
                @Override
                public void onJobSelected(ServerSimilarJobItemBean item) {
                    contactHelper.onSimilarJobSelected(item);
                }
            }
            );
            similarJobDialog.show();
        }
    }

    @Override
    public void showNotice(String dialogText, String buttonText) {
        // Reloads the current resume before the notice dialog opens.
        onShareClick();
        new DialogUtils.DialogBuilder(this)
                .setSingleButton()
                .setTitle(dialogText)
                .setDesc(buttonText)
                .setPositiveAction(R.string.string_see)
                .build()
                .show();
    }

    @Override
    public void showTip(String message) {
        contactHelper.contactWithJobText(message);
    }

    @Override
    public void showLabel(String word) {
        contactHelper.contactWithSearchText(word);
    }

    @Override
    public void onResume2() {
        // Works as a toggle. When the panel is open, closing it calls with the job already
        // selected. When it is closed, it opens and the call waits for the user's choice.
        if (jobPanel.isShowing()) {
            jobPanel.hide();
            long jobId = jobPanel.getSelectJobId();
            contactHelper.callGeek(jobId);
        } else {
            jobPanel.show(this, contactHelper.getSecurityId(), new SelectJobPanelLayout.OnJobIdSelectListener() {
                @Override
                public void onJobIdSelected(long jobId) {
                    contactHelper.callGeek(jobId);
                }
            });
        }
    }

    @Override
    public void showAdvanceSearchResult(ServerAdvanceSearchBean advanceSearchBean) {
        // Same toggle as onResume2. When the panel is closed, the connect action is tracked (only
        // if a current param exists) and the secret chat opens for the current resume.
        if (jobPanel.isShowing()) {
            jobPanel.hide();
            contactHelper.callGeek(jobPanel.getSelectJobId());
        } else {
            ParamBean paramBean = contactHelper.getCurrentParam();
            if (paramBean != null) {
                AnalyticsTracker.create()
                        .setAction("search-geek-connect")
                        .put("", TextUtils.isEmpty(paramBean.secretUserId) ? "" : paramBean.secretUserId)
                        .put("", TextUtils.isEmpty(paramBean.lid) ? "" : paramBean.lid)
                        .send();
            }
            PageRouter.openSecretChat(this, paramBean, contactHelper.getSecurityId());
        }
    }

    @Override
    public void hideItem(int type) {
        contactHelper.requestChatPrivilege(jobPanel.getSelectJobId(), type);
    }

    @Override
    public void showItemParams(ItemParams itemParams, int num) {
        // A count of zero or less shows nothing. Otherwise a confirm dialog asks before requesting
        // the call with the selected job and the item's user id.
        if (num > 0) {
            String title = getString(R.string.string_webcall_use_item_title);
            String content = getString(R.string.string_webcall_use_item_desc, num);

            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle(title)
                    .setDesc(content)
                    .setNegativeAction(R.string.string_cancel)
                    .setPositiveAction(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            contactHelper.requestCall(jobPanel.getSelectJobId(), itemParams.secretUserId);
                        }
                    })
                    .build()
                    .show();
        }

    }

    @Override
    public void dismissAll() {
        dismissJobPanel();
    }

    @Override
    public void showDialog(ServerDialogBean bean) {
        // The job panel is closed first, so the dialog is not shown on top of it.
        dismissJobPanel();
        new DialogUtils.DialogBuilder(this)
                .setSingleButton()
                .setTitle(bean.title)
                .setDesc(bean.content)
                .setPositiveAction(R.string.string_see)
                .build()
                .show();
    }

    private void dismissJobPanel() {
        if (null != jobPanel && jobPanel.isShowing()) {
            jobPanel.hide();
        }
    }

    @Override
    public void showJobs(final List<JobBean> jobList) {
        int count = LList.getCount(jobList);
        if (count <= 0) {
            chatJobLayout.setVisibility(View.GONE);
            return;
        }
        JobBean job = LList.getElement(jobList, 0);
        if (null != job) {
            jobPanel.setSelectJobId(job.id);
            if (count == 1) {
                chatJobLayout.setVisibility(View.GONE);
            } else {
                chatJobLayout.setVisibility(View.VISIBLE);
                String desc = StringUtils2.join("", new String[]{});
                chatJobInfoView.setText(desc);
                chatJobLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.create()
                                .setAction("detail-connect-job")
                                .put("", contactHelper.getSecurityId())
                                .send();
                        if (jobPanel.isShowing()) {
                            jobPanel.hide();
                        } else if (jobPanel.getSelectJobId() > 0) {
                            jobPanel.showJobs(contactHelper.getSecurityId(), jobList);
                        } else {
                            jobPanel.show(BossViewGeekResumePagerActivity.this, contactHelper.getSecurityId(), new SelectJobPanelLayout.OnJobIdSelectListener() {
                                @Override
                                public void onJobIdSelected(long keepJobId) {
                                    contactHelper.callGeekDirect(keepJobId);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    private void updateJobStatus(long jobId) {
        JobUpdatePresenter presenter = new JobUpdatePresenter(this, this);
        presenter.changeJobStatus(jobId, 0, 3, contactHelper.getLid(), new JobStatusListener() {
            @Override
            public void onJobStatusUpdated(JobStatusUpdateResponse response) {
                onShareClick();
            }
        });
    }

    /**
     * The pager keeps several fragments alive, so the visible one is found by matching the
     * securityId at currentPosition across all fragments in the manager. Returns null when the
     * position is out of range or no fragment matches.
     */
    private BossViewResumeFragment findCurrentFragment() {
        ParamBean param = LList.getElement(paramList, currentPosition);
        if (null == param) {
            return null;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            int type = getFragmentType(fragment);
            if (0 == type) {
                BossViewResumeFragment current = (BossViewResumeFragment) fragment;
                if (current == null) {
                    continue;
                }
                if (current.isCurrentSecurityId(param.securityId)) {
                    return current;
                }
            }
        }
        return null;
    }

    @Override
    public void showGeekScore(float alpha, GeekBean geekBean, boolean isTemp) {
        titleActionView.applyScrollAlpha(alpha, geekBean, contactHelper.getCurrentParam(), isTemp);
    }

    @Override
    public void showGeekInfo(String securityId, GeekBean geekBean) {
        contactHelper.putGeek(securityId, geekBean);
    }

    @Override
    public void showParams(ParamBean paramBean) {
        contactHelper.putParam(paramBean);
    }

    @Override
    public void showContact(ContactBean contactBean) {
        contactHelper.setContactBean(contactBean);
    }

    @Override
    public void showMetaChatInfo(int type, ServerMetaChatInfoBean
            metaChatInfo, String securityId) {
        // Only type 0 gets a click action, which opens contact progress for this resume, and only
        // type 0 may show the assistant guide. Other types clear the action.
        titleActionView.setCoorAction(type, type == 0 ? (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactProgressNavigator.open(self, securityId, metaChatInfo, contactHelper.getCurrentParam());
            }
        }) : null);
        if (type == 0) {
            new ResumeAssistantGuide()
                    .showIfNeeded(this, titleActionView.getIvCoor());
        }
    }

    @Override
    public void updateInterestState(int favor, boolean isFavor) {
        titleActionView.setFavorAction(favor, isFavor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactHelper.toggleInterest();
            }
        });

    }

    @Override
    public void showMessage(int number, String content) {
        titleActionView.setInstructionAction(number, content);
    }

    @Override
    public void showStatus(int status) {
        titleActionView.setShareAction(status, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactHelper.shareResume();
            }
        });
    }

    @Override
    public void updateCount(int count) {
        titleActionView.setReportAction(count, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactHelper.reportGeek();
            }
        });

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        titleActionView.setActionsClickable(refreshing);
    }

    @Override
    public void setEnabledState(boolean hasMore) {
        actionsView.setActionsClickable(hasMore);
    }

    @Override
    public boolean showBlockDialog(ServerBlockDialog blockDialog) {
        return contactHelper.shouldShowBlockDialog(blockDialog);
    }

    @Override
    public boolean showBlockPage(ServerBlockPage blockPage, ParamBean paramBean) {
        return contactHelper.shouldShowBlockPage(blockPage, paramBean);
    }

    @Override
    public boolean checkBlockDialog(ServerBlockDialog blockDialog) {
        return contactHelper.handleBlockDialog(blockDialog);
    }

    @Override
    public boolean checkBlockPage(ServerBlockPage blockPage, ParamBean paramBean) {
        return contactHelper.handleBlockPage(blockPage, paramBean);
    }

    @Override
    public boolean checkVipChat(ServerBlockPage blockPage, ParamBean paramBean) {
        return contactHelper.shouldShowBlockInfo(blockPage, paramBean);
    }

    /**
     * Acts only when the current entry's userId equals the given id. The resume is then marked as
     * a friend, now and ever, and the chat flow starts. Entries with from equal to 12 also reload
     * the fragment.
     */
    @Override
    public void notifyResumeChanged(long expectId) {
        ParamBean paramBean = contactHelper.getCurrentParam();
        if (null == paramBean || paramBean.userId != expectId) {
            return;
        }
        contactHelper.markFriend();
        contactHelper.markFriendEver();
        contactHelper.chatNow();
        if (paramBean.from == 12) {
            onChatClick();
        }
    }

    /**
     * Needs a current fragment and a current entry whose expectId matches. Otherwise the event
     * belongs to another resume and is ignored.
     */
    @Override
    public void notifyResumeChangedWithFlag(boolean isFriend, long expectId) {
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null == fragment) {
            return;
        }
        ParamBean paramBean = LList.getElement(paramList, currentPosition);
        if (null == paramBean) {
            return;
        }
        if (paramBean.expectId != expectId) {
            return;
        }
        contactHelper.dispatchChat(isFriend);
    }

    /**
     * The tracker follows one resume at a time. Each bind replaces both the param and the list
     * being measured.
     */
    @Override
    public void bindRecyclerView(RecyclerView recyclerView, ParamBean paramBean) {
        if (null == stayTimeTracker) {
            return;
        }
        stayTimeTracker.setParam(paramBean);
        stayTimeTracker.setRecyclerView(recyclerView);
    }

    @Override
    public void onResumeRemoved(long expectId) {
        if (null == stayTimeTracker) {
            return;
        }
        // Stay time ends only when the removed resume is the one being tracked.
        ParamBean paramBean = stayTimeTracker.getParam();
        if (null == paramBean || paramBean.expectId != expectId) {
            return;
        }
        stayTimeTracker.end();
    }

    public void pauseStayTime() {
        if (null != stayTimeTracker) {
            stayTimeTracker.pause();
        }
    }

    public void stopStayTime() {
        if (null != stayTimeTracker) {
            stayTimeTracker.end();
        }

    }

    public void startStayTime() {
        if (null != stayTimeTracker) {
            stayTimeTracker.resume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the slide guide, then the job panel. In those cases super is not
        // called, so the activity stays open. Otherwise back behaves as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != slideGuide && slideGuide.isShowing()) {
                slideGuide.dismiss();
                return false;
            } else if (null != jobPanel && jobPanel.isShowing()) {
                jobPanel.hide();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showChatGuide(BossChatGuidePopBean chatGuidePopBean) {
        scheduleChatGuide(chatGuidePopBean);
    }

    /**
     * Does nothing without a current fragment. The countdown is tied to that fragment and waits
     * getBubbleStay before it displays the bubble. A page change cancels it through
     * resetChatGuide.
     */
    public void scheduleChatGuide(BossChatGuidePopBean chatGuidePopBean) {
        BossViewResumeFragment fragment = findCurrentFragment();
        if (null == fragment) {
            return;
        }
        countdownHelper.attach(fragment);
        countdownHelper.start(chatGuidePopBean.getBubbleStay(), new CountdownHelper.Callback() {
            @Override
            public void onCountdownEnd() {
                displayChatGuide(chatGuidePopBean);
            }
        });
    }

    public void resetChatGuide() {
        if (null != countdownHelper) {
            countdownHelper.cancel();
        }
        // After the bubble is hidden, the container is shown again for the bottom actions layout
        // with a zero delay.
        PopDelayLayout container = findViewById(R.id.layout_chat_guide_pop);
        if (null != container) {
            container.hide();
            container.show(actionsView.bottomActionsLayout, 0L);
        }
    }

    public void hideChatGuide() {
        if (null != countdownHelper) {
            countdownHelper.cancel();
        }
        PopDelayLayout container = findViewById(R.id.layout_chat_guide_pop);
        if (null != container) {
            container.hide();
        }
    }

    public void displayChatGuide(BossChatGuidePopBean chatGuidePopBean) {
        // The bubble is shown only while the activity is alive and the resume has never been a
        // friend. The content view is inflated once and reused by later calls.
        boolean show = ActivityUtils.isActivityAlive(self) && !contactHelper.isFriendEver();
        PopDelayLayout container = findViewById(R.id.layout_chat_guide_pop);
        if (show && null != container) {
            View contentView = container.getContentView();
            if (null == contentView) {
                contentView = LayoutInflater.from(self).inflate(R.layout.boss_view_resume_chat_guide_pop_item, null);
                container.setContentView(contentView);
            }
            SimpleDraweeView logoImg = contentView.findViewById(R.id.iv_logo);
            MTextView showInfoTxt = contentView.findViewById(R.id.tv_show_info);
            // The logo is set only when there is a URL, so a reused view keeps its earlier image
            // otherwise.
            if (!TextUtils.isEmpty(chatGuidePopBean.getLogoUrl())) {
                logoImg.setImageURI(chatGuidePopBean.getLogoUrl());
            }
            showInfoTxt.setText(chatGuidePopBean.getBubbleContent());
            container.show(actionsView.bottomActionsLayout, currentPosition, 0L);
            // The second show passes the bean's content-stay duration for the bottom actions
            // layout.
            container.show(actionsView.bottomActionsLayout, chatGuidePopBean.getBubbleContentStay());
            AnalyticsTracker.create()
                    .setAction("system-newguide-addfriend-bubble")
                    .put("", String.valueOf(chatGuidePopBean.jobId))
                    .put("", String.valueOf(chatGuidePopBean.expectId))
                    .send();
        }
    }

    public void initTextSelection() {
        // The observer is bound to this activity's lifecycle, and each selection it receives goes
        // to handleSelection.
        textSelectionObserver =
                new BossViewResumeTextSelectionObserver<LifecycleOwner>()
                        .bind(self)
                        .registerReceiver(result -> handleSelection(result));
    }

    private void handleSelection(SelectionResult selection) {
        BossViewResumeFragment fragment = findCurrentFragment();
        // Stops unless the visible fragment exists and has both an adapter and loaded geek data.
        if (fragment == null || fragment.getAdapter() == null || fragment.getGeekBean() == null) {
            return;
        }

        ParamBean currentParamBean = contactHelper.getCurrentParam();
        BossViewResumeAdapter resumeAdapter = fragment.getAdapter();
        SelectionHighlightUtils.applyHighlight(
                selection,
                fragment.getGeekBean(),
                currentParamBean,
                new SelectionHighlightUtils.HighlightCallback() {
                    @Override
                    public boolean onHighlightApplied(SelectionResult result, GeekBean geekBean) {
                        // The result is checked again against the current param when the highlight
                        // applies. If the user has swiped to another resume by then, the adapter
                        // is left untouched and false is returned.
                        if (SelectionHighlightUtils.matchesParam(result, contactHelper.getCurrentParam()) && resumeAdapter != null) {
                            resumeAdapter.setData(geekBean, 0);
                            return true;
                        }
                        return false;
                    }
                });
    }

    @Override
    public void onRefresh() {

    }

    @Deprecated
    @Override
    public void showBlueLiveInfo(ServerBlueLiveExtraInfoBean entranceInfo) {
    }
}
