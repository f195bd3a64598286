/*
 * Shows a boss's interviews in two tabs, offline and media, using a ViewPager with a
 * MagicIndicator tab strip above it. onCreate sets up the title bar and then builds the pager
 * before the indicator, because initIndicator binds the indicator to viewPager, which initPager
 * assigns. TAB_TITLES sets the tab count and the titles for both the indicator adapter and the
 * pager adapter, so the fragment list must match it in order and length. The title bar's action
 * icon is added only when the first tab's fragment calls back through its OnShowListener.
 */
package com.mitera.bradelia.interviews;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.AppTitleView;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorWidthTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * boss 全部面试列表
 */
public class BossInterviewAllActivity extends BaseActivity {
    /**
     * The order of these titles is the tab order. It must match the order of the fragments added
     * in initPager.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.interview_offline, R.string.interview_media};

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private AppTitleView titleView;

    /**
     * Starts this screen from any Context through ActivityUtils.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BossInterviewAllActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected boolean isTitleBarEnabled() { return true; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boss_interview_all);
        titleView = findViewById(R.id.tv_title_view);
        titleView.showBackButton();
        titleView.setTitle("");
        // initPager must run first, because the indicator binding below uses viewPager and
        // viewPager is null until initPager sets it.
        initPager();
        initIndicator();
    }

    private void initIndicator() {
        magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Each title is wrapped in a BadgePagerTitleView. No badge is attached here, so
                // only the inner title shows.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorWidthTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_6));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_c1));
                simplePagerTitleView.setText(TAB_TITLES[position]);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setPadding(0, 0, 0, Scale.dip2px(context, 5));
                // A tap on a title selects that page, which is the tab-to-pager direction of the
                // sync.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ContextCompat.getColor(context, R.color.app_green_dark));
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                // MODE_EXACTLY draws the line at the fixed 20dp width set below, whatever the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                // The radius is 5 raw pixels and is not converted from dp.
                indicator.setRoundRadius(5);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // The title container is read after setNavigator, which is when the navigator builds its
        // views.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color set draws nothing. Its overridden 15dp intrinsic width
        // becomes a blank gap, and SHOW_DIVIDER_MIDDLE places it only between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(BossInterviewAllActivity.this, 15);
            }
        });
        // The binding forwards the pager's scroll and page changes to the indicator, while the
        // title click listeners handle the other direction.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initPager() {
        // The adapter needs its fragment list before the pager asks for items, so setFragments is
        // called before setAdapter.
        InterviewPagerAdapter adapter = new InterviewPagerAdapter(this, getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        BossInterviewAllFragment all = new BossInterviewAllFragment();
        // The listener is attached before the fragment is added, so the fragment's first
        // successful load can already reach initTitleAction.
        all.setOnShowListener(new BossInterviewAllFragment.OnShowListener() {
            @Override
            public void onShow() {
                initTitleAction();
            }
        });
        fragments.add(all);
        fragments.add(new BossMediaInterviewAllFragment());
        adapter.setFragments(fragments);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

    }

    /**
     * This may run after every load that reports candidates, and each time it sets the same icon
     * and handler again.
     */
    private void initTitleAction() {
        titleView.setActionIcon(R.mipmap.ic_action_notify_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends an analytics event for the tap and then opens the interview result screen.
                AnalyticsTracker.create()
                        .setAction("detail-interview-result")
                        .put("", String.valueOf(3))
                        .send();

                InterviewResultActivity.start(BossInterviewAllActivity.this);
            }
        });
    }


    /**
     * Serves the prebuilt fragments by position. The count comes from TAB_TITLES and not from the
     * list, so the list must hold at least as many fragments as there are titles.
     */
    public static class InterviewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private final Context context;

        public InterviewPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instance built in initPager and does not create a new fragment.
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Gets the page title from the same string resource the indicator shows for that
            // position.
            return context.getResources().getString(TAB_TITLES[i]);
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }
    }

}
