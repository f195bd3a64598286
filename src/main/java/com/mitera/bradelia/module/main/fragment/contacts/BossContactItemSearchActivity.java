/*
 * Lists the local contacts that match a server-side search and opens a chat when one is tapped.
 * The title, source and filter type come from the launching intent. The title and filter type are
 * sent with the search request, and the title also labels the screen. The server returns friend
 * ids, which only decide which local contacts are kept; the order comes from the local contact
 * list sorted by last chat. `onCreate` must read the extras and bind the views before the request
 * starts, because both the request and its callback use those fields.
 */
package com.mitera.bradelia.module.main.fragment.contacts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.main.fragment.contacts.adapter.ContactSearchAdapter;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.BossSearchGeekRequest;
import net.bradelia.api.BossSearchGeekResponse;
import net.bradelia.base.ApiRequestCallback;

public class BossContactItemSearchActivity extends BaseActivity {
    private String title;
    private String source;
    /**
     * Defaults to 0 when the intent carries no value.
     */
    private long filterType;
    private ListView listView;
    private TextView emptyView;
    
    /**
     * Opens the chat for the tapped contact, then records an analytics event with the filter type,
     * the source, the title (only when the filter type is 9) and the friend id.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ContactBean item = (ContactBean) parent.getItemAtPosition(position);
            if (item == null) return;
            ChatBaseActivity.ChatBuilder.with(BossContactItemSearchActivity.this)
                    .friendId(item.friendId)
                    .jobId(item.jobId)
                    .securityId(item.securityId)
                    .expectId(item.jobIntentId)
                    .setFriendSourceFlag(item.friendSource == 1)
                    .start();
            AnalyticsTracker.create()
                    .setAction("f2-search-click-detail")
                    .setSecId(item.securityId)
                    .put("", String.valueOf(filterType))
                    .put("", source)
                    .put("", filterType==9 ? title: "")
                    .put("", String.valueOf(item.friendId))
                    .save();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_contact_item_search);
        readIntentExtras();
        initViews();
        loadSearchResults();
    }

    /**
     * `title` and `source` stay null if the intent lacks those extras, and `title` is then shown
     * and sent as is.
     */
    private void readIntentExtras() {
        title = getIntent().getStringExtra(AppConstants.DATA_STRING);
        source = getIntent().getStringExtra(AppConstants.DATA_STRING2);
        filterType = getIntent().getLongExtra(AppConstants.DATA_LONG, 0);
    }

    private void initViews() {
        AppTitleView appTitleView = (AppTitleView) this.findViewById(R.id.title_view);
        appTitleView.setTitle(title);
        appTitleView.setBackClickListener();

        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListener);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    private void loadSearchResults() {
        BossSearchGeekRequest request = new BossSearchGeekRequest(new ApiRequestCallback<BossSearchGeekResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in `onComplete`.
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<BossSearchGeekResponse> result) {
                List<Long> friendIdList = result.value.friendIdList;
                List<ContactBean> contactList = new ArrayList<>();
                // A null or empty id list skips the matching, so an empty list is shown together
                // with the empty view.
                if (LList.getCount(friendIdList) > 0) {
                    List<ContactBean> sortedContacts = ContactManager.getInstance().getSortedContacts();
                    // Matches are collected in this sorted order, so the list follows last chat
                    // time, not the server's order. Ids with no local contact are dropped.
                    ContactSorter.sortByLastChat(sortedContacts);
                    Iterator iterator = sortedContacts.iterator();
                    while (iterator.hasNext()) {
                        ContactBean contact = (ContactBean) iterator.next();
                        if (friendIdList.contains(contact.friendId)) {
                            contactList.add(contact);
                        }
                    }
                }
                showResults(contactList);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure only a toast is shown. The list keeps whatever adapter it had, and
                // `showResults` is not called.
                T.ss(error.getErrorReason());
            }
        });
        request.filterType = filterType;
        // The screen title travels to the server as the request's extra text.
        request.extra = title;
        HttpLauncher.execute(request);
    }

    private void showResults(List<ContactBean> contactList) {
        // A fresh adapter is built for every result set rather than updating an existing one.
        ContactSearchAdapter adapter = new ContactSearchAdapter();
        adapter.setData(contactList);
        listView.setAdapter(adapter);
        // The empty view is visible exactly when no contact matched.
        emptyView.setVisibility(LList.getCount(contactList) > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean isNavBarEnabled() {
        return true;
    }

}
