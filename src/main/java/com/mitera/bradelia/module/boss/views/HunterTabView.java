/*
 * A horizontal row of text tabs kept in step with a ViewPager of fragments. initViewPager must run
 * before setTabs or refreshTabs, because it creates the pager and finds the tab container that
 * both of them use. setTabs copies the fragments, draws the tabs and binds an adapter. A tab click
 * and a page swipe both set currentIndex and redraw every tab, so only the selected tab shows its
 * divider and green, bold, 16sp text. The adapter keeps its own copy of the fragment list.
 */
package com.mitera.bradelia.module.boss.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

/*
 * 功能描述：猎头 字TAB 自定义类
 */
public class HunterTabView extends LinearLayout {


    /**
     * Found inside the inflated wrapper, so it is null until initViewPager runs.
     */
    private LinearLayout tabContainer;
    /**
     * Public so callers can read or drive the pager directly; it exists only after initViewPager.
     */
    public ViewPager viewPager;
    //默认选中第一个
    private int currentIndex = 0;
    /**
     * Refilled on each setTabs call, so later changes to the caller's list do not reach this view.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    public HunterTabView(Context context) {
        super(context);
    }

    public HunterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HunterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化控件  ViewPager 容器
     */
    public void initViewPager(int vpId) {
        // The wrapper is inflated without a parent and then added to this view as a single child.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_target_customer_tab, null);
        LinearLayout vpContainer = contentView.findViewById(R.id.mVpContainer);
        tabContainer = contentView.findViewById(R.id.mTabContainer);
        viewPager = new ViewPager(getContext());
        // FragmentPagerAdapter tags its fragments with the container id, so the caller must pass
        // an id that is unique in the view hierarchy.
        viewPager.setId(vpId);
        vpContainer.addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentView);
    }

    /**
     * 设置 ViewPager
     */
    public void setTabs(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        // Clearing before copying makes a repeated call replace the list instead of adding to it;
        // a null list leaves no pages.
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        // Tabs are drawn with the current currentIndex before the adapter is bound.
        refreshTabs(titles);
        bindPagerAdapter(manager, titles);
    }

    private void bindPagerAdapter(FragmentManager manager, List<String> titles) {
        TabPagerAdapter adapter = new TabPagerAdapter(manager, fragments);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener holds one listener, so each setTabs call replaces the earlier
        // one and binds the newest titles.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping updates the index so that the redraw highlights the tab of the new page.
                currentIndex = position;
                // 页面切换后刷新TAB选中状态
                refreshTabs(titles);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void refreshTabs(List<String> titles) {
        // Every tab is rebuilt from scratch on each call; for example, three titles mean three
        // inflations and three new click listeners per selection change.
        tabContainer.removeAllViews();
        // Null titles leave the tab row empty.
        if (titles == null) {
            return;
        }
        final int size = titles.size();
        for (int i = 0; i < size; i++) {
            final String title = LList.getElement(titles, i);
            View tabContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_hunter_tab, null);
            View tabLine = tabContentView.findViewById(R.id.mTabDivider);
            TextView tabName = tabContentView.findViewById(R.id.mTabName);
            tabName.setText(title);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every tab, the last one included, gets a 20dp gap on its right.
            params.rightMargin = Scale.dip2px(getContext(),20);
            tabContainer.addView(tabContentView, params);
            final int position = i;
            tabContentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the index and redraws before moving the pager; if the page actually
                    // changes, onPageSelected then redraws again with the same index.
                    currentIndex = position;
                    refreshTabs(titles);
                    viewPager.setCurrentItem(currentIndex);
                }
            });

            // Only the tab at currentIndex gets the visible divider, the app_green colour, fake
            // bold and 16sp; the others get an invisible divider and text_c3 at 14sp.
            if (i == currentIndex) {
                tabLine.setVisibility(VISIBLE);
                tabName.setTextColor(ContextCompat.getColor(getContext(), R.color.app_green));
                tabName.getPaint().setFakeBoldText(true);
                tabName.setTextSize(16f);
            } else {
                tabLine.setVisibility(INVISIBLE);
                tabName.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c3));
                tabName.setTextSize(14f);
                tabName.getPaint().setFakeBoldText(false);
            }
        }
    }


    /**
     * Pager adapter over its own copy of the fragment list, which the outer setTabs builds again
     * on every call.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        private TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
            super(fragmentManager);
            this.fragments.clear();
            if (fragments != null) {
                this.fragments.addAll(fragments);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 0.99999 of the pager width instead of the full width.
            return (float) 0.99999;
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list alone, so fragment and title lists of
            // different sizes give tabs and pages that do not line up.
            return LList.getCount(fragments);
        }
    }

}
