/*
 * Builds the message tab for the geek role: a contact manager tab, an interaction tab that holds
 * several sub-fragments, and progress tabs, with the default interaction sub-tab chosen from
 * unread counts. It also fills both toolbars with actions. One receiver handles two broadcasts:
 * the mode switch rebuilds the interaction sub-fragments and the toolbar, and the contact refresh
 * action refreshes the UI. On creation it may schedule a one-time popup anchored to the no-disturb
 * toolbar icon, controlled by a stored status value.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.interact.InteractFragmentFactory;
import com.mitera.bradelia.module.announce.acticity.NoticeActivity;
import com.mitera.bradelia.module.group.activity.MainGroupActivity;
import com.mitera.bradelia.module.main.fragment.contacts.BaseInteractFragment;
import com.mitera.bradelia.module.main.fragment.contacts.ContactManagerFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactFragment;
import com.mitera.bradelia.module.main.fragment.contacts.base.BaseContactTabFragment;
import com.mitera.bradelia.module.main.fragment.contacts.progress.util.ProgressFragmentFactory;
import com.mitera.bradelia.module.main.fragment.manager.InteractCache;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.titlebar.MainToolBar;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.lordera.ui.popup.TriangleDrawable;
import com.lordera.ui.popup.ZPUIPopup;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerInteractBean;

public class GeekMessageFragment extends BaseContactFragment {

    /**
     * Created when the field is initialised, so it exists before createTabFragments hands it its
     * sub-fragment list.
     */
    private BaseInteractFragment interactFragment = (BaseInteractFragment) InteractFragmentFactory.createInteractFragment();
    private final List<BaseInteractFragment> interactFragments = new ArrayList<>();
    private ContactManagerFragment contactManagerFragment = new ContactManagerFragment();
    private List<BaseContactTabFragment> tabFragments2;

    private final List<MainToolBar.ToolBarAction> toolBarItems = new ArrayList<>();

    /**
     * Sends the action that both this fragment's receiver and GeekContactManagerFragment's
     * receiver react to.
     */
    public static void sendSwitchBroadcast(Context context) {
        BroadcastUtils.sendBroadcast(context, new Intent("ACTION_TECHNOLOGY_SWITCH_BROADCAST"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceivers();

        showSilentDialogIfNeeded();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        // The same receiver is registered through two overloads: once with a filter for the
        // refresh action, and once with both action strings. onDestroy calls both unregister
        // overloads to match.
        BroadcastUtils.registerReceiver(activity, filter, switchReceiver);
        BroadcastUtils.registerReceiver(activity, switchReceiver, "ACTION_TECHNOLOGY_SWITCH_BROADCAST", AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
    }

    private void showSilentDialogIfNeeded() {
        // The popup is scheduled only when the gray feature is on and the stored status is exactly
        // 0. A missing key reads as -1 and never qualifies, and after one showing the value
        // becomes 1.
        if (GeekContactsState.getInstance().isGrayEnabled()
                && SP.get().getInt("SP_TECH_GEEK_DIALOG_STATUS", -1) == 0) {
            // Posting runs the popup after onCreate returns. showSilentPopup still checks getView,
            // because the view may not exist yet.
            App.get().getMainHandler().post(this::onSilentDialogConfirmed);
        }
    }

    private void onSilentDialogConfirmed() {
        // The status is stored before the popup is attempted, so if it bails out early (no
        // no-disturb item, or no view) it is not tried again.
        SP.get().putInt("SP_TECH_GEEK_DIALOG_STATUS", 1);   // set showed

        showSilentPopup();
    }

    private void showSilentPopup() {
        // The item's index in toolBarItems is used as the child index in ly_menu, so the menu
        // children must follow the same order. Out-of-range indexes return without showing
        // anything.
        int index = findSilentItemIndex();
        if (index == -1 || getView() == null) return;

        ViewGroup llMenu = getView().findViewById(R.id.ly_menu);
        if (index >= llMenu.getChildCount()) return;

        View targetView = llMenu.getChildAt(index);
        ZPUIPopup zpuiPopup = ZPUIPopup.create(activity);
        zpuiPopup.setContentView(R.layout.item_tech_silent_view)
                .setOnViewListener((view, popup) -> bindPopupView(zpuiPopup, view, popup))
                .apply()
                .showAtAnchorView(targetView, 2, 0);

        // The popup closes itself after 2000 ms unless the user has already tapped it.
        App.get().getMainHandler().postDelayed(() -> dismissPopup(zpuiPopup), 2000);
    }

    /**
     * The popup parameter is the instance created in showSilentPopup. Tapping the bubble dismisses
     * it, opens the no-disturb dialog and records two analytics events.
     */
    private void bindPopupView(ZPUIPopup popup, View view, ZPUIPopup zpuiPopup) {
        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(12, 0x99000000));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                NoDisturbDialog.show(activity, "2", 4);
                //统计弹窗曝光理由和点击方式
                AnalyticsTracker.create().setAction("no-disturb-news-popup").put("", "4").save();
                AnalyticsTracker.create().put("", "1").setAction("no-disturb-news-bubble-click").save();
            }
        });
    }

    private void dismissPopup(ZPUIPopup popup) {
        // The delayed dismiss is skipped while the activity is finishing. isShowing covers a popup
        // the user has already closed by tapping.
        if (!activity.isFinishing()) {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    /**
     * The list is rebuilt from scratch on each call. A recommendation fragment comes first, but
     * only in high-geek mode and only if the factory returns a BaseInteractFragment. Three
     * sub-fragments always follow, so the list holds 3 or 4 entries and indices shift by one when
     * the recommendation is present.
     */
    private void loadInteractFragments() {
        interactFragments.clear();
        GeekContactsState state = GeekContactsState.getInstance();
        if (state.isHighGeekEnabled()) {
            Fragment geekRecommendFragment = InteractFragmentFactory.createRecommendFragment();
            if (geekRecommendFragment instanceof BaseInteractFragment)
                interactFragments.add((BaseInteractFragment) geekRecommendFragment);
        }
        interactFragments.add((BaseInteractFragment) InteractFragmentFactory.createSubFragment(0, "", 4, false));
        interactFragments.add((BaseInteractFragment) InteractFragmentFactory.createSubFragment(1, "", 2, false));
        interactFragments.add((BaseInteractFragment) InteractFragmentFactory.createSubFragment(3, "", 1, false));
    }

    @Override
    protected List<BaseContactTabFragment> createTabFragments() {
        // The list is built once and every later call returns it. Mode switches therefore update
        // the interaction tab through refreshInteractSubTabs, not through this method.
        if (tabFragments2 == null) {
            tabFragments2 = new ArrayList<>();
            tabFragments2.add(contactManagerFragment);
            loadInteractFragments();
            interactFragment.setFragmentList(interactFragments);
            // The default index must be computed after loadInteractFragments, because
            // findInteractIndex searches interactFragments.
            interactFragment.setIndex(getDefaultTabIndex2());
            tabFragments2.add(interactFragment);
            ProgressFragmentFactory.addProgressTab(tabFragments2);
        }
        return tabFragments2;
    }

    @Override
    public void onPageReset() {
        super.onPageReset();
        contactManagerFragment.loadData();
    }

    @Override
    public void onTabSelected(int tabIndex) {
        super.onTabSelected(tabIndex);
        interactFragment.setTabIndex(tabIndex);
    }

    @Override
    public int getDefaultTabIndex() {
        return getDefaultTabIndex2();
    }

    /**
     * Checked in order: viewed-me unread gives type 1, new-geek unread gives type 3, interested
     * unread gives type 1, and anything else gives type 1. So only a new-geek count changes the
     * result; for example, viewedMe 0 and newGeek 2 selects the index of type 3.
     */
    private int getDefaultTabIndex2() {
        ServerInteractBean viewedMe = InteractCache.getInstance().getViewedMe();
        ServerInteractBean newGeek = InteractCache.getInstance().getNewGeek();
        ServerInteractBean interested = InteractCache.getInstance().getInterested();
        // 默认显示有有未读
        // 1、谁看过我
        if (viewedMe != null && viewedMe.noneReadCount > 0) {
            return findInteractIndex(1);
        } else if (newGeek != null && newGeek.noneReadCount > 0) {
            return findInteractIndex(3);
        } else if (interested != null && interested.noneReadCount > 0) {
            return findInteractIndex(1);
        }
        return findInteractIndex(1);
    }

    /**
     * Returns the position of the first fragment whose type matches. If none matches it returns 0,
     * so a missing type falls back to the first sub-tab.
     */
    private int findInteractIndex(int type) {
        BaseInteractFragment itemFragment;
        for (int i = 0; i < interactFragments.size(); i++) {
            itemFragment = LList.getElement(interactFragments, i);
            if (itemFragment != null && itemFragment.type == type) {
                return i;
            }
        }
        return 0;
    }

    @Deprecated
    @Override
    protected void initViews(View root) {
        refreshToolBar();
    }

    /**
     * Returns -1 whenever the gray feature is off, because the tagged item is only added then.
     */
    private int findSilentItemIndex() {
        for (int i = 0; i < toolBarItems.size(); i++) {
            MainToolBar.ToolBarAction item = LList.getElement(toolBarItems, i);
            if (item != null && LText.equal(item.tag, "TECH_GEEK_TAG")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Items come in a fixed order: no-disturb (gray feature only), notices, then group chat (if
     * enabled). Both the main and the fake toolbar get the same list.
     */
    private void refreshToolBar() {
        toolBarItems.clear();
        // 无干扰/静默入口
        if (GeekContactsState.getInstance().isGrayEnabled()) {
            boolean geekEnabled = GeekContactsState.getInstance().isHighGeekEnabled();
            int resource = geekEnabled ? R.mipmap.ic_technology_no_disturb : R.mipmap.ic_technology_silent;
            // The icon and the enabled flag are fixed when the toolbar is built, so a mode switch
            // must rebuild the toolbar, which the switch receiver does. The flag is sent to
            // analytics as "1" or "0".
            MainToolBar.ToolBarAction item = new MainToolBar.ToolBarAction(resource, view -> onNoDisturbClick(geekEnabled, view), "TECH_GEEK_TAG");
            toolBarItems.add(item);
        }
        // 消息通知
        toolBarItems.add(new MainToolBar.ToolBarAction(R.mipmap.ic_action_notify_white, this::onNoticeClick, "message"));
        // 群聊
        if (SwitchManager.isGroupChatEnabled()) {
            MainToolBar.ToolBarAction item = new MainToolBar.ToolBarAction(R.mipmap.ic_action_group_chat_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainGroupActivity.start(activity);
                }
            });
            toolBarItems.add(item);
        }

        mainToolBar.setActions(toolBarItems);
        fakeToolBar.setActions(toolBarItems);
    }

    private void onNoDisturbClick(boolean enabled, View view) {
        NoDisturbDialog.show(activity, "2", 3);
        //统计点击打开何关闭 此入口的
        AnalyticsTracker.create().setAction("no-disturb-news-click").put("", enabled ? "1" : "0").save();
        //统计弹窗曝光理由和点击方式
        AnalyticsTracker.create().setAction("no-disturb-news-popup").put("", "3").save();
    }

    private void onNoticeClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.DATA_FROM, 2);
        NoticeActivity.start(activity, bundle);
    }

    private final BroadcastReceiver switchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (LText.equal("ACTION_TECHNOLOGY_SWITCH_BROADCAST", action)) {
                GeekMessageFragment.this.loadInteractFragments();
                // After a switch the sub-tabs are rebuilt and reset to index 0, not to the
                // unread-based default.
                GeekMessageFragment.this.interactFragment.refreshInteractSubTabs(interactFragments, 0);
                GeekMessageFragment.this.refreshToolBar();
            }
            if (LText.equal(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION, action)) {
                GeekMessageFragment.this.refreshUi();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{switchReceiver});
        BroadcastUtils.unregisterReceiver(activity, switchReceiver);
    }
}
