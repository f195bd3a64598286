/*
 * Shows hello contacts in an expandable pull-to-refresh list, split into a top group and a non-top
 * group taken from StrangerBottomBinder. refreshAdapter creates or updates the adapter, expands
 * all groups, shows a footer only above 15 contacts, and swaps in an empty view when there are
 * none. The TabPage callbacks provide a tab header view, its selected styling and its unread dot.
 * When the page is shown it jumps to the next unread contact. Pull-to-refresh syncs read state and
 * then stops the spinner.
 */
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
import com.mitera.bradelia.module.main.fragment.contacts.UnreadContactNavigator;
import com.mitera.bradelia.module.main.fragment.contacts.MessageReadSyncer;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.StrangerBottomBinder;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.NewContactItemProvider;
import com.mitera.bradelia.module.main.fragment.contacts.geek.view.GeekTabContactManagerLayout;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.listview.EmptyLayout;
import com.mitera.bradelia.views.listview.F2SwipeRefreshListView;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class HelloContactLayout extends LinearLayout implements GeekTabContactManagerLayout.TabPage, SwipeRefreshListView.OnPullRefreshListener {
    private F2SwipeRefreshListView listView;
    private EmptyLayout emptyLayout;
    private ContactListAdapter adapter;
    private View footView;

    private final MessageReadSyncer contactDataHolder = new MessageReadSyncer();
    private UnreadContactNavigator contactPresenter;

    private MTextView tabNameView;
    private View nonReadView;


    public HelloContactLayout(Context context) {
        super(context);
        init(context);
    }

    public HelloContactLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HelloContactLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Data is loaded right at construction, so the list is filled before the page is first shown.
     */
    private void init(Context context) {
        initViews(context);
        refreshAdapter();
    }

    private void initViews(Context context) {
        // The layout is inflated without a parent and then attached to this LinearLayout with
        // addView.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_geek_hello_contact, null);
        listView = view.findViewById(R.id.contact_tab_list);
        listView.setGroupIndicator(null);
        listView.setCombineOrExpandListener(null);
        listView.setOnPullRefreshListener(this);

        emptyLayout = view.findViewById(R.id.mEmptyView);
        emptyLayout.setText("暂无新招呼会话");
        addView(view);
    }

    public void resetList() {
        listView.scrollToPosition(0);
        listView.startRefreshDelayed();
    }

    private void stopRefresh() {
        listView.stopRefreshDelayed();
    }

    @Override
    public void onRefresh() {
        // stopRefresh is passed as the callback, so the spinner stops only once the read sync
        // reports back.
        contactDataHolder.syncMessageRead(getContext(), this::stopRefresh);
    }

    private StrangerBottomBinder helloContact;

    /**
     * Created lazily with its expand listener attached. The first refreshAdapter call during init
     * creates it, so toggleExpandTopContact can use the field directly.
     */
    private StrangerBottomBinder getHelloContact() {
        if (helloContact == null) {
            helloContact = new StrangerBottomBinder(getContext());
            helloContact.setOnExpandTopContactListener(this::toggleExpandTopContact);
        }
        return helloContact;
    }

    private void toggleExpandTopContact() {
        // Flipping expanded changes which top contacts getTopContacts returns. The list is then
        // reloaded and scrolled back to the top.
        helloContact.expanded = !helloContact.expanded;
        refreshAdapter();
        listView.scrollToPosition(0);
    }

    private View getFootView() {
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.view_contact_foot, null);
        ((MTextView) footView.findViewById(R.id.tv_foot)).setText(ContactConfigManager.getInstance().getFootText());
        return footView;
    }

    private void refreshAdapter() {
        List<ContactBean> contacts = StrangerBottomBinder.getTopContacts(getHelloContact().expanded);
        List<ContactBean> nonContacts = StrangerBottomBinder.getNonTopContacts();
        // The first call creates the adapter and the footer; later calls only swap the lists and
        // notify. footView is assigned only in the first branch, which always runs before the
        // footer visibility is set.
        if (adapter == null) {
            NewContactItemProvider provider = new NewContactItemProvider(getContext());
            provider.setKeyword("2");
            adapter = new ContactListAdapter((Activity) getContext(), contacts, nonContacts, provider);
            adapter.setChildClickListener(getHelloContact());
            footView = getFootView();
            listView.addFooter(footView);
            listView.setAdapter(adapter);
            listView.setOnPullRefreshListener(this);
        } else {
            adapter.setContacts(contacts, nonContacts);
            adapter.notifyDataSetChanged();
        }
        // Every group is expanded after each refresh, so no group is left collapsed by a data
        // change.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // The footer text counts both lists together: 10 top plus 6 others is 16, so it shows; a
        // total of exactly 15 hides it.
        footView.findViewById(R.id.tv_foot).setVisibility(LList.getCount(contacts) + LList.getCount(nonContacts) > 15 ? VISIBLE : GONE);

        updateEmptyState(contacts, nonContacts);
    }

    private void updateEmptyState(List<ContactBean> contacts, List<ContactBean> nonContacts) {
        boolean emptyContacts = LList.getCount(contacts) + LList.getCount(nonContacts) == 0;
        if (emptyContacts) {
            emptyLayout.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            emptyLayout.setVisibility(GONE);
            listView.setVisibility(VISIBLE);
        }
    }

    @Override
    public View getTabView() {
        // A new header view is inflated on each call and the fields point at the latest one. Until
        // this runs, setTabSelected and refreshData do nothing.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_geek_tab_item, null);
        tabNameView = item.findViewById(R.id.mTabName);
        nonReadView = item.findViewById(R.id.mNonRead);
        tabNameView.setText("");
        return item;
    }

    @Override
    public void setTabSelected(boolean isSelect) {
        if (tabNameView != null) {
            if (isSelect) {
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
        if (nonReadView != null)
            nonReadView.setVisibility(StrangerBottomBinder.hasUnreadContacts() ? VISIBLE : GONE);
    }

    @Override
    public void onShown() {
        if (adapter == null) {
            return;
        }
        // The navigator is created once, with a listener that selects the target child in the
        // list. Each show gives it the current lists, using the current expanded state, and moves
        // to the next unread contact.
        if (contactPresenter == null) {
            contactPresenter = new UnreadContactNavigator();
            contactPresenter.setListener(this::expandChild);
        }
        List<ContactBean> contacts = StrangerBottomBinder.getTopContacts(getHelloContact().expanded);
        List<ContactBean> nonContacts = StrangerBottomBinder.getNonTopContacts();
        contactPresenter.setContacts(contacts);
        contactPresenter.setExtraContacts(nonContacts);
        contactPresenter.selectNextUnread();
    }

    private void expandChild(int groupPosition, int childPosition) {
        listView.selectChild(groupPosition, childPosition, true);
    }

    @Override
    public void onTabSelected() {
        // Selecting this tab rebuilds the list from the current contact data.
        refreshAdapter();
    }
}
