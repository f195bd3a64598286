/*
 * Hosts the quick-reply list together with buttons to add and manage entries. Each constructor
 * inflates the layout and fills a ChatCommonAdapter from UserManager's stored quick-reply list.
 * reload repeats that read with the same adapter, so the rows reflect edits made on the edit or
 * manager screens once the caller invokes it.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;

public class ChatCommonListView extends LinearLayout {

    private RecyclerView recyclerView;
    private ChatCommonAdapter adapter;

    public ChatCommonListView(Context context) {
        super(context);
        initialize(context);
    }

    public ChatCommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public ChatCommonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public void setOnItemClickCallBack(ChatCommonRecycleView.OnSelectQuickReplyListener listener) {
        // Every constructor builds the adapter before returning, so after construction this call
        // always forwards the listener.
        if (adapter != null) adapter.setOnItemClickListener(listener);
    }

    private void initialize(Context context) {
        initViews(context);
        loadAdapterData();
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_common_new, null);
        addView(view, new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        view.findViewById(R.id.add_commom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused once the stored list holds 15 or more entries; a toast is
                // shown instead of opening the editor.
                if (LList.getCount(UserManager.getQuickReplyList()) >= 15) {
                    T.ss("您的常用语回复已达15条上限");
                    return;
                }
                ChatCommonEditActivity.start(getContext(), null);
            }
        });
        view.findViewById(R.id.mManageCommon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is saved before the manager screen is opened.
                AnalyticsTracker.create().setAction("quick-reply-manage").save();
                ChatCommonManagerActivity.start(getContext());
            }
        });
    }

    private void loadAdapterData() {
        // The adapter is created and attached only on the first call; later calls just replace its
        // items.
        if (adapter == null) {
            adapter = new ChatCommonAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(UserManager.getQuickReplyList());
    }

    /**
     * Re-reads the stored list into the existing adapter; if the list comes back null, setItems
     * ignores it and the old rows remain.
     */
    public void reload() {
        loadAdapterData();
    }
}
