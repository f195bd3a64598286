package com.mitera.bradelia.module.main.fragment.contacts.geek;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactConfigManager;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.mitera.bradelia.module.main.fragment.contacts.MessageReadSyncer;
import com.mitera.bradelia.module.main.fragment.contacts.UnreadContactNavigator;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.NewContactItemProvider;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.TopContactBottomBinder;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabContactManagerLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.EmptyLayout;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ContactingLayout extends LinearLayout implements GeekTabContactManagerLayout.TabPage, SwipeRefreshListView.OnPullRefreshListener {
    private F2SwipeRefreshListView listView;
    private EmptyLayout emptyView;
    private ContactListAdapter adapter;
    private View nonReadView;
    private MTextView tabNameView;
    private TopContactBottomBinder watchMoreView;
    private UnreadContactNavigator dataLoader;
    private View footView;
    private final MessageReadSyncer refreshHelper = new MessageReadSyncer();

    public ContactingLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public ContactingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ContactingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_geek_contactting, null);
        addView(contentView);

        bindViews(contentView);
        reloadContacts();
    }

    private void bindViews(View contentView) {
        listView = (F2SwipeRefreshListView) contentView.findViewById(R.id.contact_tab_list);
        listView.setGroupIndicator(null);
        listView.setCombineOrExpandListener(null);
        listView.setOnPullRefreshListener(this);

        emptyView = contentView.findViewById(R.id.mEmptyView);
        emptyView.setText("暂无进行中的会话");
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

    private TopContactBottomBinder getWatchMore() {
        if (watchMoreView == null) {
            watchMoreView = new TopContactBottomBinder(getContext());
            watchMoreView.setTopContactListener(this::toggleOnlyShow);
        }
        return watchMoreView;
    }

    private void toggleOnlyShow() {
        watchMoreView.expanded = !watchMoreView.expanded;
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
        List<ContactBean> ttlControls = TopContactBottomBinder.getTopContacts(getWatchMore().expanded);
        List<ContactBean> extras = TopContactBottomBinder.getNonTopContacts();
        if (adapter == null) {
            NewContactItemProvider itemProvider = new NewContactItemProvider(getContext());
            itemProvider.setKeyword("3");
            adapter = new ContactListAdapter((Activity) getContext(), ttlControls, extras, itemProvider);
            adapter.setChildClickListener(getWatchMore());
            listView.addFooter(getFootView());
            listView.setAdapter(adapter);
            listView.setOnPullRefreshListener(this);
        } else {
            adapter.setContacts(ttlControls, extras);
            adapter.notifyDataSetChanged();
        }

        for (int index = 0; index < adapter.getGroupCount(); index++) {
            listView.expandGroup(index);
        }
        getFootView().findViewById(R.id.tv_foot).setVisibility(LList.getCount(ttlControls) + LList.getCount(extras) <= 15 ? GONE : VISIBLE); // >15后，才提示
        updateEmptyState(ttlControls, extras);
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
    public View getTabView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_tab_item, null);
        tabNameView = view.findViewById(R.id.mTabName);
        nonReadView = view.findViewById(R.id.mNonRead);
        tabNameView.setText("沟通中");
        nonReadView.setVisibility(GONE);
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
    public void refreshData() {
        if (nonReadView != null) {
            nonReadView.setVisibility(TopContactBottomBinder.hasStageTwoUnread() ? VISIBLE : GONE);
        }
    }

    @Override
    public void onShown() {
        if (adapter == null) return;

        if (dataLoader == null) {
            dataLoader = new UnreadContactNavigator();
            dataLoader.setListener(this::scrollToPosition);
        }
        List<ContactBean> ttlControls = TopContactBottomBinder.getTopContacts(getWatchMore().expanded);
        List<ContactBean> extras = TopContactBottomBinder.getNonTopContacts();
        dataLoader.setContacts(ttlControls);
        dataLoader.setExtraContacts(extras);
        dataLoader.selectNextUnread();
    }

    private void scrollToPosition(int groupPosition, int childPosition) {
        listView.selectChild(groupPosition, childPosition, true);
    }

    @Override
    public void onTabSelected() {
        reloadContacts();
    }
}
