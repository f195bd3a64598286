/*
 * Builds the chat-list filter bar for the boss role and shows a single text label for any other
 * role. For a boss, initView adds four tab views (position, condition chooser, system filter,
 * friend filter) to an inflated container, and then refreshes each tab so its visibility, text and
 * click handler are set. Every tab follows the FilterTab contract: getView creates the view on
 * first use, and refresh does nothing until that has happened. The system and friend tabs depend
 * on the stored "FIRST_SELECT_FILTER" label and on the boss VIP status kept by
 * UserGrayFeatureManager, so refreshTabs re-runs only those two. The friend tab opens a settings
 * page and re-fetches that status once an activity is destroyed.
 */
package com.mitera.bradelia.views.listview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.ActivityTracker;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseEntity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.activity.ChatFilterChooseActivity;
import com.mitera.bradelia.module.contacts.activity.ChatFilterNewActivity;
import com.mitera.bradelia.module.contacts.activity.ChatPositionFilterActivity;
import com.mitera.bradelia.module.filter.filterbar.FilterBarRightTabView;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.util.Scale;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetBossBlockVipStatusRequest;
import net.bradelia.api.GetBossBlockVipStatusResponse;
import net.bradelia.api.bean.FilterOptionListBean;
import net.bradelia.base.ApiRequestCallback;

/**
 *
 * 聊天列表-分组&筛选-boss
 *
 */
public class F2GroupNameFilterView extends LinearLayout {

    // 按职位筛选
    private final FilterTab positionTab = new PositionFilterTab(getContext());
    // 筛选条件选择
    private final FilterTab chooseTab = new ChooseFilterTab(getContext());
    // 系统筛选项
    private final FilterTab systemTab = new SystemFilterTab(getContext());
    // 好友过滤
    private final FilterTab friendTab = new FriendFilterTab(getContext());

    public F2GroupNameFilterView(Context context) {
        super(context);
        // Field initializers have already run by the time this executes, so all four tabs exist
        // and getContext() was valid when they were built.
        initView(context);
    }

    public F2GroupNameFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public F2GroupNameFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (UserManager.isBoss()) {
            // Inflating with a null root drops the XML root's layout params; the view is then
            // added with this LinearLayout's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.view_f2_quick_handler_boss_filter, null);
            LinearLayout mFilterContainer = view.findViewById(R.id.mFilterContainer);

            // 按职位筛选
            mFilterContainer.addView(positionTab.getView(), getViewParams());

            // 筛选条件选择
            mFilterContainer.addView(chooseTab.getView(), getViewParams());

            // 系统筛选项
            mFilterContainer.addView(systemTab.getView(), getViewParams());

            // 好友过滤
            mFilterContainer.addView(friendTab.getView(), getViewParams());

            // The refresh calls must come after the getView calls above, because each refresh
            // returns early while its tabView is still null.
            positionTab.refresh();
            chooseTab.refresh();
            systemTab.refresh();
            friendTab.refresh();
            addView(view);
        } else {
            // Any role other than boss gets a plain 16sp text label with a 20dp left margin, and
            // no tab view is ever created for it.
            MTextView textView = new MTextView(context);
            textView.setText("");
            textView.setTextSize(16);
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_c1));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Scale.dip2px(context, 20);
            addView(textView, params);
        }
    }

    /**
     * Shared switch between two tabs: when this is true the system tab is hidden and the friend
     * tab is shown, so those two are never visible at the same time.
     */
    private boolean isVipFriendFilterOn() {
        GetBossBlockVipStatusResponse blockVipStatus = UserGrayFeatureManager.getInstance().getBossVipStatus();
        return blockVipStatus != null && blockVipStatus.vipFriendFilterState == 1;
    }

    /**
     * A new params object is returned on each call, so the four tabs never share one instance; the
     * 8dp right margin is converted to pixels with the application context.
     */
    private LinearLayout.LayoutParams getViewParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Scale.dip2px(App.get(), 8);
        return params;
    }

    /**
     * Only the system and friend tabs are refreshed, since their state can change after
     * construction. For a non-boss user the tabs' views were never created, so these calls would
     * return early anyway.
     */
    public void refreshTabs() {
        if (UserManager.isGeek()) {
            return;
        }

        systemTab.refresh();
        friendTab.refresh();
    }


    /**
     * 职位筛选tab
     */
    private class PositionFilterTab extends FilterTab {
        private static final long serialVersionUID = -1L;
        private Context context;
        private FilterBarRightTabView tabView;

        public PositionFilterTab(Context context) {
            super();
            this.context = context;
        }

        @Override
        View getView() {
            // The view is created once and reused, so the container and later refresh calls work
            // on the same instance.
            if (tabView == null) {
                tabView = new FilterBarRightTabView(context);
            }
            return tabView;
        }

        @Override
        void refresh() {
            if (tabView == null) return;

            // Every refresh hides all marks again and rebinds the click handler, so repeated calls
            // leave the tab in the same state.
            tabView.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
            tabView.setVIPMarkVisible(View.GONE);
            tabView.setNewMarkVisible(View.GONE);
            tabView.setFreeVIPVisible(View.GONE);
            tabView.setVIPIconMarkVisible(View.GONE);
            tabView.setTabText("", 0, false, false);
            tabView.setOnClickListener(v -> onPositionClick(v));
        }

        @Override
        boolean isVisible() {
            // Shown only when contacts span more than one job; with contacts under a single job
            // there is nothing to choose between, so the tab is GONE.
            return ContactManager.getInstance().countJobsWithContacts() > 1;

        }

        private void onPositionClick(View v) {
            // Opens the position filter page with a null argument, then logs the click.
            ChatPositionFilterActivity.start(getContext(), null);
            AnalyticsTracker.create()
                    .setAction("f2-chat-filter-click")
                    .put("", "0")
                    .putInt("", 1)
                    .save();
        }

    }

    /**
     * 筛选条件选择tab
     */
    private class ChooseFilterTab extends FilterTab {
        private static final long serialVersionUID = -1L;
        private Context context;
        private FilterBarRightTabView tabView;

        public ChooseFilterTab(Context context) {
            super();
            this.context = context;
        }

        @Override
        View getView() {
            if (tabView == null) {
                tabView = new FilterBarRightTabView(context);
            }
            return tabView;
        }

        @Override
        void refresh() {
            if (tabView == null) return;

            tabView.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
            tabView.setVIPMarkVisible(View.GONE);
            tabView.setNewMarkVisible(View.GONE);
            tabView.setFreeVIPVisible(View.GONE);
            tabView.setVIPIconMarkVisible(View.GONE);
            tabView.setTabText("", 0, false, false);
            tabView.setOnClickListener(v -> onChooseClick(v));
        }

        @Override
        boolean isVisible() {
            // The condition chooser is shown whenever the bar is built.
            return true;
        }

        private void onChooseClick(View v) {
            AnalyticsTracker.create().setAction("f2-chat-filter-click").put("", "0").put("", "2").save();
            ChatFilterChooseActivity.start(getContext());
        }
    }


    /**
     * 系统筛选tab
     */
    private class SystemFilterTab extends FilterTab {
        private static final long serialVersionUID = -1L;
        private Context context;
        private FilterBarRightTabView tabView;

        public SystemFilterTab(Context context) {
            super();
            this.context = context;
        }

        @Override
        View getView() {
            if (tabView == null) {
                tabView = new FilterBarRightTabView(context);
            }
            return tabView;
        }

        @Override
        void refresh() {
            if (tabView == null) return;

            // The lambda captures the label read at this moment, so a click uses the value from
            // the last refresh until refresh runs again.
            String systemStr = SP.get().getString("FIRST_SELECT_FILTER");
            tabView.setOnClickListener(v -> onFilterClick(systemStr, v));
            tabView.setTabText(systemStr, 0, false, false);
            tabView.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
        }

        @Override
        boolean isVisible() {
            boolean open = isVipFriendFilterOn();
            String systemStr = SP.get().getString("FIRST_SELECT_FILTER");
            // Visible only when the VIP friend filter is off and a system filter label has been
            // stored.
            return !open && !LText.empty(systemStr);
        }

        private void onFilterClick(String key, View view) {
            // With an empty key no page is opened and only the analytics event is sent; otherwise
            // a one-item condition list with param name "systemFilter" is passed to the filter
            // page.
            if (!TextUtils.isEmpty(key)) {
                FilterOptionListBean filter1 = new FilterOptionListBean();
                filter1.optionContent = key;
                filter1.optionParamName = "systemFilter";
                List<FilterOptionListBean> conditionList = new ArrayList<>();
                conditionList.add(filter1);

                // 跳转到聊天列表筛选页
                ChatFilterNewActivity.start(getContext(), conditionList);
            }

            AnalyticsTracker.create()
                    .setAction("f2-chat-filter-click")
                    .put("", "0")
                    .put("", "3")
                    .put("", key)
                    .save();
        }
    }

    /**
     * 好友过滤tab
     */
    private class FriendFilterTab extends FilterTab {
        private static final long serialVersionUID = -1L;
        private Context context;
        private FilterBarRightTabView tabView;

        public FriendFilterTab(Context context) {
            super();
            this.context = context;
        }

        @Override
        View getView() {
            if (tabView == null) {
                tabView = new FilterBarRightTabView(context);
            }
            return tabView;
        }

        @Override
        void refresh() {
            if (tabView == null) return;

            tabView.setVisibility(isVisible() ? View.VISIBLE : View.GONE);
            // The VIP mark uses the same status check as isVisible, so whenever this tab is
            // visible the mark is shown too.
            tabView.setVIPBelongVisible(isVipBelong() ? View.VISIBLE : View.GONE);
            tabView.setNewMarkVisible(View.GONE);
            tabView.setVIPMarkVisible(View.GONE);
            tabView.setFreeVIPVisible(View.GONE);
            tabView.setVIPIconMarkVisible(View.GONE);
            // The third argument is true only when both vipFriendFilterState and
            // friendFilterSetState equal 1.
            tabView.setTabText("", 0, isFriendFilterOn(), false);
            tabView.setOnClickListener(v -> openFilterSettings(v));
        }

        @Override
        boolean isVisible() {
            return isVipFriendFilterOn();
        }


        boolean isVipBelong() {
            GetBossBlockVipStatusResponse blockVipStatus = UserGrayFeatureManager.getInstance().getBossVipStatus();
            return blockVipStatus != null && blockVipStatus.vipFriendFilterState == 1;
        }

        boolean isFriendFilterOn() {
            GetBossBlockVipStatusResponse blockVipStatus = UserGrayFeatureManager.getInstance().getBossVipStatus();
            return blockVipStatus != null && blockVipStatus.vipFriendFilterState == 1 && blockVipStatus.friendFilterSetState == 1;
        }

        /**
         * 屏蔽设置
         */
        private void openFilterSettings(View view) {
            GetBossBlockVipStatusResponse blockVipStatus = UserGrayFeatureManager.getInstance().getBossVipStatus();
            // A missing status gives an empty URL, so no page is opened and no lifecycle callback
            // is registered; only the analytics event is sent.
            String friendFilterSetUrl = blockVipStatus != null ? blockVipStatus.friendFilterSetUrl : "";
            if (!LText.empty(friendFilterSetUrl)) {
                new ProtocolHandler(context, friendFilterSetUrl).handle();
                // 页面关闭后重新拉取屏蔽状态
                App.get().registerActivityLifecycleCallbacks(new ActivityTracker(App.get()) {
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        super.onActivityDestroyed(activity);
                        App.get().unregisterActivityLifecycleCallbacks(this);
                        fetchBlockStatus();
                    }
                });
            }

            AnalyticsTracker.create().setAction("biz-block-click-FilterSettings").put("", "1").send();
        }

        private void fetchBlockStatus() {
            GetBossBlockVipStatusRequest apiRequest = new GetBossBlockVipStatusRequest(new ApiRequestCallback<GetBossBlockVipStatusResponse>() {

                @Override
                public void handleInChildThread(RequestExtras<GetBossBlockVipStatusResponse> extras) {
                    super.handleInChildThread(extras);
                    GetBossBlockVipStatusResponse response = extras.value;
                    if (response != null) {
                        UserGrayFeatureManager.getInstance().setBossVipStatus(response);
                    }
                }

                @Override
                public void onSuccess(RequestExtras<GetBossBlockVipStatusResponse> extras) {
                }

                @Override
                public void onFailed(HttpError httpError) {
                    // On failure the error reason is shown as a toast, and the stored status stays
                    // as it was.
                    ToastUtils.showText(httpError.getErrorReason());
                }

                @Override
                public void onComplete() {
                    //刷新
                    FriendFilterTab.this.refresh();
                }
            });
            HttpLauncher.execute(apiRequest);
        }

    }

    /**
     * Contract for the bar's tabs: getView lazily creates the tab view, refresh updates it once it
     * exists, and isVisible decides between VISIBLE and GONE.
     */
    private static abstract class FilterTab extends BaseEntity {
        private static final long serialVersionUID = -1L;

        abstract boolean isVisible();

        abstract View getView();

        abstract void refresh();

    }
}
