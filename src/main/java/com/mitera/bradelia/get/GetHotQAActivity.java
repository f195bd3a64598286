/*
 * Two-tab hot questions screen in which the MagicIndicator titles and the ViewPager share the
 * order of TITLE_RES_IDS and the fragments list: index 0 is waitFragment and 1 is sameQaFragment.
 * onCreate reads the question type extra and builds both fragments, the indicator and the adapter.
 * It then selects the starting tab and only afterwards attaches the page listener. Only the
 * starting tab's fragment gets exposure enabled, and each later page selection tells the newly
 * shown fragment it was shown from a tab switch.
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

public class GetHotQAActivity extends BaseActivity2 {

    private ImageView backView;//返回
    private MTextView titleView;
    private ImageView moreView;//更多
    /**
     * Overwritten by the intent extra, which is null when the extra is missing; selectTab
     * tolerates null because it calls equals on the literal.
     */
    private String questionType = "";

    private GetHotQa1Fragment waitFragment;
    private GetHotQa2Fragment sameQaFragment;

    /**
     * The order must match the fragments list in initAdapter, and the indicator's title count is
     * this array's length.
     */
    private static final int[] TITLE_RES_IDS = new int[]{GetResources.StringRes.get_wait4you, GetResources.StringRes.get_hot_sameqa};
    private ArrayList<Fragment> fragments;

    private GetSearchPageAdapter pagerAdapter;

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private  Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_hot_qa);
        if (getIntent() != null) {
            questionType = getIntent().getStringExtra("key_host_question_type");
        }
        mToolbar = (Toolbar) findViewById(GetResources.IdRes.hot_qa_toolbar);
        backView = (ImageView) findViewById(GetResources.IdRes.hot_qa_iv_back);
        titleView = (MTextView) findViewById(GetResources.IdRes.hot_qa_mTitle);
        moreView = (ImageView) findViewById(GetResources.IdRes.hot_qa_iv_more);
        // Both fragments are created once here and reused by the adapter, selectTab and the page
        // listener, so they must exist before those run.
        waitFragment = GetHotQa1Fragment.newInstance();
        sameQaFragment = GetHotQa2Fragment.newInstance();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) GetHotQAActivity.this);
            }
        });

        magicIndicator = findViewById(GetResources.IdRes.get_magic_indicator);
        mViewPager = findViewById(GetResources.IdRes.get_find_vp);
        // With two pages, an offscreen limit of 1 keeps both fragments alive whichever tab is
        // showing.
        mViewPager.setOffscreenPageLimit(1);
        initIndicator();
        initAdapter();

        // selectTab runs after initAdapter because ViewPager ignores setCurrentItem while it has
        // no adapter. It runs before addPageListener, so the starting selection does not fire
        // onPageShown.
        selectTab(questionType);
        addPageListener();
    }

    private void selectTab(String feedType) {
        // Only the exact value "peersquestion" opens the second tab; anything else, including null
        // or "", opens the first.
        boolean isPeersQuestion = "peersquestion".equals(feedType);
        if (isPeersQuestion) {
            mViewPager.setCurrentItem(1);
            // The exposure flags are set only here, once, so they follow the starting tab and do
            // not change on later tab switches.
            waitFragment.setExposeEnabled(false);
            sameQaFragment.setExposeEnabled(true);
        } else {
            waitFragment.setExposeEnabled(true);
            sameQaFragment.setExposeEnabled(false);
            mViewPager.setCurrentItem(0);
        }
    }

    private void initAdapter() {
        fragments = new ArrayList<>();
        fragments.add(waitFragment);
        fragments.add(sameQaFragment);
        pagerAdapter = new GetSearchPageAdapter(this, getSupportFragmentManager(), TITLE_RES_IDS, fragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    private void addPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the second tab, which fits the two-page
                // adapter.
                if (position==0) {
                    waitFragment.onPageShown("tab", true);
                }else {
                    sameQaFragment.onPageShown("tab", true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the titles share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLE_RES_IDS.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                final ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_6));

                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.text_c1));
                simplePagerTitleView.setIsSupportSelectBold(true);
                simplePagerTitleView.setMinScale(0.93f);
                simplePagerTitleView.setText(TITLE_RES_IDS[index]);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                simplePagerTitleView.setPadding(0, 0, 0, Scale.dip2px(context, 10));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A title click jumps to its page without smooth scrolling, and
                        // onPageSelected still fires for the new page.
                        mViewPager.setCurrentItem(index, false);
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
                // MODE_EXACTLY draws the line at the fixed 15dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The title container exists only once the navigator is attached, so this must follow
        // setNavigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A colorless ColorDrawable with a 10dp intrinsic width acts as an invisible spacer.
        // SHOW_DIVIDER_MIDDLE places it only between titles, so two titles get one 10dp gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(GetHotQAActivity.this, 10);
            }
        });

        // Binding comes last, after the navigator is in place, and links pager scrolling and
        // selection to the indicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }
}
