/*
 * Shows a zone's study-abroad articles as swipeable topic pages under a tab strip. onCreate sets
 * up the views and an initially empty pager adapter, then requests the zone's topic list. On
 * success the response fills the tab strip, the title and one list fragment per topic, and may
 * show a one-time tip popup. Page selection keeps currentPosition in step and sends an
 * article-list analytics event. Topic and fragment lists share the same index order, which the tab
 * labels, the feedback button and the tracking all rely on.
 */
package com.mitera.bradelia.module.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.main.adapter.StudyAbroadViewPagerAdapter;
import com.mitera.bradelia.module.main.fragment.StudyAbroadListFragment;
import com.mitera.bradelia.module.main.views.ColorFlipPagerTitleView;
import com.mitera.bradelia.module.main.views.StudyAbroadPagerTitleView;
import com.mitera.bradelia.module.main.views.StudyAbroadTipPopupWindow;
import com.mitera.bradelia.module.main.views.StudyAbroadTitleView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.bradelia.api.StudyAbroadArticlePageRequest;
import net.bradelia.api.StudyAbroadArticleTopicResponse;
import net.bradelia.base.ApiRequestCallback;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class StudyAbroadActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Topics from the last bound response; null until it arrives, so readers fall back to an empty
     * count or a null element.
     */
    private List<StudyAbroadArticleTopicResponse.TopicListBean> topics;
    private AppTitleView titleView;
    private StudyAbroadViewPagerAdapter pagerAdapter;
    /**
     * Backing list handed to the pager adapter; it starts empty and is filled in bindTopicResponse
     * in the same order as topics.
     */
    private List<StudyAbroadListFragment> fragments = new ArrayList<>();
    /**
     * Zone title from the response, sent as the p2 analytics value; null before the response is
     * bound.
     */
    private String pageTitle;

    //当前正在展示的Fragment的位置
    private int currentPosition = -1;

    @Deprecated
    public static String reviewCountUpdateAction = "action_update_review_count";

    @Deprecated
    public static String reviewCountDataKey = "data_map_update_review_count";

    //用于监听文章评论数更新的receiver（当前未注册）
    @Deprecated
    private ReviewCountReceiver reviewCountReceiver;

    {
        reviewCountReceiver = new ReviewCountReceiver();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_abroad);
        initViews();
        loadTopics();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The zone id stored here is read back in loadTopics under the same extra key.
     */
    public static Intent createIntent(Context context, int zoneId) {
        Intent intent = new Intent(context, StudyAbroadActivity.class);
        intent.putExtra("key_zone_id", zoneId);
        return intent;
    }

    private void loadTopics() {
        // The callback may fire after the screen is closed, so binding is skipped once the
        // activity is finishing or destroyed.
        StudyAbroadArticlePageRequest request = new StudyAbroadArticlePageRequest(new ApiRequestCallback<StudyAbroadArticleTopicResponse>() {
            @Override
            public void onSuccess(RequestExtras<StudyAbroadArticleTopicResponse> res) {
                // isDestroyed needs API 17, so on older devices this condition is always false and
                // the response is never bound.
                if (!isFinishing() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
                    bindTopicResponse(res.value);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // A missing extra sends zone id 0.
        request.zoneId = getIntent().getIntExtra("key_zone_id", 0);
        request.execute();
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        // Registered before any adapter data exists, so later page changes always update
        // currentPosition and send tracking.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                trackArticleList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.string_study_abroad_title);
        titleView.setActionButton("反馈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the pager's current item rather than currentPosition, so it also works
                // before any page-selected callback has run.
                StudyAbroadArticleTopicResponse.TopicListBean topicBean = LList.getElement(topics, viewPager.getCurrentItem());
                if (topicBean != null && !TextUtils.isEmpty(topicBean.feedbackUrl)) {
                    new ProtocolHandler(StudyAbroadActivity.this, topicBean.feedbackUrl).handle();
                }
                // Sent on every tap, even when there is no topic or feedback URL to open.
                AnalyticsTracker.create().setAction("overseas-page-feedback").put("p2", pageTitle).send();
            }
        });
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(StudyAbroadActivity.this, 3);
            }
        });
        titleView.getIvBack().setImageResource(R.mipmap.icon_filter_page_close);
        titleView.applyDefaultStyle();

        // The adapter is created over the shared, still empty fragments list; bindTopicResponse
        // later fills it and passes it in again through setFragments.
        if (pagerAdapter == null) {
            pagerAdapter = new StudyAbroadViewPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Sends an event naming the topic at this position; nothing is sent when there is no topic
     * there, for example before topics has loaded.
     */
    private void trackArticleList(int position) {
        StudyAbroadArticleTopicResponse.TopicListBean user = LList.getElement(topics, position);
        if (user != null) {
            AnalyticsTracker.create().setAction("overseas-page-article-list").put("p2", pageTitle).put("p5", user == null ? "" : user.name).send();
        }
    }

    /**
     * Order matters: topics must be set before setupIndicator because the navigator adapter reads
     * it for its count and labels. Fragments are appended one per topic, so fragment i shows topic
     * i. An empty or null topic list leaves the screen as it was.
     */
    private void bindTopicResponse(StudyAbroadArticleTopicResponse response) {
        if (response == null || LList.isEmpty(response.topicList)) {
            return;
        }
        topics = response.topicList;
        setupIndicator();
        if (!TextUtils.isEmpty(response.iconUrl)) {
            titleView.setTitleImageIcon(StringUtils2.toUri(response.iconUrl));
        }

        for (StudyAbroadArticleTopicResponse.TopicListBean topic : response.topicList) {
            StudyAbroadListFragment lf = StudyAbroadListFragment.newInstance(topic.topicId, topic.name);
            lf.setTopTitle(topic.name);
            lf.setRegion(response.title);
            fragments.add(lf);
        }
        pageTitle = response.title;
        titleView.setTitle(response.title);
        // The first page is reported here directly, so it gets tracked like pages the user selects
        // later.
        if (!LList.isEmpty(fragments)) {
            pagerAdapter.setFragments(fragments);
            trackArticleList(0);
        }

        // The flag key is the user id plus a fixed suffix, so the tip appears once per user on
        // this device. The flag is stored right after showing, so it is not shown again even if
        // the popup is dismissed at once.
        if (!SP.get().getBoolean(UserManager.getUid() + "geek_study_abroad_tip") && !isFinishing() && !isDestroy) {
            StudyAbroadTipPopupWindow popupWindow = new StudyAbroadTipPopupWindow(this);
            // Anchored under the action button, shifted 100 px to the right; gravity 3 is
            // Gravity.LEFT.
            PopupWindowCompat.showAsDropDown(popupWindow, titleView.getTvBtnAction(), 100, 0, 3);
            SP.get().putBoolean(UserManager.getUid() + "geek_study_abroad_tip", true);
        }
    }

    /**
     * Builds the tab strip from topics and links it to the pager, so tab taps change pages and
     * swipes move the indicator.
     */
    private void setupIndicator() {
        MagicIndicator mMagicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Scrolls the strip so the selected tab sits about 65% of the way across.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return topics == null ? 0 : topics.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each tab is the colour-changing label wrapped in a badge container; the red dot
                // badge is added only for topics marked unread.
                StudyAbroadTitleView badgePagerTitleView = new StudyAbroadTitleView(context);
                StudyAbroadPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                StudyAbroadArticleTopicResponse.TopicListBean topicBean = LList.getElement(topics, position);
                simplePagerTitleView.setText(topicBean == null ? "" : topicBean.name);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(StudyAbroadActivity.this, R.color.text_c2));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(StudyAbroadActivity.this, R.color.text_c1));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });

                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
                if (topicBean != null && topicBean.unread) {
                    badgePagerTitleView.setBadgeView(imageView);
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 0.0)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, 1.0)));
                    // The dot is removed once the tab is selected.
                    badgePagerTitleView.setAutoCancelBadge(true);
                }
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is the library's exact-width mode, so the indicator line stays 18dp wide,
                // 3dp high, with 3dp rounded corners.
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 18));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(StudyAbroadActivity.this, R.color.app_green_dark));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, viewPager);
    }

    @Deprecated
    private class ReviewCountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (StudyAbroadActivity.reviewCountUpdateAction.equals(action)) {
                HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra(StudyAbroadActivity.reviewCountDataKey);

                if (map == null) {
                    return;
                }

                StudyAbroadListFragment listFragment = LList.getElement(fragments, getCurrentPosition());

                if (listFragment == null) {
                    return;
                }

                String articleId = map.get("articleId");
                String updateCount = map.get("updateCount");
            }
        }
    }

}
