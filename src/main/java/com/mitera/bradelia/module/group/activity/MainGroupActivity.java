/*
 * Shows a two-tab group screen: a ViewPager of a discover fragment and a joined-groups fragment,
 * driven by a styled tab strip, plus a title-bar popup for certified users. onCreate reads the
 * starting tab from the launch intent, then builds views, tab strip and pager in that order,
 * because the last two use fields set by initViews. The activity and its adapter share one
 * fragment list; the adapter swaps in restored instances, so the broadcast receiver refreshes the
 * fragments actually on screen. Other screens call sendPendingJoinGroupChangeBroadcast, and the
 * receiver, registered on the application context in onCreate and removed in onDestroy, pulls a
 * refresh on each fragment that supports it.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupUserCardBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.group.chat.GroupPrivacyChecker;
import com.mitera.bradelia.module.group.fragment.GroupDiscoverFragment;
import com.mitera.bradelia.module.group.fragment.GroupJoinFragment;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.PagerSlidingTabStrip2;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

public class MainGroupActivity extends BaseActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip2 tabStrip;
    private List<BaseFragment> fragments;
    private int initialTabIndex;

    public static final String PENDING_JOIN_GROUP_CHANGE_ACTION = AppConfig.ACTION_PREFIX + "PENDING_JOIN_GROUP_CHANGE_ACTION";
    /**
     * Refreshes each fragment in the shared list that implements OnPullRefreshListener; fragments
     * without that interface are skipped, and the null check covers a broadcast arriving before
     * the list exists.
     */
    private BroadcastReceiver pendingJoinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PENDING_JOIN_GROUP_CHANGE_ACTION.equals(intent.getAction())) {
                if (fragments != null) {
                    for (BaseFragment fragment : fragments) {
                        if (fragment instanceof SwipeRefreshListView.OnPullRefreshListener) {
                            ((SwipeRefreshListView.OnPullRefreshListener) fragment).onRefresh();
                        }
                    }
                }
            }
        }
    };

    /**
     * Opens on position 0, the first tab in the list built by initViewPager.
     */
    public static void start(Context context) {
        start(context, 0);
    }

    /**
     * The position travels as the DATA_INT extra and comes back as initialTabIndex; for example 1
     * opens the second tab. ViewPager clamps out-of-range values, so -3 shows tab 0 and 5 shows
     * tab 1.
     */
    public static void start(Context context, int selectedPosition) {
        Intent intent = new Intent(context, MainGroupActivity.class);
        intent.putExtra(AppConstants.DATA_INT, selectedPosition);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A missing extra falls back to 0, the first tab.
        initialTabIndex = intent.getIntExtra(AppConstants.DATA_INT, 0);
        setContentView(R.layout.activity_main_group);

        // initViews must run first, since initTabStrip and initViewPager dereference the tabStrip
        // and viewPager fields it assigns.
        initViews();
        initTabStrip();
        initViewPager();

        // Registered after initViewPager, so the fragment list is already filled when the first
        // broadcast can arrive.
        registerPendingJoinReceiver();
        GroupPrivacyChecker.ensureGroupPrivacy(this, 0L, null);
    }

    private void registerPendingJoinReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PENDING_JOIN_GROUP_CHANGE_ACTION);

        // Each activity instance registers its own receiver on the application context, so
        // onDestroy must unregister it on that same context.
        App.get().registerReceiver(pendingJoinReceiver, intentFilter);
    }

    /**
     * Static so any screen can notify without a reference to this activity; every live instance
     * with a registered receiver gets it.
     */
    public static void sendPendingJoinGroupChangeBroadcast() {
        Intent intent = new Intent(MainGroupActivity.PENDING_JOIN_GROUP_CHANGE_ACTION);
        App.get().sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the application context
        App.get().unregisterReceiver(pendingJoinReceiver);
    }

    private void initViews() {
        final AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("群");
        titleView.setBackClickListener();

        {
            GroupUserCardBean userCard = GroupDataManager.getInstance().getGroupUserCard();
            // A null card counts as not certified, so no add button appears until a certified card
            // is loaded.
            boolean canCreateGroup = userCard != null && userCard.isCertificate();
            if (canCreateGroup) {
                titleView.setActionButton(R.mipmap.ic_action_add_black, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showContactSettingsPopup(titleView);
                        AnalyticsTracker.create().setAction("group-ground-plus").save();
                    }
                });
            }
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip2) findViewById(R.id.tabs);
    }

    private void initTabStrip() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Expanded tabs share the strip width equally, one half each with the two tabs here.
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(getResources().getColor(R.color.app_divider));
        // Converts 0.5dp to pixels and truncates: density 2.0 gives 1px, while density 1.0 gives
        // 0.5 and casts to 0, hiding the underline.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        tabStrip.setUnderlineColor(getResources().getColor(R.color.app_divider));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        tabStrip.setSelectedTabTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, dm));
        tabStrip.setTextColor(getResources().getColor(R.color.text_c6_light));
        tabStrip.setSelectedTextColor(getResources().getColor(R.color.text_c6));
        // A zero height leaves no visible selection indicator; selection shows only through text
        // color.
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, dm));
    }

    private void initViewPager() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("发现群");
        tabTitles.add("已加入");

        fragments = new ArrayList<>();
        fragments.add(GroupDiscoverFragment.newInstance(null));
        fragments.add(GroupJoinFragment.newInstance(null));

        GroupVpAdapter adapter = new GroupVpAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // With two pages a limit of 2 keeps both fragments alive, so both exist when a refresh
        // broadcast comes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(Scale.dip2px(this, 2));
        viewPager.setCurrentItem(initialTabIndex);
        // Bound after the adapter is set, because the strip reads page count and titles from the
        // pager's adapter.
        tabStrip.setViewPager(viewPager);
    }

    private void showContactSettingsPopup(View view) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.view_popup_group_contact_settings, null);
        // This first measure runs before visibility changes; the remeasure below with UNSPECIFIED
        // specs gives the size after hidden rows collapse.
        rootView.measure(0, 0);
        LinearLayout llCreateGroupChat = rootView.findViewById(R.id.ll_create_group_chat);
        LinearLayout llEditGroupChatCard = rootView.findViewById(R.id.ll_edit_group_chat_card);

        // Certification is checked again when the popup opens, so the create row follows the
        // current card, not the one seen when the button was added.
        GroupUserCardBean userCard = GroupDataManager.getInstance().getGroupUserCard();
        boolean canCreateGroup = userCard != null && userCard.isCertificate();
        llCreateGroupChat.setVisibility(canCreateGroup ? View.VISIBLE : View.GONE);

        // Hidden in every case, so its click listener below has an effect only if this visibility
        // changes.
        llEditGroupChatCard.setVisibility(View.GONE);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(w, h);

        // Sized from the second measurement; focusable true plus the background drawable lets a
        // touch outside the popup dismiss it.
        final PopupWindow popupWindow = new PopupWindow(rootView, rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        llCreateGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.create().setAction("group-ground-create").save();
                // Dismissed before launching, so the popup does not stay attached over the
                // activity being left.
                popupWindow.dismiss();
                Intent intent = new Intent(MainGroupActivity.this, CreateGroupActivity.class);
                ActivityUtils.startActivity(MainGroupActivity.this, intent);
            }
        });
        llEditGroupChatCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                GroupPrivacyChecker.ensureGroupPrivacy(MainGroupActivity.this, 0L, new GroupPrivacyChecker.GroupPrivacyCallback() {
                    @Override
                    public void onReady() {
                        EditGroupChatUserCardActivity.start(MainGroupActivity.this);
                        AnalyticsTracker.create().setAction("group-modify-card").put("p2", "2").save();
                    }
                });
            }
        });

        // The gravity overload of showAsDropDown exists from KitKat on; the negative offset lifts
        // the popup by a third of the anchor, e.g. a 48px title gives -16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupWindow.showAsDropDown(view, 0, -view.getHeight() / 3, Gravity.END);
        } else {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Holds the same list object as the activity, so the replacements made in instantiateItem are
     * visible to the broadcast receiver.
     */
    private static class GroupVpAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;
        private List<String> titles;

        GroupVpAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return LList.getElement(titles, position);
        }

        @Override
        public Fragment getItem(int position) {
            return LList.getElement(fragments, position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // After recreation the manager hands back its restored fragment, so the list must point
            // at the instance that is actually shown.
            if (item instanceof BaseFragment) {
                fragments.set(position, (BaseFragment) item);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Page count comes from titles, so titles and fragments must stay the same length or
            // getItem is asked for a position the fragment list lacks.
            return LList.getCount(titles);
        }
    }
}
