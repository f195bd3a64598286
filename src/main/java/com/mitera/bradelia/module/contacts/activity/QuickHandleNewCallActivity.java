/*
 * Shows quick-handle contacts as chat cards in a vertical RecyclerView, fetches more when the list
 * is scrolled to its end, and opens that contact's chat when a card is tapped. onCreate starts the
 * PagedContactLoader. The scroll listener then calls showCurrentPage on it, and the loader's
 * listener appends each delivered batch to NewCallCardAdapter. The loading flag is shared by these
 * paths so only one request runs at a time. It is set before each request and cleared on both
 * success and failure.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.contacts.adapter.NewCallCardAdapter;
import com.mitera.bradelia.module.contacts.entity.QuickHandleNewCallBean;
import com.mitera.bradelia.module.contacts.quickhandle.PagedContactLoader;
import com.mitera.bradelia.views.AppTitleView;

import java.util.List;

/**
 * Boss 的新招呼：可快速处理的联系人每页十个换成牛人卡片（含最近的聊天），点卡片进聊天，滑到底取下一页
 */
public class QuickHandleNewCallActivity extends BaseActivity {

    private NewCallCardAdapter adapter;
    private final PagedContactLoader.QuickHandleNewCallLoader loader = new PagedContactLoader.QuickHandleNewCallLoader();
    /**
     * True while a loader request is running. It is set before startLoad and showCurrentPage and
     * cleared in onLoaded and onFailure, so after a failed request the next scroll can try again.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_handle_new_call);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.quick_handle_new_call_title);
        titleView.setBackClickListener();
        RecyclerView recyclerView = findViewById(R.id.rv_new_call);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewCallCardAdapter((bean, position) -> openChat(bean.contactBean));
        adapter.setActivity(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Fires once the last visible position reaches the final adapter index; with 10
                // items that is position 9 or later. With an empty adapter both sides are -1, so
                // the check passes.
                if (!loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    loader.showCurrentPage();
                }
            }
        });
        loader.setListener(new PagedContactLoader.PagedLoadListener<QuickHandleNewCallBean>() {
            @Override
            public void onFailure(HttpError httpError) {
                loading = false;
            }

            @Override
            public boolean shouldHandle(List<ContactBean> contacts) {
                return true;
            }

            @Override
            public void onLoaded(List<QuickHandleNewCallBean> items) {
                loading = false;
                adapter.addItems(items);
            }
        });
        // Set before the first load so that a scroll event during it does not start a second
        // request.
        loading = true;
        loader.startLoad();
    }

    private void openChat(ContactBean contact) {
        // A card without a contact does nothing.
        if (contact == null) return;
        ChatBaseActivity.ChatLaunchBuilder.builder(this)
                .friendId(contact.friendId)
                .jobId(contact.jobId)
                .setFriendSourceFlag(contact.friendSource == 1)
                .securityId(contact.securityId)
                .expectId(contact.jobIntentId)
                .start();
    }
}
