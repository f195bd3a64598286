/*
 * Builds a three-tab profile page for the user id taken from the intent. Each tab is a fragment
 * held in a view pager, and a tab strip is kept in step with the pager through ViewPagerHelper.
 * One title array drives the pager adapter and also the strip's count and labels, so its order
 * must match the order of the fragment list. A missing user id reads as 0 and is passed to every
 * tab as it is.
 */
package com.mitera.bradelia.get.geekhomepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.HomePageDyListFragment;
import com.mitera.bradelia.get.HomePageQaListFragment;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.geekhomepage.fragment.HomePagePersonInfoFragment;
import com.mitera.bradelia.get.homepage.BaseHomeActivity;
import com.mitera.bradelia.get.search.adapter.GetSearchPageAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;

/**
 * 牛人的个人主页：个人资料、问答与动态三个页签，按用户 id 加载
 */
public class GetGeekHomePageActivity extends BaseHomeActivity {

    /**
     * Order is info, Q&A, then dynamics. It must match the order in which onCreate adds the
     * fragments, or titles and pages will not line up.
     */
    private static final int[] TITLE_RES_IDS = {R.string.get_homepage_person_info, GetResources.StringRes.get_search_qa, GetResources.StringRes.tab_text_1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
        long userId = getIntent().getLongExtra(GetRouter.KEY_USER_ID, 0);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomePagePersonInfoFragment.newInstance(userId));
        fragments.add(HomePageQaListFragment.newInstance(userId, 0, false, 18));
        fragments.add(HomePageDyListFragment.newInstance(userId, 0, false, 18));
        ViewPager viewPager = findViewById(R.id.get_find_vp);
        // A limit of 2 keeps two pages alive on each side of the current one. With three tabs, all
        // fragments stay created, and switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new GetSearchPageAdapter(this, getSupportFragmentManager(), TITLE_RES_IDS, fragments));
        MagicIndicator indicator = findViewById(R.id.get_magic_indicator);
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the full width of the strip instead of
        // letting it scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLE_RES_IDS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // The title color fades between these two values as the pager scrolls from page to
                // page.
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.color_6));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_c1));
                titleView.setText(TITLE_RES_IDS[index]);
                // Clicking a title moves the pager. The binding below then moves the indicator
                // line to match.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // A single color is used for the indicator line under the selected title.
                lineIndicator.setColors(ContextCompat.getColor(context, R.color.app_green_dark));
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator. Without it, the strip
        // would not follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_geek_home_page;
    }

    @Override
    protected String getTitleText() {
        return "个人主页";
    }
}
