/*
 * Lists the contacts from ContactManager that pass a filter, sorted by last chat, and opens a chat
 * when a row is tapped. By default the filter keeps contacts with isReject set. Subclasses change
 * the list by overriding accept and getTitleText, which loadData and initView call. loadData
 * builds the adapter on its first run and later swaps in new data. It also toggles between the
 * list and an empty view that is inflated only when first needed.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.module.contacts.adapter.ContactAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 标记为不合适的联系人列表, 点击进入聊天
 */
public class UnfitActivity extends BaseOtherContactActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private ContactAdapter adapter;
    private View emptyView;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, UnfitActivity.class));
    }

    /**
     * 列表里要显示的联系人
     */
    protected boolean accept(ContactBean contact) {
        return contact.isReject;
    }

    /**
     * Overridden together with accept by subclasses such as RecentContactActivity; initView reads
     * it once to set the title.
     */
    protected String getTitleText() {
        return "不合适的联系人";
    }

    @Override
    protected boolean checkIntent(Intent intent) {
        // Accepts any launch Intent, since this screen reads no extras.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_top_contact;
    }

    @Override
    protected void initView() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener(backClickListener);
        titleView.setTitle(getTitleText());
        listView = findViewById(R.id.lv_list);
    }

    @Override
    protected void loadData() {
        List<ContactBean> contacts = new ArrayList<>();
        for (ContactBean contact : ContactManager.getInstance().getContacts(false)) {
            if (accept(contact)) {
                contacts.add(contact);
            }
        }
        ContactSorter.sortByLastChat(contacts);
        // The first call creates the adapter and wires the click handler. Later calls reuse it, so
        // the ListView keeps its adapter and only refreshes its rows.
        if (adapter == null) {
            adapter = new ContactAdapter(this, contacts, 0);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        } else {
            adapter.setData(contacts);
            adapter.notifyDataSetChanged();
        }
        boolean empty = contacts.isEmpty();
        // A ViewStub can be inflated only once and then leaves the hierarchy. The inflated view is
        // therefore kept in emptyView, and the stub is looked up only the first time the list is
        // empty.
        if (empty && emptyView == null) {
            emptyView = ((ViewStub) findViewById(R.id.vs_none_data)).inflate();
        }
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // If the list has never been empty, the stub stays uninflated and emptyView stays null, so
        // there is nothing to hide.
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactBean contact = LList.getElement(adapter.getData(), position);
        if (contact != null) {
            ChatBaseActivity.ChatBuilder.with(this)
                    .friendId(contact.friendId)
                    .jobId(contact.jobId)
                    .securityId(contact.securityId)
                    .expectId(contact.jobIntentId)
                    .setFriendSourceFlag(contact.friendSource == 1)
                    .start();
        }
    }
}
