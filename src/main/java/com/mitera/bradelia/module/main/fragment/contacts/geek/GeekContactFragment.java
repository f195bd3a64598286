package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.SwitchManager;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.chat.TransferManager;
import com.mitera.bradelia.module.contacts.service.transfer.ContactObserver;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.ContactTipBarController;
import com.mitera.bradelia.module.main.fragment.contacts.MessageReadSyncer;
import com.mitera.bradelia.module.main.fragment.contacts.UnreadContactNavigator;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.ContactItemProvider;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.TopContactBottomBinder;
import com.mitera.bradelia.module.main.fragment.contacts.base.MBaseFragment;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.module.main.fragment.manager.ContactUnreadCounter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.ContactListViewFactory;
import com.mitera.bradelia.views.listview.F2ExpandedListView;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.mitera.bradelia.views.tip.TipBar;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.notify.PermissionChecker;

import java.util.List;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class GeekContactFragment extends MBaseFragment implements View.OnClickListener,
        ContactObserver, ContactListAdapter.OnExpandClickListener,
        F2ExpandedListView.CombineOrExpandListener, SwipeRefreshListView.OnPullRefreshListener {
    private F2SwipeRefreshListView listView;
    private ContactListAdapter adapter;
    private View emptyContainer;
    private ZPUIRoundButton findJobButton;
    private MTextView emptyTipView;
    private View combineView; // 收起
    private TopContactBottomBinder watchMoreView;
    private ContactListViewFactory expandHeader;
    private UnreadContactNavigator dataLoader;
    private final ContactTipBarController pageController = new ContactTipBarController();
    private BroadcastReceiver contactReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AppConstants.RECEIVER_CONTACT_REFRESH_ACTION.equals(action)) {
                refreshContacts();
                pageController.showTechnologyGeekTip();
            }
        }
    };
    private boolean firstShow = true;
    private final MessageReadSyncer refreshHelper = new MessageReadSyncer();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_contacts_tab_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        registerReceivers();
        initTipBar(view);
        showNewsPopupIfNeeded();
    }

    public void refreshPage() {
        pageController.showTechnologyGeekTip();
    }

    private void showNewsPopupIfNeeded() {
        boolean shouldShowPopup = GeekContactsState.getInstance().shouldShowPopup();
        boolean isHighGeek = GeekContactsState.getInstance().isHighGeekEnabled();
        if (shouldShowPopup && !isHighGeek) {
            NoDisturbDialog.show(activity, "2", 1);
            AnalyticsTracker.create()
                    .setAction("no-disturb-news-popup")
                    .put("p", "1")
                    .save();
        }
    }

    private void bindViews(View view) {
        listView = view.findViewById(R.id.contact_tab_list);
        listView.setGroupIndicator(null);
        listView.setCombineOrExpandListener(this);
        listView.setOnPullRefreshListener(this);

        combineView = view.findViewById(R.id.ll_combine);
        combineView.setOnClickListener(this);
        ((ImageView) view.findViewById(R.id.iv_arrow)).setImageResource(R.mipmap.ic_f2_arrow_up);
        ((MTextView) view.findViewById(R.id.tv_bottom_text)).setText(R.string.string_combine);
    }

    private void initTipBar(View view) {
        pageController.setActivity(activity);
        pageController.setTipBar((TipBar) view.findViewById(R.id.tip_bar));
        pageController.refreshNoDisturbTip();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageController.requestContactTipBars();
    }

    private TopContactBottomBinder getWatchMoreView() {
        if (watchMoreView == null) {
            watchMoreView = new TopContactBottomBinder(activity);
            watchMoreView.setTopContactListener(this);
        }
        return watchMoreView;
    }

    private ContactListViewFactory getExpandHeader() {
        if (expandHeader == null) expandHeader = new ContactListViewFactory(activity);
        return expandHeader;
    }

    private void refreshContacts() {
        ContactListManager manager = ContactListManager.getInstance();
        List<ContactBean> contacts = manager.getContacts();
        List<ContactBean> extraContacts = manager.getFilteredContacts();
        if (adapter == null) {
            adapter = new ContactListAdapter(activity, contacts,
                    extraContacts, new ContactItemProvider(activity));
            adapter.setChildClickListener(getWatchMoreView());
            listView.addHeader(getExpandHeader().getSearchHeader());
            listView.addHeader(getExpandHeader().createFilterLayout());
            listView.addFooter(getExpandHeader().getFootView());
            listView.setAdapter(adapter);
        } else {
            adapter.setContacts(contacts, extraContacts);
            adapter.notifyDataSetChanged();
        }

        for (int index = 0; index < adapter.getGroupCount(); index++) {
            listView.expandGroup(index);
        }
        getExpandHeader().updateVisibility(LList.getCount(contacts), LList.getCount(extraContacts));
        if (manager.hasContacts()) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.RECEIVER_CONTACT_REFRESH_ACTION);
        activity.registerReceiver(contactReceiver, filter);
        TransferManager.getInstance().getContactTransfer().register(this);
    }

    @Override
    public void onLastMessageStatusChanged() {
        refreshContacts();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_combine) { // 收起
            ContactListManager.getInstance().toggleExpanded();
            refreshContacts();
            onTopChanged(false);
            listView.scrollToPosition(0);
        }
    }

    @Override
    public void loadData() {
        refreshContacts();
    }

    @Override
    public void refreshUi() {
        if (dataLoader == null) {
            dataLoader = new UnreadContactNavigator();
            dataLoader.setListener(this::scrollToPosition);
        }

        ContactListManager manager = ContactListManager.getInstance();
        List<ContactBean> contacts = manager.getContacts();
        List<ContactBean> extraContacts = manager.getFilteredContacts();
        dataLoader.setContacts(contacts);
        dataLoader.setExtraContacts(extraContacts);
        dataLoader.selectNextUnread();
    }

    private void scrollToPosition(int groupPosition, int childPosition) {
        listView.selectChild(groupPosition, childPosition, true);
    }

    private void showEmptyView() {
        if (this.emptyContainer == null) {
            View rootView = getView();
            if (rootView == null) {
                return;
            }
            try {
                ViewStub stub = rootView.findViewById(R.id.vs_none_data);
                emptyContainer = stub.inflate();
                this.findJobButton = this.emptyContainer.findViewById(R.id.btn_goto);
                this.emptyTipView = this.emptyContainer.findViewById(R.id.tv_tips);
            } catch (Exception e) {
                L.e("GeekContactFragment", "syncAll empty view error.", e);
            }
        }

        if (this.emptyContainer != null) {
            this.emptyContainer.setVisibility(View.VISIBLE);
        }

        if (this.findJobButton != null) {
            this.findJobButton.setText(R.string.contacts_tab_btn_find_job);
            this.findJobButton.setTag(0);
            this.findJobButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent findJobIntent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
                    findJobIntent.putExtra(AppConstants.DATA_INT, 0);
                    activity.sendBroadcast(findJobIntent);
                }
            });
        }

        if (emptyTipView != null) {
            emptyTipView.setText(R.string.contacts_tab_none_data_gc2f);
        }
        listView.setVisibility(View.GONE);
    }

    private void showListView() {
        if (emptyContainer != null) {
            this.emptyContainer.setVisibility(View.GONE);
        }
        this.listView.setVisibility(View.VISIBLE);
        if (firstShow && ContactUnreadCounter.getInstance().getUnreadCount() > 0) {
            firstShow = false;
            requestNotificationPermission();
        }
    }

    private void requestNotificationPermission() {
        if (!SwitchManager.isSwitch16On()) return;
        if (PermissionChecker.isNotificationEnabled(activity)) return;
        PermissionChecker.requestNotificationPermission(activity);
    }

    // 合并沟通中按钮的显示与隐藏
    @Override
    public void onTopChanged(boolean isShow) {
        combineView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    // 展开置顶的联系人
    @Override
    public void onExpandOrCombineTopContactClickListener() {
        boolean isCombine = ContactListManager.getInstance().isExpanded();
        ContactListManager.getInstance().toggleExpanded();
        refreshContacts();
        if (isCombine) {
            listView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageController.release();
        activity.unregisterReceiver(contactReceiver);
        TransferManager.getInstance().getContactTransfer().unregister(this);
        adapter = null;
        expandHeader = null;
        emptyContainer = null;
        findJobButton = null;
        emptyTipView = null;
    }

    private void stopRefresh() {
        listView.stopRefreshDelayed();
    }

    @Override
    public void onRefresh() {
        refreshHelper.syncMessageRead(getContext(), this::stopRefresh);
    }

    public void scrollAndRefresh() {
        listView.scrollToPosition(0);
        listView.startRefreshDelayed();
    }
}
