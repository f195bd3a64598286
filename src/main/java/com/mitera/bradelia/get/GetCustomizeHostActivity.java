/*
 * Loads a configurable page whose id comes from the launching intent, and shows it as a title plus
 * one feed tab per entry in the response. onCreate binds the title bar, tab strip, pager and error
 * view, then calls requestPage. On success, showPage builds one GetCustomizePageFragment per tab
 * inside CustomizePageAdapter and binds the strip to the pager. On failure, an error layout
 * appears whose retry button repeats the request. The lid from the response is kept so finish can
 * report it, and a double tap on the title area reaches the visible tab through the adapter.
 */
package com.mitera.bradelia.get;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.net.bean.TabResp;
import com.mitera.bradelia.get.net.request.GetCustomizePageRequest;
import com.mitera.bradelia.get.net.request.GetCustomizePageResponse;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

public class GetCustomizeHostActivity extends BaseActivity2 {
    private AppTitleView titleView;
    private ViewPager viewPager;
    private FrameLayout errorLayout;
    private PagerSlidingTabStrip2 tabStrip;

    /**
     * Set from the response in showPage and read only in finish; it stays null while no page
     * response has arrived.
     */
    private String lid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_customize_host);

        initTitleBar();
        initTabStrip();
        initViewPager();
        initErrorView();

        // The request is sent after every view is bound, because its callbacks touch errorLayout,
        // titleView, viewPager and tabStrip.
        requestPage();
    }

    private void initTitleBar() {
        titleView = findViewById(GetResources.IdRes.appTitleView);
        titleView.setBackClickListener();
        titleView.applyDefaultStyle();

        // double tap on the title area scrolls the current tab back to top
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                int currentItem = viewPager.getCurrentItem();
                PagerAdapter pagerAdapter = viewPager.getAdapter();
                // The instanceof test is also false while the pager has no adapter, which holds
                // until a successful response with tabs reaches showPage, so early double taps do
                // nothing.
                if (pagerAdapter instanceof CustomizePageAdapter) {
                    GetCustomizePageFragment feedFragment = ((CustomizePageAdapter) pagerAdapter).getFragment(currentItem);
                    feedFragment.refreshFeed();
                }
                return true;
            }
        });

        findViewById(GetResources.IdRes.doubleClickBackToTopView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    private void initTabStrip() {
        tabStrip = findViewById(GetResources.IdRes.tabs);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setUnderlineColor(Color.parseColor("#ebebeb"));
        // The underline height is passed as a raw 1, while the other sizes go through
        // Scale.dip2px.
        tabStrip.setUnderlineHeight(1);
        tabStrip.setRoundedIndicator(true);
        tabStrip.setTabPaddingLeftRight(Scale.dip2px(this, 12));
        tabStrip.setTextSize(Scale.dip2px(this, 15));
        tabStrip.setSelectedTabTextSize(Scale.dip2px(this, 16));
        tabStrip.setTextColor(Color.parseColor("#666666"));
        tabStrip.setSelectedTextColor(Color.parseColor("#333333"));
        tabStrip.setTypeface(null, Typeface.BOLD);
        tabStrip.setIndicatorHeight(Scale.dip2px(this, 3));
        tabStrip.setIndicatorLeftRightOffset(Scale.dip2px(this, 32));
        tabStrip.setIndicatorColor(Color.parseColor("#12ADA9"));
    }

    private void initViewPager() {
        viewPager = findViewById(GetResources.IdRes.vp_get);
    }

    private void initErrorView() {
        errorLayout = findViewById(GetResources.IdRes.fl_error);
        findViewById(GetResources.IdRes.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPage();
            }
        });
    }

    private void requestPage() {
        GetCustomizePageRequest request = new GetCustomizePageRequest(new ApiRequestCallback<GetCustomizePageResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // Hiding the error layout on start means a retry clears the earlier failure state
                // before the new result arrives.
                showProgressDialog();
                errorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(RequestExtras<GetCustomizePageResponse> extras) {
                errorLayout.setVisibility(View.GONE);
                showPage(extras.value);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // The error layout holds the retry button wired in initErrorView, which calls
                // requestPage again.
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
        // The page id is read from the "KEY_CUSTOMIZE_ID" extra and must be set before execute.
        request.id = getIntent().getStringExtra("KEY_CUSTOMIZE_ID");
        request.execute();
    }

    @Override
    public void finish() {
        super.finish();
        // The return event is sent after super.finish() on each call, with p4 carrying lid, which
        // is null if the page never loaded.
        AnalyticsTracker.create()
                .setAction("get-feed-return")
                .put("p", "customPage")
                .put("p4", lid)
                .send();
    }

    private void showPage(GetCustomizePageResponse response) {
        lid = response.lid;

        String pageShowName = response.pageShowName;
        String pageName = response.pageName;
        // Title fallback: pageShowName if non-empty, else pageName if non-empty, else a fixed
        // string; e.g. pageShowName "" and pageName "Tips" gives "Tips".
        if (LText.empty(pageShowName)) {
            pageShowName = !LText.empty(pageName) ? pageName : "攻略";
        }
        titleView.setTitle(pageShowName);

        // A new adapter is built for every successful response, but the pager and strip are
        // touched only when the tab list is non-empty; an empty or null list leaves them as they
        // were.
        CustomizePageAdapter adapter = new CustomizePageAdapter(getSupportFragmentManager());
        List<GetCustomizePageResponse.TabListBean> tabList = response.tabList;
        if (!LList.isEmpty(tabList)) {
            List<GetCustomizePageFragment> fragmentList = new ArrayList<>();
            for (GetCustomizePageResponse.TabListBean tabItem : tabList) {
                // Each tab gets a TabResp that combines the page-level lid and pageId with its own
                // tab bean, and the fragment receives it through its arguments.
                TabResp tabResp = new TabResp(response.lid, response.pageId, tabItem);
                GetCustomizePageFragment fragment = GetCustomizePageFragment.newInstance(tabResp);
                fragmentList.add(fragment);
            }
            adapter.addFragments(fragmentList);

            viewPager.setAdapter(adapter);
            // Integer.MAX_VALUE as the offscreen limit keeps every tab's fragment alive once
            // created, so switching tabs never tears a feed down.
            viewPager.setOffscreenPageLimit(Integer.MAX_VALUE);

            tabStrip.setViewPager(viewPager);
            // The strip shows only for two or more tabs; a count of 1 gives GONE.
            tabStrip.setVisibility(LList.getCount(tabList) > 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Its own fragment list, in tab order, backs getItem, getPageTitle and getCount, so the list's
     * size is the page count.
     */
    static class CustomizePageAdapter extends FragmentPagerAdapter {
        private final List<GetCustomizePageFragment> fragments = new ArrayList<>();

        CustomizePageAdapter(FragmentManager fm) {
            // With this behavior only the current page's fragment reaches the resumed state, and
            // the others stop at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void addFragments(List<GetCustomizePageFragment> list) {
            fragments.addAll(list);
        }

        public GetCustomizePageFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When the FragmentManager already holds a fragment for this position, such as after
            // the activity is recreated, super returns that instance without calling getItem.
            // Storing it back keeps getFragment pointing at the fragment actually shown.
            Object item = super.instantiateItem(container, position);
            fragments.set(position, (GetCustomizePageFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            GetCustomizePageFragment fragment = getFragment(i);
            return fragment.getTabTitle();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
