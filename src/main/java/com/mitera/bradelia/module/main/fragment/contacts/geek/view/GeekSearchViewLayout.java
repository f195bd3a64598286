/*
 * A search bar for the contacts screen that shows a fixed hint and, when tapped, logs how many
 * contacts exist and how many have unread messages, then opens ContactSearchActivity with a
 * transition animation.
 */
package com.mitera.bradelia.module.main.fragment.contacts.geek.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.main.fragment.contacts.ContactSearchActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import java.util.List;

/**
 * 搜索的布局
 */


public class GeekSearchViewLayout extends LinearLayout {

    public GeekSearchViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public GeekSearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GeekSearchViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflating with a null root drops the layout's own root parameters, so the next line sets
        // full width and content height.
        View view = LayoutInflater.from(context).inflate(R.layout.view_contact_search, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        MTextView mTvHint = (MTextView) view.findViewById(R.id.tv_hint);
        mTvHint.setText("通过姓名或公司名搜索联系人");
        // The listener sits on the whole inflated bar, so a tap anywhere on it starts the search,
        // not just a tap on the hint text.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContactBean> contactBeens = ContactManager.getInstance().getSortedContacts();
                int total = LList.getCount(contactBeens);
                int unread = 0;
                // This counts contacts, not messages: a contact with noneReadCount 3 adds 1 to
                // unread, and null entries are skipped.
                for (ContactBean bean : contactBeens) {
                    if (bean != null && bean.noneReadCount > 0) {
                        unread++;
                    }
                }
                // Both counts are sent as strings, with p holding the total and p2 the number of
                // contacts that have unread messages.
                AnalyticsTracker.create().setAction("f2-search-click")
                        .put("p", String.valueOf(total))
                        .put("p2", String.valueOf(unread))
                        .save();
                Intent intent = new Intent(context, ContactSearchActivity.class);
                ActivityUtils.startActivityWithAnim(GeekSearchViewLayout.this.getContext(), intent, 3);
            }
        });

    }
}
