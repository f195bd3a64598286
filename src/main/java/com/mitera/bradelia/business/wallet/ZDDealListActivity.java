/*
 * Lists the user's 直豆 transactions. The activity shows the balance taken from the logged-in user,
 * a button to the recharge screen, and a three-tab pager whose tabs (all, earned, spent) each hold
 * a ZDDealListFragment. Each TabItem carries a type and a title, ZhidouPagerAdapter turns those
 * items into fragments and tab titles, and each fragment maps its type to the request's
 * incomeExpend value. The fragment loads 15 deals per page. Pull-to-refresh resets to page 1 and
 * replaces the list, while auto-load advances the page and appends, and auto-load stays enabled
 * only while the last shown response reported more data.
 */
package com.mitera.bradelia.business.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.business.BusinessResources;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.pay.zhidou.adapter.ZhidouAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;
import zpui.lib.ui.statelayout.StateLayoutManager;
import zpui.lib.ui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelia.api.GetBeanDealListRequest;
import net.bradelia.api.GetBeanDealListResponse;
import net.bradelia.api.bean.ServerDealBean;

public class ZDDealListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BusinessResources.LayoutRes.business_activity_zd_deal_list);

        initViews();
    }

    private void initViews() {
        AppTitleView appTitleView = findViewById(BusinessResources.IdRes.appTitleView);
        appTitleView.setTitle("直豆明细");
        appTitleView.setBackClickListener();


        TextView zhidouCountTextView = findViewById(BusinessResources.IdRes.zhidouCount);
        TextView chargeZhidou = findViewById(BusinessResources.IdRes.chargeZhidou);
        chargeZhidou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The charge button opens ZDMineActivity, where a recharge amount is entered.
                ZDMineActivity.start(ZDDealListActivity.this);
            }
        });

        UserBean user = UserManager.getLoginUser();
        // With no logged-in user the balance shows as 0.
        int zhidou = user != null ? user.zhiDouAmount : 0;
        // The three nested big tags enlarge only the number, and &nbsp; keeps the number and the
        // unit label on one line.
        zhidouCountTextView.setText(Html.fromHtml(String.format(Locale.getDefault(), "<big><big><big>%d</big></big></big>&nbsp;直豆", zhidou)));

        final PagerSlidingTabStrip2 tabs = findViewById(BusinessResources.IdRes.tabs);
        tabs.setShouldExpand(true);
        tabs.setDividerColor(0X0);
        tabs.setUnderlineHeight(getResources().getDimensionPixelSize(BusinessResources.DimenRes.app_divider));
        tabs.setUnderlineColor(Color.parseColor("#dcdcdc"));
        tabs.setTextSize(DensityUtils.dp2px(this, 15));
        tabs.setSelectedTabTextSize(DensityUtils.dp2px(this, 15));
        tabs.setTextColor(Color.parseColor("#c3c3c3"));
        tabs.setSelectedTextColor(Color.parseColor("#797979"));
        tabs.setIndicatorHeight(DensityUtils.dp2px(this, 3));
        tabs.setIndicatorColor(getResources().getColor(BusinessResources.ColorRes.app_green));


        ViewPager viewpager = findViewById(BusinessResources.IdRes.zhidouViewPager);
        // ViewPager keeps this many pages alive on each side of the current one, so all three tab
        // fragments stay alive and keep their loaded lists while the user swipes.
        viewpager.setOffscreenPageLimit(Integer.MAX_VALUE);
        // The list is final so that the pre-draw listener below can read items.size().
        final List<TabItem> items = new ArrayList<>();
        // The first argument is the type handed to each fragment: 0 for all, 1 for earned, 2 for
        // spent. loadDeals maps exactly these values.
        items.add(new TabItem(0, "全部"));
        items.add(new TabItem(1, "已获取"));
        items.add(new TabItem(2, "已使用"));

        viewpager.setAdapter(new ZhidouPagerAdapter(getSupportFragmentManager(), items));

        tabs.setViewPager(viewpager);
        //调整偏移量
        tabs.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                boolean success = false;
                LinearLayout tabsStrip = tabs.getTabContainer();
                if (tabsStrip.getChildCount() > 0 && tabsStrip.getChildAt(0) instanceof TextView) {
                    TextPaint paint = ((TextView) tabsStrip.getChildAt(0)).getPaint();
                    Rect bounds = new Rect();
                    String tabText = "全部";
                    paint.getTextBounds(tabText, 0, tabText.length(), bounds);
                    int textWidth = bounds.width();
                    // Worked example: a 1080px strip split across three tabs gives 360px each. If
                    // "全部" measures 60px, the offset is (360 - 60) / 2 = 150px.
                    int tabWidth = tabs.getMeasuredWidth() / items.size();
                    tabs.setIndicatorLeftRightOffset((tabWidth - textWidth) / 2);
                    success = true;
                }

                if (!success) {
                    // This fallback is used when the tab container has no TextView child yet at
                    // the first draw.
                    tabs.setIndicatorLeftRightOffset(DensityUtils.dp2px(getApplicationContext(), 40));
                }

                // Removing the listener runs the offset calculation only once; returning true lets
                // the frame draw.
                tabs.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    protected boolean isStatusBarImmersive() {
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ZDDealListActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Couples a deal type with its tab title; the type leaves the item only through
     * createFragment.
     */
    private static class TabItem {
        private final String title;
        private final int type;

        public String getTitle() {
            return title;
        }

        TabItem(int type, String title) {
            this.type = type;
            this.title = title;
        }

        ZDDealListFragment createFragment() {
            return ZDDealListFragment.newInstance(type, title);
        }
    }

    /**
     * Builds each page from the TabItem at the same position, so the page order and tab titles
     * follow the order of the items list.
     */
    private static class ZhidouPagerAdapter extends FragmentStatePagerAdapter {

        private final List<TabItem> items;

        ZhidouPagerAdapter(FragmentManager fm, List<TabItem> items) {
            super(fm);
            this.items = items;
        }

        @Override
        public Fragment getItem(int itemPos) {
            // Each call builds a new fragment from the item's type and title.
            return items.get(itemPos).createFragment();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int itemPos) {
            return items.get(itemPos).getTitle();
        }
    }


    /**
     * Holds one tab's paged deal list. deals is the single list handed to the adapter and grows
     * across pages, and page is the number of the last or pending request.
     */
    public static class ZDDealListFragment extends BaseFragment implements SwipeRefreshRecyclerView.OnAutoLoadListener, SwipeRefreshRecyclerView.OnPullRefreshListener {

        private SwipeRefreshRecyclerView recyclerView;
        private int dealType;
        private StateLayoutManager stateLayout;
        private ZhidouAdapter adapter;
        /**
         * Paging starts at 1; onRefresh resets the counter to this value.
         */
        private int page = 1;
        private final List<ServerDealBean> deals = new ArrayList<>();
        /**
         * Stays false until a response reports more data, so auto-load is off at first.
         */
        private boolean hasMore = false;

        public static ZDDealListFragment newInstance(int dealType, String title) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_type", dealType);
            bundle.putString("key_page_title", title);

            ZDDealListFragment fragment = new ZDDealListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing arguments give -1, which loadDeals treats the same as the all tab.
            this.dealType = getArguments() != null ? getArguments().getInt("key_type") : -1;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(BusinessResources.LayoutRes.fragment_deal_list, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // The list view is found by a tag taken from a string resource rather than by id.
            recyclerView = view.findViewWithTag(getString(BusinessResources.StringRes.string_zhidou_listview_tag));
            stateLayout = new StateLayoutManager(getContext(), recyclerView);

            recyclerView.setOnPullRefreshListener(this);

            // Installing the adapter first, with the still-empty list, shows the empty state until
            // the first response arrives.
            refreshList();
            recyclerView.startRefresh();
        }

        private void refreshList() {
            if (adapter == null) {
                // The first call creates the adapter over the shared deals list; later calls pass
                // the same list again and notify the adapter of the change.
                adapter = new ZhidouAdapter(activity, deals);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setDeals(deals);
                adapter.notifyDataSetChanged();
            }

            //根据是否有更多决策是否自动加载
            recyclerView.setOnAutoLoadingListener(hasMore ? this : null);
            // An empty list shows the empty scene; otherwise any scene is removed so the rows are
            // visible.
            if (LList.isEmpty(deals)) {
                stateLayout.showEmpty();
            } else {
                stateLayout.removeScene();
            }
        }

        private void loadDeals() {
            GetBeanDealListRequest getBeanDealListRequest = new GetBeanDealListRequest(new ApiRequestCallback<GetBeanDealListResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetBeanDealListResponse> extras) {
                    GetBeanDealListResponse response = extras.value;
                    if (response != null) {
                        // hasMore is stored even when the response has no list, but it only
                        // reaches the auto-load listener the next time refreshList runs.
                        hasMore = response.hasMore;
                        List<ServerDealBean> list = response.beanList;
                        if (!LList.isNull(list)) {
                            // Page 1 comes from a refresh, so the old rows are dropped first;
                            // later pages are appended to the existing rows.
                            if (page == 1) {
                                deals.clear();
                            }
                            deals.addAll(list);
                            refreshList();
                        }
                    }
                }

                @Override
                public void onComplete() {
                    // Stops the pull-refresh indicator when the request finishes.
                    recyclerView.finishRefresh();
                }

                @Override
                public void onFailed(HttpError error) {
                    // A failed later page steps back so the next auto-load asks for it again.
                    if (page > 1) {
                        page--;
                    }
                    T.ss(error.getErrorReason());
                }
            });

            //0 income  1 expend
            //incomeExpend 0:收入 1：支出 -1:全部
            int incomeExpend;
            // Tab type to incomeExpend: 1 (earned) gives 0 for income, 2 (spent) gives 1 for
            // expenditure, and 0 or any other value gives -1 for all.
            switch (this.dealType) {
                case 1:
                    incomeExpend = 0;
                    break;
                case 2:
                    incomeExpend = 1;
                    break;
                case 0:
                default:
                    incomeExpend = -1;
            }
            getBeanDealListRequest.incomeExpend = incomeExpend;
            getBeanDealListRequest.page = page;
            // Each page asks for a fixed 15 deals.
            getBeanDealListRequest.pageSize = 15;
            HttpLauncher.execute(getBeanDealListRequest);
        }

        @Override
        public void onRefresh() {
            // Restarting at page 1 makes onSuccess clear the old rows before adding the new ones.
            page = 1;
            loadDeals();
        }

        @Override
        public void onAutoLoad() {
            // The page is advanced before the request; onFailed steps it back if the load fails.
            ++page;
            loadDeals();
        }
    }
}
