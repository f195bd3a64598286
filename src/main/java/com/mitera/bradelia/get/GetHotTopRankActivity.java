/*
 * Hosts a four-tab ranking screen: a ViewPager holding two QA list fragments and two rank
 * fragments, with a MagicIndicator title strip bound to it. onCreate builds the fragments first,
 * then the indicator and the pager adapter. It then picks the starting tab from the intent's
 * question type, and only after that attaches the page listener, so the initial selection never
 * passes through that listener. The two QA fragments also have expose tracking switched on or off
 * to match the starting tab.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.search.adapter.GetSearchPageAdapter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.titlebar.ScaleTransitionPagerTitleView;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class GetHotTopRankActivity extends BaseActivity2 {

    /**
     * Tab titles in pager order. Index i here must match fragments.get(i) in setupPager and the
     * tab numbers used in selectTabByType. The array length is also the title count the indicator
     * adapter reports.
     */
    private final static int[] titleResIds = {
            GetResources.StringRes.get_rank_question,
            GetResources.StringRes.get_rank_topic,
            GetResources.StringRes.get_rank_geek,
            GetResources.StringRes.get_rank_boss};

    private Toolbar toolbar;
    private ImageView backView;
    private MTextView titleView;
    private ImageView moreView;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    private GetSearchPageAdapter pageAdapter;
    /**
     * The four page fragments are kept as fields so that selectTabByType and the page listener can
     * toggle expose tracking on the two QA pages after the pager owns them.
     */
    private GetHotQa0Fragment qaFragment;
    private GetHotQa3Fragment qa3Fragment;
    private GetRankChildFragment firstRankFragment;
    private GetRankChildFragment secondRankFragment;
    /**
     * Starts empty and is replaced by the intent extra, which is null when absent. Any value other
     * than the three known types opens tab 0.
     */
    private String questionType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_hot_qa);
        if (getIntent() != null) {
            questionType = getIntent().getStringExtra("key_host_question_type");
        }

        toolbar = findViewById(GetResources.IdRes.hot_qa_toolbar);
        backView = findViewById(GetResources.IdRes.hot_qa_iv_back);
        titleView = findViewById(GetResources.IdRes.hot_qa_mTitle);
        moreView = findViewById(GetResources.IdRes.hot_qa_iv_more);
        titleView.setText(getString(GetResources.StringRes.get_homepage_float_hot_rank));
        // The fragments are created before initIndicator and setupPager because both the pager
        // list and the later expose toggles need these references.
        qaFragment = GetHotQa0Fragment.newInstance(0, "");
        qa3Fragment = GetHotQa3Fragment.newInstance(0, "");
        firstRankFragment = GetRankChildFragment.newInstance(0);
        secondRankFragment = GetRankChildFragment.newInstance(1);
        backView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity((Context) GetHotTopRankActivity.this);
                    }
                }
        );

        magicIndicator = findViewById(GetResources.IdRes.get_magic_indicator);
        viewPager = findViewById(GetResources.IdRes.get_find_vp);
        // With four pages, at most three are ever offscreen, so a limit of 4 keeps every fragment
        // alive while swiping instead of recreating it.
        viewPager.setOffscreenPageLimit(4);

        initIndicator();
        setupPager();
        selectTabByType(questionType);
        addPageChangeListener();
    }

    /**
     * Maps the intent type to a tab: "hotTopic" is 1, "rankGeek" 2, "rankBoss" 3, and anything
     * else, including null, is 0. For tabs 1 to 3 the first QA page's exposure is switched off,
     * and only tab 1 turns it on for the second QA page. The default branch leaves both flags as
     * the fragments set them. This must run after setupPager, because setCurrentItem needs the
     * adapter in place.
     */
    private void selectTabByType(String type) {
        if ("hotTopic".equals(type)) {
            viewPager.setCurrentItem(1);
            qaFragment.setExposeEnabled(false);
            qa3Fragment.setExposeEnabled(true);
        } else if ("rankBoss".equals(type)) {
            viewPager.setCurrentItem(3);
            qaFragment.setExposeEnabled(false);
            qa3Fragment.setExposeEnabled(false);
        } else if ("rankGeek".equals(type)) {
            viewPager.setCurrentItem(2);
            qaFragment.setExposeEnabled(false);
            qa3Fragment.setExposeEnabled(false);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * The list order is the page order. GetSearchPageAdapter receives the same titleResIds, so
     * each page is paired with the title at the same index.
     */
    private void setupPager() {
        //setting fragment
        fragments = new ArrayList<>();
        fragments.add(qaFragment);
        fragments.add(qa3Fragment);
        fragments.add(firstRankFragment);
        fragments.add(secondRankFragment);
        pageAdapter = new GetSearchPageAdapter(this, getSupportFragmentManager(), titleResIds, fragments);
        viewPager.setAdapter(pageAdapter);
    }

    private void addPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Landing on tab 0 turns expose tracking for the first QA page back on; nothing
                // here turns it off again.
                if (position == 0) {
                    qaFragment.setExposeEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titleResIds.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each tab is a ScaleTransitionPagerTitleView wrapped in a BadgePagerTitleView.
                // The selected title is bold and in text_c1; unselected ones shrink toward 0.93
                // scale and use color_6.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_6));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_c1));
                simplePagerTitleView.setIsSupportSelectBold(true);
                simplePagerTitleView.setMinScale(0.93f);
                simplePagerTitleView.setText(titleResIds[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                simplePagerTitleView.setPadding(0, 0, 0, Scale.dip2px(context, 10));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps straight to the tapped page without the
                        // smooth-scroll animation.
                        viewPager.setCurrentItem(index, false);
                    }
                });

                //给内部视图添加单击事件
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.app_green_dark));
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                // MODE_EXACTLY draws a fixed 15dp line under the selected title rather than
                // matching the title width. The line is lifted 3dp from the bottom and has 2dp
                // rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // 2 is LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers appear only between titles. The
        // divider is a ColorDrawable with the default transparent color whose only role is its
        // 10dp intrinsic width, which becomes the gap between tabs.
        titleContainer.setShowDividers(2);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(GetHotTopRankActivity.this, 10);
            }

        });
        // Forwards the pager's scroll and selection events to the indicator, so the line and the
        // title scaling follow swipes and taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


}
