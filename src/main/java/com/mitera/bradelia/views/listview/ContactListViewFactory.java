/*
 * Builds the decoration views around the contacts list. The search header, greeting banner and
 * footer are each inflated on first request and then reused for the life of the factory. The
 * filter row is made anew on each call by the shared F2HeaderHelper. After the list counts change,
 * updateVisibility shows or hides the footer text and the search bar, then asks the filter row and
 * greeting banner to refresh; it builds any cached view that does not exist yet.
 */
package com.mitera.bradelia.views.listview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactConfigManager;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.fragment.contacts.ContactSearchActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

public class ContactListViewFactory {
    /**
     * Held for the factory's lifetime and passed to every inflation, child view and activity
     * launch.
     */
    private Context context;
    private View searchHeader;
    private YesterdayGreetingManagerLayout greetingManagerLayout;
    private View footView;

    public ContactListViewFactory(Context context) {
        this.context = context;
    }

    public View getSearchHeader() {
        if (searchHeader == null) {
            searchHeader = createSearchHeader();
        }
        return searchHeader;
    }

    private View createSearchHeader() {

        // The role is read when the header is created to pick the layout and hint. Because the
        // header is cached, a later role change does not swap it.
        View view = UserManager.isBoss() ?
                LayoutInflater.from(context).inflate(R.layout.view_contact_search_boss, null) :
                LayoutInflater.from(context).inflate(R.layout.view_contact_search, null);
        MTextView hintView = view.findViewById(R.id.tv_hint);
        hintView.setText(UserManager.isBoss() ? "搜索联系人" : "通过姓名或公司名搜索联系人");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts are taken at click time: p gets the size of the sorted list, and p2 the
                // number of non-null entries with at least one unread message. For example, 20
                // contacts with 3 unread chats log p=20 and p2=3.
                List<ContactBean> contactBeans = ContactManager.getInstance().getSortedContacts();
                int count = LList.getCount(contactBeans);
                int unreadCount = 0;
                for (ContactBean bean : contactBeans) {
                    if (bean == null) continue;
                    if (bean.noneReadCount > 0) {
                        unreadCount++;
                    }
                }
                AnalyticsTracker.create().setAction("f2-search-click")
                        .put("p", String.valueOf(count))
                        .put("p2", String.valueOf(unreadCount))
                        .save();

                // Both roles open the same search screen; they differ only in the launch
                // animation.
                if (UserManager.isBoss()) {
                    Intent intent = new Intent(context, ContactSearchActivity.class);
                    ActivityUtils.startActivityWithAnim(context, intent, ActivityUtils.ANIM_ALPHA_FAST);
                } else {
                    Intent intent = new Intent(context, ContactSearchActivity.class);
                    ActivityUtils.startActivityWithAnim(context, intent, ActivityUtils.ANIM_EXTEND);
                }
            }
        });

        return view;
    }

    public YesterdayGreetingManagerLayout getGreetingManagerLayout() {
        if (greetingManagerLayout == null) {
            greetingManagerLayout = new YesterdayGreetingManagerLayout(context);
        }
        return greetingManagerLayout;
    }

    public View createFilterLayout() {
        // Each call yields a new row, and the helper then directs its refreshes at that row's
        // views.
        return F2HeaderHelper.getInstance().createLayout(context);
    }

    public View getFootView() {
        if (footView == null) {
            // The footer text is read only when the footer is first inflated, so later config
            // changes do not reach a cached footer.
            footView = LayoutInflater.from(context).inflate(R.layout.view_contact_foot, null);
            MTextView tvFoot = footView.findViewById(R.id.tv_foot);
            tvFoot.setText(ContactConfigManager.getInstance().getFootText());
        }
        return footView;
    }

    /**
     * Footer text shows only above 15 rows in total: 6 quick-handle plus 10 normal is 16 and shows
     * it, while 15 hides it. The search bar depends on the normal count alone and hides below 10,
     * so 9 hides it and 10 shows it.
     */
    public void updateVisibility(int quickHandleCount, int normalTotalCount) {
        getFootView().findViewById(R.id.tv_foot).setVisibility(
                normalTotalCount + quickHandleCount > 15 ? View.VISIBLE : View.GONE);
        getSearchHeader().findViewById(R.id.ll_head_search).setVisibility(
                normalTotalCount < 10 ? View.GONE : View.VISIBLE);
        F2HeaderHelper.getInstance().refreshViews();
        getGreetingManagerLayout().refreshViews();
    }
}
