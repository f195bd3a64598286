/*
 * Drives a course detail screen: it loads one course from the server, fills the collapsing header,
 * and rebuilds a tabbed pager of child fragments from the response. Pull-to-refresh,
 * openDetailTab, a new intent and the refresh broadcast all funnel into loadCourseDetail, whose
 * success path calls bindCourseDetail and then the one-time exposure event. The last bound
 * response is kept in courseDetail, and the buy bar, buy sheet, gift and free-course actions all
 * read their state from it. courseTab, firstLoad, pendingTabSwitch and showBuyOnLoad carry intent
 * from the entry point into the next bind, where the one-shot flags are consumed. requestData
 * relies on refreshLayout, which is only assigned in initView.
 */
package com.mitera.bradelia.get.helper;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetCourseDetailFragment;
import com.mitera.bradelia.get.GetCourseDetailOtherFragment;
import com.mitera.bradelia.get.GetCourseIntroduceFragment;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.NotificationPagerAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.ChatRoomBean;
import com.mitera.bradelia.get.net.bean.ManangerBean;
import com.mitera.bradelia.get.net.bean.PostUserInfoBean;
import com.mitera.bradelia.get.net.request.GetCourseDetailRequest;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.mitera.bradelia.get.net.request.GetCourseGainRequest;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.mitera.bradelia.get.widget.BuyCourseBottomView;
import com.mitera.bradelia.get.widget.GetUserInfoView;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.views.StudyAbroadPagerTitleView;
import com.mitera.bradelia.module.pay.PayBusinessCenterActivity;
import com.mitera.bradelia.module.pay.entity.PayParams2;
import com.mitera.bradelia.views.BottomViewDialog;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;
import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 课程详情页逻辑。
 * <p>
 * 包含课程介绍、课程内容、报名、购买等功能。
 */
public class CourseDetailFragment extends BaseFeedHelper implements View.OnClickListener, OnRefreshListener {
  private ViewPager viewPager;
  private ZPUIConstraintLayout chatLayout;
  private FrameLayout avatarLayout1, avatarLayout2, avatarLayout3;
  private MagicIndicator magicIndicator;
  private MTextView titleView;
  private AppBarLayout appBarLayout;
  private FrameLayout errorLayout;
  private List<String> titles = new ArrayList<>();
  private LinearLayout tipsLayout;
  private ImageView closeView, applyView;
  private SimpleDraweeView coverView, avatarView1, avatarView2, avatarView3;
  private TextView contentView, applyDesView, learningCountView, courseCountView, laterView, chatGuideView, liveView;
  private View dividerView;
  private Toolbar toolbar;
  private ZPUIRoundButton enrollButton;

  /**
   * Index of the selected pager page. It starts from the constructor or new-intent extra and is
   * overwritten in onPageSelected, so a later rebuild reopens the page the user was on. Value 1 on
   * the first bind also asks the detail tab to request its play list.
   */
  private int courseTab;
  private String courseId;
  /**
   * Guards logDetailExpose so the exposure event is sent once per course. onNewIntent resets it so
   * a newly opened course is counted again.
   */
  private boolean detailLogged = false;
  private GetUserInfoView userInfoView;

  private ZPUIRefreshLayout refreshLayout;
  private ViewGroup courseLayout;
  private BuyCourseBottomView buyBottomView;
  /**
   * One-shot request to open the buy sheet after the first successful bind; bindCourseDetail
   * clears it before showing the sheet.
   */
  private boolean showBuyOnLoad = false;

  /**
   * Set from the response's isShowedQuestion and isShowedTest flags. They decide which extra tabs
   * exist, and therefore what page positions 2 and 3 mean.
   */
  private boolean hasQuestion, hasTest;

  private String lid;
  private LinearLayout askLayout;
  /**
   * Last successfully bound response, null until the first success. Most click handlers return
   * early while it is null, and updateBuyBottomView dereferences it without a check, so it must be
   * bound before that runs.
   */
  private GetCourseDetailResponse courseDetail;
  private ViewGroup tabLayout;
  private GetCourseDetailFragment detailFragment;
  private BottomViewDialog bottomBuyDialog;

  /**
   * Built only in the branch where a question or test tab exists, and handed to those tabs.
   * onApplyClick does nothing while it is still null.
   */
  private ManangerBean managerBean;
  private String sourceId;
  private String sourceText;
  private String sourceCardType;
  //本次首次进入页面，初始展示Tab
  private boolean firstLoad = true;
  /**
   * Set by openDetailTab and passed to the next GetCourseDetailFragment, then cleared right after,
   * so only the rebuild that follows a request receives it.
   */
  private boolean pendingTabSwitch = false;

  /**
   * 免费获得课程弹窗
   */
  private AlertDialog freeCourseDialog;

  /**
   * Link taken from the last response and opened by the apply icon through ProtocolHandler.
   */
  private String applyCourseUrl;
  private boolean isPaused = false;
  private boolean isReady = false;
  private boolean isLoaded = false;


  /**
   * from and fromSource go to the base helper; the course id, starting tab and buy-sheet flag are
   * only stored here and used once data arrives.
   */
  public CourseDetailFragment(int from, int fromSource, String course, int tab, boolean showBuyDialog) {
    super(from, fromSource);
    this.courseId = course;
    this.courseTab = tab;
    this.showBuyOnLoad = showBuyDialog;
  }

  @Override
  protected void requestData() {
    // Source extras read here are only used in the exposure event; sourceId also tells the detail
    // tab which item it came from.
    sourceText = intent().getStringExtra("key_source_text");
    sourceCardType = intent().getStringExtra("key_source_card_type");
    sourceId = intent().getStringExtra("key_sourceid");

    // Triggers onRefresh, which calls loadCourseDetail(false); this is the initial load path.
    refreshLayout.autoRefresh();

    // Registers refreshReceiver so a course-data refresh broadcast reloads this page; onDestroy
    // unregisters through the same broadcaster.
    CoursePlayBroadcaster.registerReceiver(activityRef.get(), refreshReceiver, new String[]{
    });

  }

  @Override
  protected void initView(View view) {
    // Looks up every view once; the later binding and click code assume these fields are non-null.
    magicIndicator = (MagicIndicator) findView(GetResources.IdRes.mid_course_detail);
    viewPager = (ViewPager) findView(GetResources.IdRes.vp_course_detail);
    // At most four tabs exist (intro, detail, question, test), so a limit of four keeps every page
    // attached and swiping between tabs does not recreate their fragments.
    viewPager.setOffscreenPageLimit(4);
    tipsLayout = (LinearLayout) findView(GetResources.IdRes.ll_course_detail_tips);
    appBarLayout = (AppBarLayout) findView(GetResources.IdRes.appBarLayout);
    titleView = (MTextView) findView(GetResources.IdRes.tv_course_detail_title);
    courseLayout = (ViewGroup) findView(GetResources.IdRes.cl_course_detail);
    applyDesView = (TextView) findView(GetResources.IdRes.tv_course_detail_apply_des);
    closeView = (ImageView) findView(GetResources.IdRes.iv_course_detail_close);
    applyView = (ImageView) findView(GetResources.IdRes.iv_course_detail_apply);
    coverView = (SimpleDraweeView) findView(GetResources.IdRes.sdv_course_detail_img);
    contentView = (TextView) findView(GetResources.IdRes.tv_course_detail_content);
    learningCountView = (TextView) findView(GetResources.IdRes.tv_item_single_learning_count);
    userInfoView = (GetUserInfoView) findView(GetResources.IdRes.user_course_detail_info);

    laterView = (TextView) findView(GetResources.IdRes.tv_course_detail_later);

    tabLayout = (ViewGroup) findView(GetResources.IdRes.cl_course_detail_tab);
    askLayout = (LinearLayout) findView(GetResources.IdRes.ll_course_detail_ask);
    courseCountView = (TextView) findView(GetResources.IdRes.tv_item_single_course_count);
    chatLayout = (ZPUIConstraintLayout) findView(GetResources.IdRes.zpcl_course_detail_chat);
    avatarLayout1 = (FrameLayout) findView(GetResources.IdRes.fl_course_detail_avatar_1);
    avatarView1 = (SimpleDraweeView) findView(GetResources.IdRes.sdf_course_detail_avatar_1);
    avatarLayout2 = (FrameLayout) findView(GetResources.IdRes.fl_course_detail_avatar_2);
    avatarView2 = (SimpleDraweeView) findView(GetResources.IdRes.sdf_course_detail_avatar_2);
    avatarLayout3 = (FrameLayout) findView(GetResources.IdRes.fl_course_detail_avatar_3);
    avatarView3 = (SimpleDraweeView) findView(GetResources.IdRes.sdf_course_detail_avatar_3);
    enrollButton = (ZPUIRoundButton) findView(GetResources.IdRes.zprb_course_detail_enroll);

    liveView = (TextView) findView(GetResources.IdRes.tv_item_single_course_live);
    chatGuideView = (TextView) findView(GetResources.IdRes.tv_course_detail_chat_guide);
    refreshLayout = (ZPUIRefreshLayout) findView(GetResources.IdRes.refresh_layout);
    dividerView = findView(GetResources.IdRes.v_divider);
    toolbar = (Toolbar) findView(GetResources.IdRes.toolbar);
    toolbar.setNavigationOnClickListener(v -> onBackClick(v));
    errorLayout = (FrameLayout) findView(GetResources.IdRes.fl_error);
    // Collapse distance in pixels past which the toolbar shows the course title; at density 3,
    // 80dp gives 240px.
    final int appBarThread = Scale.dip2px(activityRef.get(), 80);

    appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
        onOffsetChanged(appBarThread, appBarLayout, verticalOffset));

    closeView.setOnClickListener(this);
    applyView.setOnClickListener(this);
    laterView.setOnClickListener(this);
    refreshLayout.setOnRefreshListener(this);

    // The ask entry stays hidden until the question tab is selected; setupPager and onPageSelected
    // toggle it.
    askLayout.setVisibility(View.GONE);
    askLayout.setOnClickListener(v -> onApplyClick(v));

    buyBottomView = (BuyCourseBottomView) findView(GetResources.IdRes.buy_course_detail);
    // Actions of the inline bottom bar under the first two tabs. The buy sheet registers its own
    // listener with a different pay argument.
    buyBottomView.setOnPreOrder(new BuyCourseBottomView.BuyCourseActionListener() {
      @Override
      public void onBuyClick() {
        // Buy does nothing without a course id or a bound response, and an expired camp only shows
        // a toast.
        if (LText.isEmptyOrNull(courseId)) {
          return;
        }
        if (courseDetail == null) {
          return;
        }
        if (courseDetail.isExpired()) {
          ToastUtils.showText(activityRef.get(), "当前训练营已结束，请等待下次通知");
          return;
        }
        // otherIdentityBzbStatus 0 goes straight to payment with argument "1". Any other value
        // first shows the switch-identity dialog and pays only if the user confirms it.
        if (courseDetail.otherIdentityBzbStatus == 0) {
          PayParams2 params = PayParams2.getCoursePayParams(courseId, "1");
          PayBusinessCenterActivity.start(activityRef.get(), params);
        } else {
          // 切换身份收听
          showSwitchIdentityDialog(new Runnable() {
            @Override
            public void run() {
              PayParams2 params = PayParams2.getCoursePayParams(courseId, "1");
              PayBusinessCenterActivity.start(activityRef.get(), params);
            }
          });
        }
      }

      @Override
      public void onEnrollClick() {
        signUpCourse();
      }

      // exchangeStatus 2 offers the free-course dialog and 1 jumps the detail tab to its first
      // item. Other values do nothing.
      @Override
      public void onGiftClick() {
        if (courseDetail == null) {
          return;
        } else if (courseDetail.exchangeStatus == 2) {
          showFreeCourseDialog();
        } else if (courseDetail.exchangeStatus == 1) {
          detailFragment.selectItem(0, 0);
        }
      }
    });
  }

  private void onBackClick(View view) {
    ActivityUtils.finishActivity((Context) activityRef.get());
  }

  private void onOffsetChanged(int appBarThread, AppBarLayout appBarLayout, int verticalOffset) {
    // verticalOffset is zero or negative while collapsing. Example at 240px threshold: offset -300
    // gives 300, so the title shows; the divider appears only once 300 reaches
    // getTotalScrollRange, i.e. fully collapsed.
    int offset = Math.abs(verticalOffset);
    final int total = appBarLayout.getTotalScrollRange();
    if (offset > appBarThread) {
      toolbar.setTitle(titleView.getText());
    } else {
      toolbar.setTitle("");
    }
    if (offset >= total) {
      dividerView.setVisibility(View.VISIBLE);
    } else {
      dividerView.setVisibility(View.GONE);
    }
  }

  private void onApplyClick(View view) {
    // managerBean exists only when the question or test tab was built, so the ask entry is inert
    // otherwise.
    if (managerBean == null) {
      return;
    }
    // Opens the post route with source type 2 for the course's topic, using the ids copied into
    // managerBean during bind.
    GetRouter.openPost(activityRef.get(), GetRouter.Post.obj()
        .setFrom(getFromType()).setPostSourceType(2)
        .setContentId(managerBean.topicId).setCourseId(managerBean.courseId));
  }

  private void showFreeCourseDialog() {
    // The exposure event is recorded on every call, including repeat binds, even when the dialog
    // is already visible.
    if (courseDetail != null) {
      //曝光埋点
      AnalyticsTracker.create()
          .setAction("extension-get-freecoursepop-expose")
          .put("", courseDetail.courseId)
          .save();

      // The dialog is built once and reused. Its click handler reads the courseDetail and courseId
      // fields at click time, so it pays for the currently loaded course.
      if (freeCourseDialog == null) {
        freeCourseDialog = new AlertDialog.Builder(activityRef.get())
            .setTitle("")
            .setCancelable(true)
            .setMessage("你已获得了课程的免费领取资格！")
            .setPositiveButton("", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                AnalyticsTracker.create()
                    .setAction("extension-get-freecoursepop-click")
                    .put("", courseDetail.courseId)
                    .save();
                // Same pay entry as the buy bar, argument "1", plus a third true argument for the
                // free claim.
                PayParams2 params = PayParams2.getCoursePayParams(courseId, "1", true);
                PayBusinessCenterActivity.start(activityRef.get(), params);
              }
            })
            .create();
      }
      // Prevents stacking when a bind and a gift click both ask for the dialog.
      if (!freeCourseDialog.isShowing()) {
        freeCourseDialog.show();
      }
    }
  }

  /**
   * Two-button confirm; the confirm Runnable runs only from the positive action, and a null
   * Runnable is tolerated.
   */
  private void showSwitchIdentityDialog(Runnable confirm) {
    new DialogUtils.DialogBuilder(activityRef.get())
        .setDoubleButton()
        .setTitle("")
        .setDesc((CharSequence) ("你已购过该课，请切换身份收听\n切换入口：我的 - 右上角 - 切换身份"))
        .setNegativeAction("")
        .setPositiveAction("", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (confirm != null) {
              confirm.run();
            }
          }
        })
        .build()
        .show();
  }

  private void setupPager(List<BaseFragment> list) {
    // A fresh adapter replaces every page on each bind, since bindCourseDetail rebuilds the
    // fragment list.
    NotificationPagerAdapter adapter = new NotificationPagerAdapter(activityRef.get().getSupportFragmentManager(), list);
    viewPager.setAdapter(adapter);

    // The stored tab is applied only when it is below viewPager.getChildCount(); otherwise the
    // pager keeps its default page and the ask entry and buy bar are left as they were.
    if (courseTab < viewPager.getChildCount()) {
      viewPager.setCurrentItem(courseTab);
      // Position 2 is the question tab only when hasQuestion; without it, position 2 is the test
      // tab and the ask entry stays hidden.
      if (courseTab == 2 && hasQuestion) {
        askLayout.setVisibility(View.VISIBLE);
      } else {
        askLayout.setVisibility(View.GONE);
      }

      updateBuyBottomView(courseTab);
    }
  }

  private void setupIndicator() {
    // Title views come from the titles list, which bind refills before calling this. Adjust mode
    // spreads them across the width.
    CommonNavigator commonNavigator = new CommonNavigator(activityRef.get());
    commonNavigator.setScrollPivotX(0.25f);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles == null ? 0 : titles.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        StudyAbroadPagerTitleView simplePagerTitleView = new StudyAbroadPagerTitleView(context);
        simplePagerTitleView.setText(titles.get(index));
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, GetResources.ColorRes.text_c2));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, GetResources.ColorRes.text_c1));
        simplePagerTitleView.setTextSize(15f);
        // Clicking a title selects its page, which then reaches onPageSelected below.
        simplePagerTitleView.setOnClickListener(v -> {
          viewPager.setCurrentItem(index);
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 18dp width under each title rather than the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(Scale.dip2px(activityRef.get(), 18));
        indicator.setLineHeight(Scale.dip2px(activityRef.get(), 3));
        indicator.setRoundRadius(Scale.dip2px(activityRef.get(), 2));
        indicator.setColors(ContextCompat.getColor(activityRef.get(), GetResources.ColorRes.app_green_dark));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
      }
    });

    magicIndicator.setNavigator(commonNavigator);
    // Forwards pager callbacks to the indicator and applies per-tab side effects.
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        magicIndicator.onPageSelected(position);

        boolean isQuestion = position == 2 && hasQuestion;

        if (isQuestion) {
          askLayout.setVisibility(View.VISIBLE);
        } else {
          askLayout.setVisibility(View.GONE);
        }
        // Positions 2 and 3 are the question and test tabs. Each selection offers the buy sheet,
        // which returns on its own if the course is bought or free.
        if (position == 2 || position == 3) {
          showBuyBottomDialog();
          // The event tab value is 1 for the question tab and 2 for the test tab. Example:
          // hasQuestion true and position 3 gives 2; hasQuestion false and position 2 (test) also
          // gives 2.
          int tab = position == 2 && hasQuestion ? 1 : 2;
          if (courseDetail != null) {
            // The lock event is only sent for an unbought course with chargeType 1.
            if (courseDetail.bzbStatus == 0 && courseDetail.chargeType == 1) {
              AnalyticsTracker.create().setAction("get-course-bylock")
                  .put("", tab)
                  .put("", courseId).send();
            }
          }
        }
        updateBuyBottomView(position);

        // Stored so a refresh rebuild returns to this page instead of the entry tab.
        courseTab = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        magicIndicator.onPageScrollStateChanged(state);
      }
    });
  }

  /**
   * On the intro and detail tabs the bar shows for chargeType 0, or for an unbought course
   * (bzbStatus 0). Example: chargeType 1, bzbStatus 1, pos 0 hides it. Tabs 2 and 3 always hide
   * it.
   */
  private void updateBuyBottomView(int pos) {
    if (pos == 0 || pos == 1) {
      if (courseDetail.chargeType == 0) {
        buyBottomView.setVisibility(View.VISIBLE);
        buyBottomView.setData(courseDetail);
      } else if (courseDetail.bzbStatus == 0) {
        buyBottomView.setVisibility(View.VISIBLE);
        buyBottomView.setData(courseDetail);
      } else {
        buyBottomView.setVisibility(View.GONE);
      }
    } else {
      buyBottomView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    // The tab, source and buy flags are updated before the view check, so an early return still
    // keeps them for the first load.
    this.courseTab = intent.getIntExtra("key_course_type", 0);
    this.fromSource = intent.getIntExtra("key_from", 1);
    this.showBuyOnLoad = intent.getBooleanExtra("key_show_buy", false);
    this.sourceText = intent().getStringExtra("key_source_text");
    this.sourceCardType = intent().getStringExtra("key_source_card_type");

    // The new course id is only stored after the view check below, so it takes effect only when
    // the views already exist.
    String course = intent.getStringExtra("key_course_id");

    if (this.viewPager == null) {
      return;
    }
    // Reset so the exposure event fires for the newly opened course.
    detailLogged = false;
    if (appBarLayout != null) {
      appBarLayout.setExpanded(false);
    }
    this.courseId = course;
    // Hides the previous course's content until the reload binds the new one.
    courseLayout.setVisibility(View.GONE);

    // Reloads through onRefresh, which rebuilds every tab for the new course.
    refreshLayout.autoRefresh();
  }


  /**
   * 收起头部，切换到第二个 Tab 并重新加载详情
   */
  public void openDetailTab() {
    // Consumed by the rebuild that follows loadCourseDetail, which passes it to the new detail
    // fragment.
    pendingTabSwitch = true;
    appBarLayout.setExpanded(false);
    // Switches to the detail tab only when the pager already holds at least two children.
    if (viewPager.getChildCount() >= 2) {
      viewPager.setCurrentItem(1);
    }
    // true marks the response so the detail tab updates its play list.
    loadCourseDetail(true);
  }

  /**
   * Sends the detail request for the current courseId. On success it binds and logs exposure, and
   * on completion it ends the refresh animation. update is copied into the response as
   * isUpdatePlayList.
   */
  private void loadCourseDetail(boolean update) {
    GetCourseDetailRequest request = new GetCourseDetailRequest(new ApiRequestCallback<GetCourseDetailResponse>() {
      @Override
      public void onStart() {
        super.onStart();
        // Hides the error layout that is shown just before the request is launched.
        errorLayout.setVisibility(View.GONE);
      }

      @Override
      public void onSuccess(RequestExtras<GetCourseDetailResponse> response) {
        // An unsuccessful response leaves the previous content in place; onComplete still ends the
        // refresh.
        if (response == null || !response.value.isSuccess()) {
          return;
        }
        // Stamped before binding so the child fragments built from this response see the requested
        // course id and update flag.
        response.value.courseId = courseId;
        response.value.isUpdatePlayList = update;
        bindCourseDetail(response.value);
        logDetailExpose(response.value);
      }

      @Override
      public void onComplete() {
        refreshLayout.finishRefresh();
        // Posted so the app bar has been laid out and has its behavior. The drag callback then
        // lets the header be dragged whether or not the content below can scroll.
        appBarLayout.post(new Runnable() {
          @Override
          public void run() {
            if (appBarLayout == null) {
              return;
            }
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
              @Override
              public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
              }
            });
          }
        });
      }

      @Override
      public void onFailed(HttpError error) {
        // Only a toast; the current content and courseDetail stay unchanged.
        T.ss(error.getErrorReason());
      }
    });
    request.courseId = courseId;
    errorLayout.setVisibility(View.VISIBLE);
    HttpLauncher.execute(request);
  }

  /**
   * 绑定课程详情信息
   *
   * @param response
   */
  private void bindCourseDetail(GetCourseDetailResponse response) {
    // Rebinds the whole header and rebuilds the pager from one response. It runs on every
    // successful load, so each step must reset views it may have shown before.
    courseDetail = response;

    courseLayout.setVisibility(View.VISIBLE);

    // Holds the formatted date of the last tips close. The tips show only when that differs from
    // today's formatted date, so a close hides them for the rest of that day.
    String ds = SP.get().getString("KEY_CLOSE_APPLY", "");

    SimpleDateFormat sdf = new SimpleDateFormat("");
    lid = response.lid;

    applyCourseUrl = response.applyCourseUrl;

    String nowDay = sdf.format(new Date());
    // 如果当前日期和存储日期相同
    if (response.showApplyCourse == 1) {
      tipsLayout.setVisibility(LText.equal(ds, nowDay) ? View.GONE : View.VISIBLE);
    } else {
      tipsLayout.setVisibility(View.GONE);
    }

    applyDesView.setText(response.applyCourseDesc);
    titleView.setText(response.name);

    // Formats the chapter count from the total, the available count and the subscription state.
    courseCountView.setText(GetTextUtils.formatChapterCount(response.totalResourceCount, response.resourceCount, response.isSubscribe));
    // Icon by course type 0, 1 or 2. Any other type keeps whatever drawable the view already had.
    if (response.courseType == 0) {
      courseCountView.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_listen, 0, 0, 0);
    } else if (response.courseType == 1) {
      courseCountView.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_see, 0, 0, 0);
    } else if (response.courseType == 2) {
      courseCountView.setCompoundDrawablesWithIntrinsicBounds(GetResources.DrawableRes.get_icon_camp, 0, 0, 0);
    }
    learningCountView.setText(GetTextUtils.formatLearnerCount(response.learningCount));
    coverView.setImageURI(response.coverUrl);
    // Training camps (type 2) hide the later link and show the enroll button when showLearnLater
    // is 0. Other types hide enroll and show the later link when showLearnLater is 1.
    if (response.courseType == 2) {
      laterView.setVisibility(View.GONE);
      enrollButton.setVisibility(response.showLearnLater == 0 ? View.VISIBLE : View.GONE);
    } else {
      laterView.setVisibility(response.showLearnLater == 1 ? View.VISIBLE : View.GONE);
      enrollButton.setVisibility(View.GONE);
    }
    contentView.setText(response.description);
    contentView.setVisibility(LText.isEmptyOrNull(response.description) ? View.GONE : View.VISIBLE);

    PostUserInfoBean infoBean = response.postUserInfo;
    if (infoBean != null) {
      // The click callback sends the job event; logJobClick decides from the view's mark whether
      // to send it.
      userInfoView.bindData(infoBean, () -> logJobClick(response), 1);
    }

    // The author block needs both the info object and a non-empty title to be visible.
    if (infoBean == null || LText.isEmptyOrNull(infoBean.title)) {
      userInfoView.setVisibility(View.GONE);
    } else {
      userInfoView.setVisibility(View.VISIBLE);
    }

    hasQuestion = response.isShowedQuestion == 1;
    hasTest = response.isShowedTest == 1;

    // Without question or test content only the intro and detail tabs are built. Otherwise those
    // two come first and the question and test tabs follow when their flags are set.
    if (!hasQuestion && !hasTest) {
      titles.clear();
      titles.add("");
      titles.add("");

      magicIndicator.setVisibility(View.VISIBLE);
      tabLayout.setVisibility(View.VISIBLE);
      courseLayout.setVisibility(View.VISIBLE);
      List<BaseFragment> fragments = new ArrayList<>();
      fragments.add(
          GetCourseIntroduceFragment.newInstance(response, getFromType()));

      // The play list is requested only on the first bind and only when the page was opened on tab
      // 1.
      boolean requestPlayList = courseTab == 1 && firstLoad;
      detailFragment = GetCourseDetailFragment.newInstance(true, response, getFromType(), courseTab == 0, sourceId, requestPlayList, pendingTabSwitch);
      // Cleared so later refreshes do not repeat the tab switch.
      pendingTabSwitch = false;
      fragments.add(detailFragment);
      setupIndicator();
      setupPager(fragments);

      // When arriving from a specific source item on the first load, the header collapses so the
      // detail list is in view.
      if (requestPlayList && !LText.isEmptyOrNull(sourceId)) {
        appBarLayout.setExpanded(false, true);
      }
    } else {
      magicIndicator.setVisibility(View.VISIBLE);
      tabLayout.setVisibility(View.VISIBLE);
      List<BaseFragment> fragments = new ArrayList<>();

      // Snapshot of the fields the question and test tabs and the ask entry need; it is rebuilt on
      // every bind.
      managerBean = new ManangerBean();
      managerBean.totalCardCount = response.totalCardCount;
      managerBean.courseId = this.courseId;
      managerBean.showCardCount = response.showCardCount;
      managerBean.courseName = response.name;
      managerBean.topicId = response.topicId;
      managerBean.manage = response.manage == 1;
      managerBean.lid = response.lid;
      managerBean.chargeType = response.chargeType;
      managerBean.bzbStatus = response.bzbStatus;

      titles.clear();
      titles.add("");

      fragments.add(GetCourseIntroduceFragment.newInstance(response, getFromType()));

      titles.add("");

      boolean requestPlayList = courseTab == 1 && firstLoad;
      detailFragment = GetCourseDetailFragment.newInstance(false, response, getFromType(), courseTab == 0, sourceId, requestPlayList, pendingTabSwitch);
      pendingTabSwitch = false;
      fragments.add(detailFragment);

      // Tab order: intro, detail, question if present, then test. So test sits at position 2
      // without a question tab and at 3 with one, which onPageSelected relies on.
      if (hasQuestion) {
        titles.add("");
        fragments.add(GetCourseDetailOtherFragment.newInstance(1,
            managerBean, getFromType()));
      }
      if (hasTest) {
        titles.add("测测");
        fragments.add(GetCourseDetailOtherFragment.newInstance(2,
            managerBean, getFromType()));
      }

      // The indicator is built before the pager so its titles match the fragment list just
      // assembled.
      setupIndicator();
      setupPager(fragments);

      if (requestPlayList && !LText.isEmptyOrNull(sourceId)) {
        appBarLayout.setExpanded(false, true);
      }
    }

    // After the first bind, later refreshes no longer request the play list on entry.
    firstLoad = false;

    courseLayout.setVisibility(View.VISIBLE);

    // The flag is cleared before showing, so a refresh does not open the sheet again.
    if (showBuyOnLoad) {
      showBuyOnLoad = false;
      showBuyBottomDialog();
    }

    ChatRoomBean chatRoom = response.chatRoomInfo;
    if (chatRoom == null) {
      chatLayout.setVisibility(View.GONE);
    } else {
      chatLayout.setVisibility(View.VISIBLE);
      // 重置状态
      avatarLayout3.setVisibility(View.GONE);
      avatarLayout2.setVisibility(View.GONE);
      avatarLayout1.setVisibility(View.GONE);

      ArrayList<String> avatarList = chatRoom.userAvatarList;

      int size = LList.getCount(avatarList);

      // Slots fill from the third backwards. One avatar uses slot 3, two use slots 3 and 2, and
      // three or more fill all slots with only the first three shown. A count of zero leaves all
      // slots hidden.
      if (size == 1) {
        avatarLayout3.setVisibility(View.VISIBLE);
        avatarView3.setImageURI(avatarList.get(0));
      } else if (size == 2) {
        avatarLayout3.setVisibility(View.VISIBLE);
        avatarLayout2.setVisibility(View.VISIBLE);
        avatarView3.setImageURI(avatarList.get(0));
        avatarView2.setImageURI(avatarList.get(1));
      } else if (size >= 3) {
        avatarLayout1.setVisibility(View.VISIBLE);
        avatarLayout2.setVisibility(View.VISIBLE);
        avatarLayout3.setVisibility(View.VISIBLE);
        avatarView1.setImageURI(avatarList.get(0));
        avatarView2.setImageURI(avatarList.get(1));
        avatarView3.setImageURI(avatarList.get(2));
      }

      chatLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Opens the chat room URL of the response bound at the time this listener was set.
          ProtocolHandler handler = new ProtocolHandler(activityRef.get(), chatRoom.url);
          handler.handle();
        }
      });
    }

    // The camp date range shows as "start-end" only when both dates are non-empty.
    if ((!LText.isEmptyOrNull(response.trainingCampsiteStartDate)) && (!LText.isEmptyOrNull(response.trainingCampsiteEndDate))) {
      liveView.setVisibility(View.VISIBLE);
      liveView.setText(response.trainingCampsiteStartDate + "-" + response.trainingCampsiteEndDate);
    } else {
      liveView.setVisibility(View.GONE);
    }

    // The guide text is only updated when a chat room exists, so otherwise it keeps its previous
    // text.
    if (response.chatRoomInfo != null) {
      chatGuideView.setText(response.chatRoomInfo.chatRoomGuideDesc);
    }

    // Offered on every bind while the free claim is pending; showFreeCourseDialog skips showing it
    // again if it is already up.
    if (courseDetail.exchangeStatus == 2) {
      showFreeCourseDialog();
    }
  }

  private void logJobClick(GetCourseDetailResponse response) {
    // Only mark 3 of the author view sends the job event; other marks do nothing.
    int mark = userInfoView.getMark();
    if (mark == 3) {
      AnalyticsTracker.create()
          .setAction("get-job")
          .put("", "5")
          .put("", response.courseId)
          .put("", lid)
          .send();
    }
  }

  private void logDetailExpose(GetCourseDetailResponse response) {
    // Sent once per course until onNewIntent clears detailLogged. newFlag 1 is reported as "new".
    if (response == null) return;
    if (detailLogged) return;
    detailLogged = true;
    AnalyticsTracker.create()
        .setAction("get-detail-course")
        .put("", sourceText)
        .put("", courseId)
        .put("", lid)
        .put("", sourceCardType)
        .put("", response.newFlag == 1 ? "new" : "")
        .send();
  }

  public void onAction(String action, int code) {

  }

  /**
   * Page name reported by the base helper.
   */
  @Override
  protected String getPageName() {
    return "coursedetail";
  }

  @Override
  public void onClick(View v) {
    // Close stores today's formatted date so bindCourseDetail hides the tips for the rest of the
    // day. The change takes effect immediately by hiding them here too.
    int viewId = v.getId();
    if (viewId == GetResources.IdRes.iv_course_detail_close) {
      String ds = new SimpleDateFormat("").format(new Date());
      SP.get().putString("KEY_CLOSE_APPLY", ds);
      tipsLayout.setVisibility(View.GONE);
    } else if (viewId == GetResources.IdRes.iv_course_detail_apply) {
      ProtocolHandler handler = new ProtocolHandler(activityRef.get(), applyCourseUrl);
      handler.handle();
    } else if (viewId == GetResources.IdRes.tv_course_detail_later) {
      // The later link offers the buy sheet for an unbought paid course (chargeType 1 or 2 with
      // bzbStatus 0) and logs the lock event with tab 4. Any other state, including no response
      // yet, adds the course to the study plan.
      if (courseDetail != null && ((courseDetail.chargeType == 1
          || courseDetail.chargeType == 2) && courseDetail.bzbStatus == 0)) {
        showBuyBottomDialog();
        AnalyticsTracker.create().setAction("get-course-bylock")
            .put("", 4)
            .put("", courseId).send();
      } else {
        requestCourseGain();
      }
    }
  }

  /**
   * Adds the course to the study plan. A progress dialog is shown in onStart and dismissed in
   * onComplete, and success shows the joined dialog.
   */
  private void requestCourseGain() {
    GetCourseGainRequest request = new GetCourseGainRequest(new ApiRequestCallback<HttpResponse>() {
      @Override
      public void onStart() {
        super.onStart();
        activityRef.get().showProgressDialog("");
      }

      @Override
      public void onSuccess(RequestExtras<HttpResponse> response) {
        if (response.value == null || !response.value.isSuccess()) {
          return;
        }
        // The joined dialog also hides the later link, since the course is now in the plan.
        showJoinedDialog();
      }

      @Override
      public void onComplete() {
        activityRef.get().dismissProgressDialog();
      }

      @Override
      public void onFailed(HttpError error) {
        T.ss(error.getErrorReason());
      }
    });
    request.courseId = courseId;

    HttpLauncher.execute(request);
  }

  /**
   * Uses the same request as requestCourseGain but reacts differently. Success reloads this page,
   * opens the course route with 3 and sends the sign-up event, and failure shows the server reason
   * as a toast.
   */
  private void signUpCourse() {
    GetCourseGainRequest request = new GetCourseGainRequest(new ApiRequestCallback<HttpResponse>() {
      @Override
      public void onStart() {
        super.onStart();
        activityRef.get().showProgressDialog("");
      }

      @Override
      public void onSuccess(RequestExtras<HttpResponse> response) {
        if (response.value == null || !response.value.isSuccess()) {
          return;
        }
        //刷新界面
        refreshLayout.autoRefresh();
        GetRouter.openCourse(activityRef.get(), courseId, 3);
        // The route and refresh above run even when no response is bound yet; only the event needs
        // courseDetail.
        if (courseDetail == null) return;
        AnalyticsTracker.create()
            .setAction("get-course-signup-click")
            .put("", courseDetail.courseId)
            .put("", courseDetail.lid)
            .send();
      }

      @Override
      public void onComplete() {
        activityRef.get().dismissProgressDialog();
      }

      @Override
      public void onFailed(HttpError error) {
        ToastUtils.showText(activityRef.get(), error.getErrorReason());
      }
    });
    request.courseId = courseId;

    HttpLauncher.execute(request);
  }

  /**
   * Hides the later link, then offers the jump to the user's course list. That jump is wired to
   * the negative action.
   */
  private void showJoinedDialog() {
    laterView.setVisibility(View.GONE);
    new DialogUtils.DialogBuilder(activityRef.get())
        .setDoubleButton()
        .setTitle("")
        .setDesc((CharSequence) "已加入学习计划，前往「我的小课」可查看课程")
        .setPositiveAction("")
        .setNegativeAction("", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onJoinedDialogConfirm(v);
          }
        })
        .build()
        .show();
  }

  private void onJoinedDialogConfirm(View view) {
    GetRouter.openMyCourse(activityRef.get());
  }

  /**
   * Returns without showing for no response, a bought course (bzbStatus 1) or a free one
   * (chargeType 0). Otherwise it inflates a new sheet each time and replaces any sheet still open.
   */
  public void showBuyBottomDialog() {
    if (courseDetail == null) {
      return;
    }
    if (courseDetail.bzbStatus == 1) {
      return;
    }
    if (courseDetail.chargeType == 0) {
      return;
    }
    View view = LayoutInflater.from(activityRef.get()).inflate(
        GetResources.LayoutRes.get_bottom_buy_course, null);
    ImageView close = view.findViewById(GetResources.IdRes.iv_buy_course_close);
    // The close listener reads the bottomBuyDialog field at click time, which by then holds the
    // sheet created below.
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (bottomBuyDialog != null) {
          bottomBuyDialog.dismiss();
        }
      }
    });

    // Dismissed and dropped so only one buy sheet is on screen.
    if (bottomBuyDialog != null) {
      bottomBuyDialog.dismiss();
      bottomBuyDialog = null;
    }

    TextView buyContent = view.findViewById(GetResources.IdRes.tv_buy_course_content);
    buyContent.setText(courseDetail.shopGuide);

    BuyCourseBottomView buyCourseView = view.findViewById(GetResources.IdRes.buy_bottom_buy_course);
    buyCourseView.setData(courseDetail);
    // The sheet's bar has no gift action; its onGiftClick below is empty.
    buyCourseView.hideGiftView();

    TextView textTag = view.findViewById(GetResources.IdRes.tv_buy_course_tag);
    textTag.setText(courseDetail.tag);

    // The tag row is shown only when the tag text is non-empty.
    if (LText.isEmptyOrNull(courseDetail.tag)) {
      textTag.setVisibility(View.GONE);
    } else {
      textTag.setVisibility(View.VISIBLE);
    }

    TextView countText = view.findViewById(GetResources.IdRes.tv_buy_course_people_count);
    countText.setText(courseDetail.peopleCount + "");


    // Buying from the sheet closes the sheet first, then applies the same expiry, id and identity
    // checks as the inline bar, but pays with argument "2".
    buyCourseView.setOnPreOrder(new BuyCourseBottomView.BuyCourseActionListener() {
      @Override
      public void onBuyClick() {
        if (bottomBuyDialog != null) {
          bottomBuyDialog.dismiss();
        }
        if (courseDetail == null) {
          return;
        }
        if (courseDetail.isExpired()) {
          ToastUtils.showText(activityRef.get(), "当前训练营已结束，请等待下次通知");
          return;
        }
        if (LText.isEmptyOrNull(courseId)) {
          return;
        }
        if (courseDetail.otherIdentityBzbStatus == 0) {
          PayParams2 params = PayParams2.getCoursePayParams(courseId, "2");
          PayBusinessCenterActivity.start(activityRef.get(), params);
        } else {
          // 切换身份收听
          showSwitchIdentityDialog(new Runnable() {
            @Override
            public void run() {
              PayParams2 params = PayParams2.getCoursePayParams(courseId, "2");
              PayBusinessCenterActivity.start(activityRef.get(), params);
            }
          });
        }
      }

      @Override
      public void onEnrollClick() {
        signUpCourse();
      }

      @Override
      public void onGiftClick() {
      }
    });

    // The transparent bottom theme and bottom-to-top animation make the sheet slide up from the
    // screen edge.
    bottomBuyDialog = new BottomViewDialog(activityRef.get(), R.style.BottomViewTheme_Transparent, view);
    bottomBuyDialog.setAnimation(R.style.BottomToTopAnim);
    bottomBuyDialog.show(true);
  }

  /**
   * 是否训练营
   */
  public boolean isTrainingCamp() {
    // False until a response is bound; course type 2 is the training camp type, as in
    // bindCourseDetail.
    if (courseDetail == null) return false;
    return courseDetail.courseType == 2;
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Pull-to-refresh reloads without asking the detail tab to update its play list.
    loadCourseDetail(false);
  }

  public void refreshDetailFragment() {
    // Does nothing before the first bind, since the detail tab is only created there.
    if (detailFragment != null) {
      detailFragment.refreshData();
    }
  }

  private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      // Only this action reloads the page; other broadcast actions are ignored.
      if ("com.mitera.bradelia.get.REFRESH_COURSE_DATA".equals(action)) {
        // 刷新页面
        loadCourseDetail(false);
      }
    }
  };

  @Override
  public void onPause() {
    super.onPause();
    // Records that the host has paused.
    isPaused = true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters through the same broadcaster used in requestData.
    CoursePlayBroadcaster.unregisterReceivers(activityRef.get(), new BroadcastReceiver[]{
    });
    // The return event carries the lid of the last bound response, or null if nothing was ever
    // loaded.
    AnalyticsTracker.create()
        .setAction("get-feed-return")
        .put("", "coursedetail")
        .put("", lid)
        .send();
  }
}
