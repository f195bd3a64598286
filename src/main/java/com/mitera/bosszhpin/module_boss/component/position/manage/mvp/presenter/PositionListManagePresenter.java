/*
 * Drives the position management screen. The constructor reads the entry source from the launching
 * intent and stores it in the static `JobUpdatePresenter.actionEntry`. It then obtains the view
 * model, builds every view in `initViews`, asks for guide tips, resets the cache and creates the
 * top-card helper. Pull-to-refresh calls `viewModel.requestData`, and `stopRefresh` ends the
 * spinner. `bindData` picks a banner or a VIP tip bar and shows the share action only when the
 * login user has jobs. Five tab fragments sit in a `ViewPager2` whose scroll events drive a
 * `MagicIndicator` strip. `leavePage` clears `actionEntry`, stops the banner countdown and
 * broadcasts a refresh.
 */
package com.mitera.bosszhpin.module_boss.component.position.manage.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.JobUpdatePresenter;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.common.share.ShareCallbacks.ShareStateListener;
import com.mitera.bradelia.common.share.ShareConfig.ShareBuilder;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.position.MyJobActivity;
import com.mitera.bradelia.module.position.entity.post.JobExtraParamBean;
import com.mitera.bradelia.module.position.utils.TopCardDialogHelper;
import com.mitera.bradelia.module.share.SharePicturePresenter;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.mitera.bradelia.module.share.position.TitleChangeListener;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.BubbleLayout;
import com.mitera.bradelia.views.tip.TipBar;
import com.mitera.bradelia.views.tip.TipManager;
import com.mitera.bosszhpin.module_boss.ResourceIds;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementActivity;
import com.mitera.bosszhpin.module_boss.component.position.manage.PositionListManagementFragment;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.adapter.PositionPostedVpAdapter;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.model.PositionListManageData;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionBannerCountDownView;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionBannerView;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.view.PositionListManageView;
import com.mitera.bosszhpin.module_boss.component.position.manage.mvp.viewmodel.PositionListManageViewModel;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetItemBannerResponse;
import net.bradelia.api.GetPromoteJobVipPurchaseGuideResponse;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

public class PositionListManagePresenter
        extends BaseViewHolder2<PositionListManageView, PositionListManageData> {
    private ZPUIRefreshLayout refreshLayout;
    private AppTitleView titleView;
    private ViewPager2 viewPager;
    private MagicIndicator indicator;
    private CommonNavigator navigator;
    private BubbleLayout shareTipBubble;
    private PositionBannerView bannerView;
    private TipBar tipBar;
    private TopCardDialogHelper positionOpHelper;
    /**
     * Cast from the view's context, so the view must be hosted in a `FragmentActivity`; `share`
     * and the constructor also cast it to `BaseActivity`.
     */
    private final FragmentActivity activity;
    /**
     * List position is the tab index: `initIndicator`'s click tracking and `updateBadge` both look
     * fragments up by index.
     */
    private final List<PositionListManagementFragment> fragments =
            new ArrayList<>();
    private final PositionListManageViewModel viewModel;
    /**
     * Defaults to 0 when the intent has no "position_management_from" extra, and is handed to
     * every tab fragment.
     */
    private int fromSource;
    /**
     * Message 1000 is posted five seconds after the share tip bubble appears. It records
     * "position_share_tip" as shown and hides the bubble; any other message falls through with
     * false.
     */
    private Handler handler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1000) {
                SpManager.getInstance().getUserPreferences().edit()
                        .putBoolean("position_share_tip", true).apply();
                shareTipBubble.setVisibility(View.GONE);
                return true;
            }
            return false;
        }
    });

    public PositionListManagePresenter(PositionListManageView view) {
        super(view);
        activity = (FragmentActivity) getView().getContext();
        fromSource = activity.getIntent().getIntExtra(
                "position_management_from", 0);
        // This static value stays set for the life of the page and is reset to 0 in `leavePage`.
        JobUpdatePresenter.actionEntry = fromSource;
        viewModel = PositionListManageViewModel.obtain(activity);
        initViews();
        viewModel.requestGuideTips();
        viewModel.resetCache();
        positionOpHelper = new TopCardDialogHelper((BaseActivity) activity);
    }

    /**
     * Every view field used later is assigned here, so the other public methods depend on the
     * constructor having finished.
     */
    private void initViews() {
        titleView = getView().findViewById(ResourceIds.BossIdRes.title_view);
        titleView.setTitle("职位管理");
        titleView.setDividerInvisible();
        titleView.setBackClickListener();

        refreshLayout = getView().findViewById(ResourceIds.BossIdRes.refresh_layout);
        // Only pull-down refresh is used; the spinner spins until `stopRefresh` calls
        // `finishRefresh`.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.requestData();
            }
        });

        viewPager = getView().findViewById(ResourceIds.BossIdRes.view_pager);
        // Five tabs with types 0 to 4, each given the same `fromSource`.
        fragments.add(PositionListManagementFragment.newInstance(0, fromSource));
        fragments.add(PositionListManagementFragment.newInstance(1, fromSource));
        fragments.add(PositionListManagementFragment.newInstance(2, fromSource));
        fragments.add(PositionListManagementFragment.newInstance(3, fromSource));
        fragments.add(PositionListManagementFragment.newInstance(4, fromSource));
        PositionPostedVpAdapter adapter = new PositionPostedVpAdapter(activity, fragments);
        viewPager.setAdapter(adapter);
        // Runs after `viewPager` is assigned because the indicator's click and page callbacks use
        // it.
        initIndicator(adapter);

        ZPUIRoundButton btnPostJob = getView().findViewById(ResourceIds.BossIdRes.btn_post_job);
        btnPostJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddJob();
            }
        });
        bannerView = getView().findViewById(ResourceIds.BossIdRes.banner_view);
        tipBar = getView().findViewById(ResourceIds.BossIdRes.tip_bar);

        shareTipBubble = getView().findViewById(ResourceIds.BossIdRes.bl_share_tip);
        // Runs before every draw so the arrow follows the bubble's current measured width;
        // returning true lets the draw go ahead.
        shareTipBubble.getViewTreeObserver().addOnPreDrawListener(
                this::updateArrowPosition);
    }

    /**
     * Places the arrow 24dp in from the right edge: a 200px-wide bubble at density 2 gets its
     * arrow at 200 − 48 = 152px.
     */
    private boolean updateArrowPosition() {
        int width = shareTipBubble.getMeasuredWidth();
        shareTipBubble.setArrowPosition(
                width - DensityUtils.dp2px(activity, 24));
        return true;
    }

    private void initIndicator(PositionPostedVpAdapter pagerAdapter) {
        indicator = getView().findViewById(ResourceIds.BossIdRes.indicator);
        navigator = new CommonNavigator(activity);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null adapter gives zero tabs; otherwise there is one tab per fragment.
                return pagerAdapter == null ? 0 : pagerAdapter.getItemCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setIsSupportSelectBold(true);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,
                        ResourceIds.BossColorRes.text_c6));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,
                        ResourceIds.BossColorRes.text_c6_light));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setText(pagerAdapter.getTitle(index));
                // Each title is wrapped in a `BadgePagerTitleView` so `updateBadge` can later
                // attach a red dot. Auto-cancel is off so selecting the tab does not remove that
                // dot.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                badgePagerTitleView.setAutoCancelBadge(false);
                // The minimum width is the badge view's content span plus 30dp.
                badgePagerTitleView.setMinimumWidth(badgePagerTitleView.getContentRight() - badgePagerTitleView.getContentLeft() + UIUtil.dip2px(context, 30));
                // The inner title is assumed to sit in the badge view's frame layout after
                // `setInnerPagerTitleView`; the cast depends on that.
                FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) simplePagerTitleView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                simplePagerTitleView.setLayoutParams(layoutParams);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching the page moves the indicator through the page-change callback,
                        // then logs the tapped fragment's `getFrom()` value.
                        viewPager.setCurrentItem(index);
                        PositionListManagementFragment f = LList.getElement(fragments, index);
                        if (f != null) {
                            AnalyticsTracker.create()
                                    .setAction(
                                            "action-detail-joblist-jobtype")
                                    .put("p", f.getFrom())
                                    .send();
                        }
                    }
                });
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // `MODE_EXACTLY` keeps the underline a fixed 14dp wide regardless of title length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp2px(context, 14));
                indicator.setLineHeight(DensityUtils.dp2px(context, 3));
                indicator.setRoundRadius(DensityUtils.dp2px(context, 2));
                indicator.setColors(
                        ContextCompat.getColor(context, ResourceIds.BossColorRes.app_green_dark));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);

        // Forwards every `ViewPager2` event to the indicator so the line and title colours follow
        // swipes as well as taps.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * `autoRefresh` fires the same listener as a manual pull, so data reloads through
     * `viewModel.requestData`. The top card is also requested again.
     */
    public void refreshAll() {
        refreshLayout.autoRefresh();
        positionOpHelper.requestTopCard("", 1);
    }

    /**
     * 标记未开岗职位前排的小红点
     *
     * @param visible 是否显示小红点
     */
    public void updateBadge(boolean visible) {
        // Looks for the first fragment whose `isFromWaitOpenTab()` returns true; if none is found,
        // `targetIndex` stays -1 and nothing changes.
        int targetIndex = -1;
        for (int i = 0, len = fragments.size(); i < len; i++) {
            PositionListManagementFragment element = LList.getElement(fragments, i);
            if (element == null) continue;
            if (element.isFromWaitOpenTab()) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex >= 0) {
            IPagerTitleView titleView = navigator.getPagerTitleView(targetIndex);
            // Only `BadgePagerTitleView` titles can take a badge, which matches what
            // `getTitleView` builds.
            if (titleView instanceof BadgePagerTitleView) {
                BadgePagerTitleView badgeTitleView = (BadgePagerTitleView) titleView;
                PositionListManagementFragment fragment =
                        LList.getElement(fragments, targetIndex);
                ImageView badge = (ImageView) LayoutInflater.from(activity)
                        .inflate(ResourceIds.BossLayoutRes.simple_red_dot_badge_layout, null);
                if (visible) {
                    // Pins the dot 3dp from the content's right and top edges.
                    badgeTitleView.setBadgeView(badge);
                    badgeTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, DensityUtils.dp2px(activity, 3)));
                    badgeTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, DensityUtils.dp2px(activity, 3)));
                } else {
                    // A null badge view removes any dot currently shown.
                    badgeTitleView.setBadgeView(null);
                }

                // 重新设置文字居中
                if (badgeTitleView.getInnerPagerTitleView() instanceof SimplePagerTitleView) {
                    // Mirrors the centering done in `getTitleView`, reapplied after the badge view
                    // changes.
                    SimplePagerTitleView innerPagerTitleView =
                            (SimplePagerTitleView) badgeTitleView.getInnerPagerTitleView();
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) innerPagerTitleView.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER;
                    innerPagerTitleView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    public void stopRefresh() {
        refreshLayout.finishRefresh();
    }

    public void bindData(PositionListManageData manageData) {
        showBanner(manageData);
        // The share action depends only on whether the login user's job list is non-empty.
        boolean hasJobs = UserManager.getJobList(UserManager.getLoginUser()).size() > 0;
        updateShareButton(hasJobs);
    }

    private void showBanner(PositionListManageData data) {
        // Both views are hidden first so at most one shows, and the item banner wins over the VIP
        // purchase guide.
        bannerView.setVisibility(View.GONE);
        tipBar.setVisibility(View.GONE);
        GetItemBannerResponse itemBanner = data.itemBanner;
        GetPromoteJobVipPurchaseGuideResponse purchaseGuide = data.vipPurchaseGuide;
        if (itemBanner != null && itemBanner.isNeedShow()) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.setData(itemBanner);
        } else if (purchaseGuide != null && purchaseGuide.isNeedShow()) {
            // The tip bar is reset before a new tip is built on it.
            tipBar.reset();
            TipManager.Tip multiJobTip = new TipManager.Tip();
            multiJobTip.closeOnLeft = true;
            multiJobTip.closeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipBar.setVisibility(View.GONE);
                    // Besides hiding the bar, closing it notifies the view model.
                    viewModel.closeVipGuide();
                }
            };
            multiJobTip.content = purchaseGuide.tipContent;
            multiJobTip.actionText = purchaseGuide.tipButton;
            multiJobTip.actionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.create()
                            .setAction("biz-block-remind-click")
                            .put("p", "1")
                            .send();
                    // The action button logs its click and then hands off to `checkBatchOpen` on
                    // the view model.
                    viewModel.checkBatchOpen();
                }
            };
            tipBar.showTip(multiJobTip);
            tipBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 分享按钮
     *
     * @param visible 是否显示分享按钮
     */
    public void updateShareButton(boolean visible) {
        // The share icon is passed a null listener when `visible` is false.
        titleView.setActionButton(ResourceIds.BossDrawableRes.ic_action_share_black, visible ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        } : null);

        // The flag is written only when message 1000 fires. If the page goes before those five
        // seconds pass, the bubble can appear again next time.
        boolean hasShowTip = SpManager.getInstance().getUserPreferences()
                .getBoolean("position_share_tip", false);
        // Each call that shows the bubble posts another delayed 1000; every such message does the
        // same work.
        if (visible && !hasShowTip) {
            shareTipBubble.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(1000, 5 * 1000);
        } else {
            shareTipBubble.setVisibility(View.GONE);
        }
    }

    private void openAddJob() {
        AnalyticsTracker.create()
                .setAction("add-newjob-click")
                .send();
        // Tags the shared `JobExtraParamBean` with this activity's class name before opening job
        // creation.
        JobExtraParamBean bean = JobExtraParamBean.getSelf();
        bean.setSourceClass(PositionListManagementActivity.class.getName());
        BossViewNavigator.openPositionCreate(activity, bean);
    }

    /**
     * An unpaid job takes precedence over a VIP purchase success. `jobId` defaults to 0 and
     * `securityId` may be null when the extras are absent.
     */
    public void handleIntent(Intent intent) {
        boolean isJobUnPaid = intent.getBooleanExtra("job_unpaid", false);
        long jobId = intent.getLongExtra("job_id", 0);
        String securityId = intent.getStringExtra("security_id");
        boolean vipPurchaseSuccess = intent.getBooleanExtra(
                "KEY_VIP_PURCHASE_SUCCESS", false);
        if (isJobUnPaid) {
            ParamBean paramBean = new ParamBean();
            paramBean.userId = UserManager.getUid();
            paramBean.jobId = jobId;
            paramBean.isJobUnPaid = true;
            paramBean.securityId = securityId;
            MyJobActivity.start(activity, paramBean);
        } else if (vipPurchaseSuccess) {
            BossViewNavigator.openPositionWaitOpenList(activity);
        }
    }

    // 分享
    private void share() {
        // There are three guards in order: a missing or incomplete user, then missing boss info,
        // then missing share text. Each shows a toast and stops.
        UserBean userBean = UserManager.getLoginUser();
        if (userBean == null || !UserManager.isBasicInfoComplete(userBean)) {
            ToastUtils.showText("您需要先完善信息，才能分享");
            return;
        }

        BossInfoBean bossInfo = userBean.bossInfo;
        if (bossInfo == null) {
            ToastUtils.showText("暂时无法分享，请稍候重试");
            return;
        }

        ShareTextBean shareText = bossInfo.shareText;
        if (shareText == null) {
            ToastUtils.showText("暂时无法分享，请稍候重试");
            return;
        }
        ShareBuilder share = ShareBuilder.of(activity);
        // shareText supplies the WeChat title and description.
        share.setWechatContent(shareText.wxTitle, shareText.wxDesc);
        share.setShareUrl(bossInfo.wapShareUrl);
        share.setShareType(1);
        // The start and complete events send the same fields; `onComplete` logs whether or not
        // `success` is true.
        share.setStateListener(new ShareStateListener() {
            @Override
            public void onStart(ShareType shareType, int position, String key) {
                AnalyticsTracker.create()
                        .setAction("shgo")
                        .put("p", String.valueOf(shareType.get()))
                        .put("p2", "job_list")
                        .put("p3", String.valueOf(UserManager.getUid()))
                        .put("p6", key)
                        .put("p7", String.valueOf(position))
                        .send();
            }

            @Override
            public void onComplete(ShareType shareType, boolean success, int position, String key) {
                AnalyticsTracker.create()
                        .setAction("shok")
                        .put("p", String.valueOf(shareType.get()))
                        .put("p2", "job_list")
                        .put("p3", String.valueOf(UserManager.getUid()))
                        .put("p6", key)
                        .put("p7", String.valueOf(position))
                        .send();
            }
        });
        // Uses the user's large avatar along with the boss's default head image index.
        share.setImageUrl(userBean.largeAvatar, bossInfo.headDefaultImageIndex);

        // The picture presenter builds a share image that includes position data and logs each
        // title change; `fetchSharePicture` starts that flow.
        SharePicturePresenter presenter = new SharePicturePresenter((BaseActivity) activity, share);
        presenter.setWithPosition(true);
        presenter.setPositionData(new TitleChangeListener() {
            @Override
            public void onTitleChanged(String iconUrl, String title) {
                AnalyticsTracker.create()
                        .setAction("shgo-change-pic")
                        .put("p2", "job_list")
                        .put("p5", iconUrl)
                        .put("p6", title)
                        .send();
            }
        });
        presenter.fetchSharePicture();
    }

    /**
     * Undoes the static entry source set in the constructor, stops the banner countdown and
     * broadcasts `RECEIVER_REFRESH_FILTER` so listeners reload.
     */
    public void leavePage() {
        JobUpdatePresenter.actionEntry = 0;
        PositionBannerCountDownView.stopCountDown(activity);
        Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_FILTER);
        BroadcastUtils.sendBroadcast(activity, intent);
    }
}
