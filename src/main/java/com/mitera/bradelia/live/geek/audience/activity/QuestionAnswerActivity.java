/*
 * Pages through a live room's Q&A list. load() sends a request whose cursor is the qaId of the
 * last item held, or 0 for the first page. It appends the returned items and keeps hasMore from
 * the response. A scroll listener calls load() whenever the list can no longer scroll down. The
 * loading and hasMore flags turn repeat calls into no-ops while a request is out or after the last
 * page.
 */
package com.mitera.bradelia.live.geek.audience.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.adapter.PreviewQuestionAnswerListAdapter;
import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;
import com.mitera.bradelia.live.net.request.GeekQuestionAnswerPagingRequest;
import com.mitera.bradelia.live.net.response.GeekQuestionAnswerResponse;
import com.mitera.bradelia.views.AppTitleView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间的全部问答：滑到底时接着最后一条往后取
 */
public class QuestionAnswerActivity extends BaseActivity2 {

    /**
     * Every page received so far, in arrival order. The adapter is handed this whole list after
     * each page.
     */
    private final List<QuestionAnswerBean> items = new ArrayList<>();
    private PreviewQuestionAnswerListAdapter adapter;
    private String liveRecordId;
    /**
     * Starts true so the first load runs. It becomes false when a response is null or reports no
     * more.
     */
    private boolean hasMore = true;
    /**
     * Stops duplicate requests, since onScrolled fires many times while the list sits at the
     * bottom.
     */
    private boolean loading;

    public static void start(Context context, String liveRecordId) {
        start(context, liveRecordId, QuestionAnswerActivity.class);
    }

    /**
     * Protected so a subclass can open its own page class with the same extra key.
     */
    protected static void start(Context context, String liveRecordId, Class<? extends QuestionAnswerActivity> page) {
        Intent intent = new Intent(context, page);
        intent.putExtra("live_record_id", liveRecordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LiveResources.LayoutRes.live_activity_qa_list);
        AppTitleView titleView = findViewById(LiveResources.IdRes.appTitleView);
        titleView.applyDefaultStyle();
        titleView.setTitle("问答");
        liveRecordId = getIntent().getStringExtra("live_record_id");
        RecyclerView list = findViewById(LiveResources.IdRes.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PreviewQuestionAnswerListAdapter(this);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Direction 1 is downward, so false means the end of the list is on screen.
                if (!recyclerView.canScrollVertically(1)) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        GeekQuestionAnswerPagingRequest request = new GeekQuestionAnswerPagingRequest(new ApiRequestCallback<GeekQuestionAnswerResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekQuestionAnswerResponse> extras) {
                GeekQuestionAnswerResponse response = extras.value;
                if (response != null && response.data != null) {
                    items.addAll(response.data);
                    adapter.setData(items);
                }
                // A null response counts as the end, so no further pages are requested.
                hasMore = response != null && response.hasMore;
            }

            @Override
            public void onComplete() {
                // The only place loading is reset, which lets the next bottom scroll fetch again.
                loading = false;
            }

            @Override
            public void onFailed(HttpError error) {
                // Only shows the error reason; items and hasMore are left as they were.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        request.liveRecordId = liveRecordId;
        // If the last item held has qaId 57, the request sends 57 as its cursor.
        request.qaId = items.isEmpty() ? 0 : items.get(items.size() - 1).qaId;
        HttpLauncher.execute(request);
    }
}
