/*
 * Shows the current user's own published content in three tabs (Q&A, dynamics and knowledge
 * points) under a collapsing header of summary counts. onCreate builds the pager adapter over the
 * still-empty fragments list, then sets up the header, the floating buttons and the ViewPager in
 * that order. initViewPager fills the list and then calls initMagicIndicator, which needs
 * viewPager to be set. The GetMyPostFragment tab reports counts through onDataNumChanged, which
 * fills the header and the new-question badge and sets isEmptyPost, which the app bar offset
 * listener reads to choose the toolbar title. The tab order 0 Q&A, 1 dynamics, 2 knowledge is
 * assumed by the broadcast receiver, updateFloatButton, onFloatButtonClick and the result routing.
 */
package com.mitera.bradelia.get;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.helper.BaseFeedHelper;
import com.mitera.bradelia.get.helper.QuestionQAHelper;
import com.mitera.bradelia.get.net.request.GetMyPostResponse;
import com.mitera.bradelia.get.search.adapter.GetSearchPageAdapter;
import com.mitera.bradelia.get.text.GetTextUtils;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorWidthTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Implements DataNumListener because GetMyPostFragment.onAttach casts its host to that interface
 * and throws if the host does not implement it.
 */
public class GetMyPostActivity extends BaseActivity2 implements GetMyPostFragment.DataNumListener {

    /**
     * Tab titles in page order; their order must match the order in which initViewPager adds
     * fragments, and the indicator takes its tab count from this array's length.
     */
    private static final int[] tabTitleIds = {
            GetResources.StringRes.get_search_qa,
            GetResources.StringRes.tab_text_1,
            GetResources.StringRes.get_search_know
    };

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    private TextView titleView;
    private View headInfoView;
    private LinearLayout viewCountContainer;
    private TextView viewCountText;
    private TextView viewCountLabel;
    private LinearLayout likeCountContainer;
    private TextView likeCountText;
    private TextView likeCountLabel;
    private LinearLayout previewCountContainer;
    private TextView previewCountText;
    private TextView previewCountLabel;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private GetSearchPageAdapter pagerAdapter;

    private ImageView floatIcon;
    private TextView floatText;
    private View floatLine;
    private View floatButton1;
    private MTextView floatText1;
    private ZPUIRoundButton newQuestionBadge;

    private HomePageQaListFragment qaListFragment;
    private HomePageDyListFragment dyListFragment;
    private final List<GetMyPostFragment> myPostFragments = new ArrayList<>();
    /**
     * Shared with pagerAdapter, which receives it in onCreate before it has any entries;
     * initViewPager clears it and adds the three pages before calling setAdapter, so indexes 0 to
     * 2 are fixed after that.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private View circleFloatButton;
    /**
     * Read from the launching intent (0 when absent) and forwarded only to the knowledge-point
     * page.
     */
    public int sourceType;
    /**
     * Latest lid reported by the Q&A and dynamics list fragments, normalised to "" when empty;
     * onFloatButtonClick sends or forwards it.
     */
    private String qaLid = "";
    private String dyLid = "";
    /**
     * When a question is posted, refreshes the Q&A list, but only if page 0 exists and really is
     * the Q&A fragment; its feed helper is then cast to QuestionQAHelper.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LText.equal("action_question_post_success", intent.getAction())) {
                if (fragments != null && fragments.size() > 0 && fragments.get(0) != null && fragments.get(0) instanceof HomePageQaListFragment) {
                    BaseFeedHelper feedHelper = ((HomePageQaListFragment) fragments.get(0)).getFeedHelper();
                    ((QuestionQAHelper) feedHelper).refreshList();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_my_post);
        // Must be read before initViewPager, which passes sourceType to the knowledge-point page.
        sourceType = getIntent().getIntExtra("key_source_type", 0);

        // The adapter gets the fragments list by reference; the pages it shows are the ones
        // initViewPager adds later.
        pagerAdapter = new GetSearchPageAdapter(this, getSupportFragmentManager(), tabTitleIds, fragments);
        initHeaderViews();
        initFloatButtons();
        initViewPager();

        // Paired with the unregister call in onDestroy.
        BroadcastUtils.registerReceiver(this, refreshReceiver, "action_question_post_success");
    }

    private void initHeaderViews() {
        toolbar = findViewById(GetResources.IdRes.get_my_post_toolbar);
        // Starts with an empty title; onAppBarOffsetChanged and onDataNumChanged set it from then
        // on.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(GetMyPostActivity.this);
            }
        });

        appBarLayout = findViewById(GetResources.IdRes.get_my_post_appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this::onAppBarOffsetChanged);

        titleView = findViewById(GetResources.IdRes.get_my_post_title);

        headInfoView = findViewById(GetResources.IdRes.get_my_post_headinfo);
        viewCountContainer = findViewById(GetResources.IdRes.get_my_post_get_view);
        viewCountText = findViewById(GetResources.IdRes.get_my_post_get_view_num);
        viewCountLabel = findViewById(GetResources.IdRes.get_my_post_get_view_name);
        likeCountContainer = findViewById(GetResources.IdRes.get_my_post_zan_view);
        likeCountText = findViewById(GetResources.IdRes.get_my_post_zan_view_num);
        likeCountLabel = findViewById(GetResources.IdRes.get_my_post_zan_view_name);
        previewCountContainer = findViewById(GetResources.IdRes.get_my_post_pre_view);
        previewCountText = findViewById(GetResources.IdRes.get_my_post_pre_view_num);
        previewCountLabel = findViewById(GetResources.IdRes.get_my_post_pre_view_name);
    }
    /**
     * Set by onDataNumChanged when the post count is zero or less; until the first counts arrive
     * it stays false.
     */
    private boolean isEmptyPost = false;
    /**
     * Shows the fixed title once the bar has collapsed at least halfway and clears it while partly
     * scrolled. For example, with a scroll range of 200, offsets -100 to -200 show the title
     * unless isEmptyPost, offsets -1 to -99 clear it, and offset 0 leaves the current title
     * unchanged.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int vOffset) {
        int controlY = appBarLayout.getTotalScrollRange();
        if (Math.abs(vOffset) >= controlY / 2) {
            if (isEmptyPost) {
                toolbar.setTitle("");
            } else {
                toolbar.setTitle("我的发布");
            }
        } else if (Math.abs(vOffset) > 0) {
            toolbar.setTitle("");
        }

        appBarLayout.setTag(vOffset);
    }

    /**
     * Must run after viewPager is assigned and given its adapter, because the title click
     * listeners and the page-change listener below use it.
     */
    private void initMagicIndicator() {
        magicIndicator = findViewById(GetResources.IdRes.get_magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitleIds.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a badge container; the plain title view inside does the
                // colour and width transition on selection.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorWidthTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_c1));
                simplePagerTitleView.setText(tabTitleIds[index]);
                simplePagerTitleView.setTextSize(15.0F);
                simplePagerTitleView.setPadding(0, 0, 0, Scale.dip2px(context, 5));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicking a title moves the pager; the page-change listener below then
                        // moves the indicator back in step.
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, GetResources.ColorRes.app_green));
                indicator.setYOffset(UIUtil.dip2px(context, 3.0));
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
                indicator.setRoundRadius(5f);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Adds a 10dp gap between tab titles: the divider is a ColorDrawable with no colour set,
        // so it is transparent, and it reports 10dp as its intrinsic width.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(GetMyPostActivity.this, 10.0);
            }
        });
        // Forwards pager movement to the indicator so it tracks swipes, and refreshes the floating
        // buttons for each newly selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                updateFloatButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initViewPager() {
        viewPager = findViewById(GetResources.IdRes.postViewPager);
        fragments.clear();

        // The Q&A list for the current user; the second and fourth arguments are passed as given,
        // and the boolean is just UserManager.isBoss().
        qaListFragment = HomePageQaListFragment.newInstance(
                UserManager.getUid(),
                1,
                UserManager.isBoss() ? true : false,
                19); //问答
        qaListFragment.setListener(new HomePageQaListFragment.OnLidListener() {
            @Override
            public void onLid(String lid) {
                // A null or empty lid is stored as "" so later analytics and routing calls never
                // receive null.
                if (TextUtils.isEmpty(lid)) {
                    qaLid = "";
                } else {
                    qaLid = lid;
                }
            }
        });
        dyListFragment = HomePageDyListFragment.newInstance(
                UserManager.getUid(),
                1,
                UserManager.isBoss() ? true : false,
                18);//动态
        dyListFragment.setListener(new HomePageDyListFragment.DyLidListener() {
            @Override
            public void onLid(String lid) {
                if (TextUtils.isEmpty(lid)) {
                    dyLid = "";
                } else {
                    dyLid = lid;
                }
            }
        });

        // Add order must match tabTitleIds: Q&A at 0, dynamics at 1, knowledge points at 2.
        fragments.add(qaListFragment);
        fragments.add(dyListFragment);
        fragments.add(GetMyPostFragment.newInstance(1, "知识点", sourceType));
        // A limit of 3 exceeds the two neighbours any page can have, so all three pages stay alive
        // and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        initMagicIndicator();

        // Maps the intent's post type to the starting tab: 1 (also the default when the extra is
        // missing) opens tab 2, 2 or 3 open tab 0, 4 opens tab 1, and any other value stays on tab
        // 0.
        int index = 0;
        int postType = getPostType();
        if (postType == 1) {
            index = 2;
        } else if (getPostType() == 2 || getPostType() == 3) {
            index = 0;
        } else if (getPostType() == 4) {
            index = 1;
        }
        viewPager.setCurrentItem(index);
    }

    private void initFloatButtons() {
        View float_view = findViewById(GetResources.IdRes.get_homepage_float_view);
        circleFloatButton = findViewById(GetResources.IdRes.circle_float_button);
        floatIcon = findViewById(GetResources.IdRes.get_homepage_float_view_icon);
        floatText = findViewById(GetResources.IdRes.get_homepage_fab_text);
        floatLine = findViewById(GetResources.IdRes.get_homepage_float_line);
        floatButton1 = findViewById(GetResources.IdRes.get_homepage_float_button1);
        floatText1 = findViewById(GetResources.IdRes.get_homepage_fab_text1);
        newQuestionBadge = findViewById(GetResources.IdRes.get_homepage_fab_text_num1);

        circleFloatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFloatButtonClick();
            }
        });

        // The secondary button opens the questions waiting for the user, then clears and hides the
        // new-question badge on the assumption that they have now been seen.
        floatButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetRouter.openWaitForYouQuestions(GetMyPostActivity.this, "mypublish", "questionfeed");
                newQuestionBadge.setText("");
                newQuestionBadge.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the floating buttons for the current tab: the dynamics tab shows only the circle button
     * with the dynamics icon, the Q&A tab also shows the divider line and the secondary button,
     * and the knowledge tab hides them all. Called on page selection and whenever counts arrive.
     */
    public void updateFloatButton() {
        //动态
        if (viewPager.getCurrentItem() == 1) {
            circleFloatButton.setVisibility(View.VISIBLE);
            floatIcon.setImageResource(GetResources.DrawableRes.get_icon_hp_dynamic);
            floatText.setText(getString(GetResources.StringRes.get_homepage_float_dy));
            floatLine.setVisibility(View.GONE);
            floatButton1.setVisibility(View.GONE);
            floatText1.setText(getString(GetResources.StringRes.get_homepage_float_wait4u));
        } else if (viewPager.getCurrentItem() == 0) {
            circleFloatButton.setVisibility(View.VISIBLE);
            floatIcon.setImageResource(GetResources.DrawableRes.circle_post_icon);
            floatText.setText(getString(GetResources.StringRes.get_homepage_float_qaa));
            floatLine.setVisibility(View.VISIBLE);
            floatButton1.setVisibility(View.VISIBLE);
            floatText1.setText(getString(GetResources.StringRes.get_homepage_float_wait4u));
        } else {
            circleFloatButton.setVisibility(View.GONE);
            floatLine.setVisibility(View.GONE);
            floatButton1.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(this, refreshReceiver);
    }

    /**
     * On the Q&A tab it builds a PostViewDialog with an empty lid and source type 7 and logs the
     * publish click with qaLid. Otherwise it opens the boss or geek dynamic post screen with
     * dyLid; the button is hidden on tab 2, so in practice that branch runs from tab 1.
     */
    private void onFloatButtonClick() {
        if (viewPager.getCurrentItem() == 0) {
            PostViewDialog postViewDialog = new PostViewDialog(this);
            postViewDialog.setLid("");
            postViewDialog.setSourceType(7);
            AnalyticsTracker.create().setAction("get-ask-publish-click").put("p", "mypublish").put("p4", qaLid).send();
        } else {
            if (UserManager.isBoss()) {
                GetRouter.openBossPostDynamic(this, GetRouter.Post.obj().setLid(dyLid).setPostSourceType(10));
            } else {
                GetRouter.openGeekPostDynamic(this, GetRouter.Post.obj().setLid(dyLid).setPostSourceType(10));
            }
        }
    }

    /**
     * Defaults to 1, which initViewPager maps to the knowledge-point tab.
     */
    private int getPostType() {
        return getIntent().getIntExtra("key_post_type", 1);
    }

    /**
     * With result data, sends the result to the page that matches its post type (same mapping as
     * initViewPager, default 1 giving tab 2) and switches to that page; a type outside 1 to 4
     * dispatches to no page and selects tab 0. Separately, with or without data, the result also
     * goes to every fragment whose user-visible hint is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int index = 0;
        if (null != data) {
            int post_type = data.getIntExtra("key_post_type", 1);
            if (post_type == 1) {
                fragments.get(2).onActivityResult(requestCode, resultCode, data);
                index = 2;
            } else if (post_type == 2 || post_type == 3) {
                fragments.get(0).onActivityResult(requestCode, resultCode, data);
                index = 0;
            } else if (post_type == 4) {
                fragments.get(1).onActivityResult(requestCode, resultCode, data);
                index = 1;
            }
            viewPager.setCurrentItem(index);
        }
        for (Fragment fg : fragments) {
            if (fg != null && fg.getUserVisibleHint()) {
                fg.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * A null report hides the header. Otherwise the badge shows the new-question count only when
     * it is above zero, and the header shows only when the post count is not zero. For example, a
     * count of 3 fills the three totals and clears isEmptyPost, while a count of 0 sets
     * isEmptyPost and stops the header from collapsing.
     */
    @Override
    public void onDataNumChanged(GetMyPostResponse.DataNum dataNum) {
        if (dataNum == null) {
            headInfoView.setVisibility(View.GONE);
        } else {
            if (dataNum.getNewQuestionCount() > 0) {
                newQuestionBadge.setVisibility(View.VISIBLE);
                newQuestionBadge.setText(String.valueOf(dataNum.getNewQuestionCount()));
            } else {
                newQuestionBadge.setVisibility(View.GONE);
            }
            // Re-applied here because the badge change affects the secondary button area that
            // updateFloatButton shows or hides per tab.
            updateFloatButton();
            headInfoView.setVisibility(dataNum.getCount() == 0 ? View.GONE : View.VISIBLE);

            if (dataNum.getCount() > 0) {
                isEmptyPost = false;
                viewCountText.setText(GetTextUtils.formatCount(dataNum.getGetCount(), "0"));
                likeCountText.setText(GetTextUtils.formatCount(dataNum.getLikeCount(), "0"));
                previewCountText.setText(GetTextUtils.formatCount(dataNum.getHighQualityCount(), "0"));
            } else {
                isEmptyPost = true;
                // Clearing the scroll flags of the app bar's first child stops it from collapsing,
                // so the offset listener no longer brings back the title over an empty list; the
                // guard avoids a cast failure when that child has no AppBarLayout params.
                if(appBarLayout.getChildAt(0) != null && appBarLayout.getChildAt(0).getLayoutParams() instanceof AppBarLayout.LayoutParams){
                    toolbar.setTitle("");
                    View child = appBarLayout.getChildAt(0);
                    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) child.getLayoutParams();
                    params.setScrollFlags(0);
                    child.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Pager adapter over a list of GetMyPostFragment pages; each page title is the fragment's
     * getTitle, or "" when getFragment yields null for that position.
     */
    private static class MyPostPagerAdapter extends FragmentStatePagerAdapter {

        private List<GetMyPostFragment> fragments;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            GetMyPostFragment fragment = getFragment(position);
            return fragment != null ? fragment.getTitle() : "";
        }


        private GetMyPostFragment getFragment(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        protected MyPostPagerAdapter() {
            super(null);
        }
    }

}
