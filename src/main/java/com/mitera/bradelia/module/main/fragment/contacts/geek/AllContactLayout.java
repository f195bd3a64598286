package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactConfigManager;
import com.mitera.bradelia.module.contacts.service.transfer.ContactObserver;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.MessageReadSyncer;
import com.mitera.bradelia.module.main.fragment.contacts.UnreadContactNavigator;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.ContactItemProvider;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.TopContactBottomBinder;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabContactManagerLayout;
import com.mitera.bradelia.module.main.fragment.manager.ContactListManager;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class AllContactLayout extends LinearLayout implements ContactObserver, GeekTabContactManagerLayout.TabPage, SwipeRefreshListView.OnPullRefreshListener {
    private F2SwipeRefreshListView listView;
    private LinearLayout emptyView;
    private ContactListAdapter adapter;
    private MTextView tabNameView;
    private TopContactBottomBinder watchMoreView;
    private UnreadContactNavigator dataLoader;
    private View footView;
    private final MessageReadSyncer refreshHelper = new MessageReadSyncer();

    public AllContactLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        bindViews(context);
        reloadContacts();
    }

    public AllContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AllContactLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void bindViews(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_geek_all_contact, null);
        listView = contentView.findViewById(R.id.contact_tab_list);
        listView.setGroupIndicator(null);
        listView.setCombineOrExpandListener(null);
        listView.setOnPullRefreshListener(this);

        emptyView = contentView.findViewById(R.id.mEmptyView);
        contentView.findViewById(R.id.btn_goto).setOnClickListener(this::onGoToFindClick);
        addView(contentView);
    }

    private void onGoToFindClick(View view) {
        openFindJob();
    }

    public void scrollAndRefresh() {
        listView.scrollToPosition(0);
        listView.startRefreshDelayed();
    }

    private void stopRefresh() {
        listView.stopRefreshDelayed();
    }

    @Override
    public void onRefresh() {
        refreshHelper.syncMessageRead(getContext(), this::stopRefresh);
    }

    private void openFindJob() {
        Intent intent = new Intent(AppConstants.RECEIVER_CHANGE_MAIN_SELECT_INDEX_ACTION);
        intent.putExtra(AppConstants.DATA_INT, 0);
        BroadcastUtils.sendBroadcast(getContext(), intent);
    }

    private TopContactBottomBinder getWatchMore() {
        if (watchMoreView == null) {
            watchMoreView = new TopContactBottomBinder(getContext());
            watchMoreView.setTopContactListener(this::onWatchMoreClicked);
        }
        return watchMoreView;
    }

    private void onWatchMoreClicked() {
        ContactListManager.getInstance().toggleExpanded();
        reloadContacts();
        listView.scrollToPosition(0);
    }

    private View getFootView() {
        if (footView == null) {
            footView = LayoutInflater.from(getContext()).inflate(R.layout.view_contact_foot, null);
            MTextView textFoot = footView.findViewById(R.id.tv_foot);
            textFoot.setText(ContactConfigManager.getInstance().getFootText());
        }
        return footView;
    }

    private void reloadContacts() {
        ContactListManager manager = ContactListManager.getInstance();
        List<ContactBean> contacts = manager.getContacts();
        List<ContactBean> extraContacts = manager.getFilteredContacts();
        if (adapter == null) {
            ContactItemProvider itemProvider = new ContactItemProvider(getContext());
            itemProvider.setKeyword("1");
            adapter = new ContactListAdapter((Activity) getContext(), contacts, extraContacts, itemProvider);
            adapter.setChildClickListener(getWatchMore());
            listView.addFooter(getFootView());
            listView.setAdapter(adapter);
            listView.setOnPullRefreshListener(this);
        } else {
            adapter.setContacts(contacts, extraContacts);
            adapter.notifyDataSetChanged();
        }

        for (int index = 0; index < adapter.getGroupCount(); index++) {
            listView.expandGroup(index);
        }
        getFootView().findViewById(R.id.tv_foot).setVisibility(LList.getCount(contacts) + LList.getCount(extraContacts) <= 15 ? GONE : VISIBLE); // >15后，才提示
        updateEmptyState(contacts, extraContacts);
    }

    private void updateEmptyState(List<ContactBean> contacts, List<ContactBean> extraContacts) {
        boolean isEmpty = LList.getCount(contacts) + LList.getCount(extraContacts) == 0;
        if (isEmpty) {
            emptyView.setVisibility(VISIBLE);
            listView.setVisibility(GONE);

        } else {
            emptyView.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onLastMessageStatusChanged() {
        reloadContacts();
    }

    @Override
    public View getTabView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_tab_item, null);
        tabNameView = view.findViewById(R.id.mTabName);
        tabNameView.setText("全部");
        return view;
    }

    @Override
    public void setTabSelected(boolean isSelected) {
        if (tabNameView != null) {
            if (isSelected) {
                tabNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c6));
                tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabNameView.getPaint().setFakeBoldText(true);
            } else {
                tabNameView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_c2));
                tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabNameView.getPaint().setFakeBoldText(false);
            }
        }
    }

    @Override
    public void onShown() {
        if (adapter == null) return;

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

    @Override
    public void refreshData() {

    }

    @Override
    public void onTabSelected() {
        reloadContacts();
    }
}
