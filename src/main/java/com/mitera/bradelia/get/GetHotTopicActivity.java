/*
 * Shows a pull-to-refresh list of hot topics. Each refresh fetches the list with
 * GetHotTopicRequest, refills the adapter's backing list in place and appends one placeholder row.
 * The response's lid is passed to the adapter and kept for a return event sent when the screen is
 * destroyed, after pending exposes are flushed.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.get.adapter.GetHotTopicAdapter;
import com.mitera.bradelia.get.adapter.model.GetHotTbean;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.request.GetHotTopicRequest;
import com.mitera.bradelia.get.net.request.GetHotTopicResponse;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.views.MTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetHotTopicActivity extends BaseActivity2 {

    private Toolbar toolbar;
    private ImageView backView;
    private MTextView titleView;
    private ImageView moreView;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GetHotTopicAdapter adapter;
    /**
     * Passed to the adapter at construction and afterwards only cleared and refilled, never
     * reassigned.
     */
    private ArrayList<GetHotTbean> topics;
    private int page = 1;
    public int listType = 0;
    /**
     * Id from the latest successful response. It stays null until one arrives, in which case the
     * return event in onDestroy carries null as p4.
     */
    private String lid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_hot_topic);

        toolbar = findViewById(GetResources.IdRes.hottopic_toolbar);
        backView = findViewById(GetResources.IdRes.hottopic_iv_back);
        titleView = findViewById(GetResources.IdRes.hottopic_mTitle);
        moreView = findViewById(GetResources.IdRes.hottopic_iv_more);
        refreshLayout = findViewById(GetResources.IdRes.hottopic_refresh);
        recyclerView = findViewById(GetResources.IdRes.hottopic_rv);

        topics = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GetHotTopicAdapter(this, topics, listType);
        recyclerView.setAdapter(adapter);

        backView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.finishActivity((Context) GetHotTopicActivity.this);
                    }
                }
        );

        // The listener is set before autoRefresh, so the automatic refresh on open runs
        // requestTopics. Load-more is turned off, so pulling down is the only way to fetch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                requestTopics();
            }
        });
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);


    }

    private void requestTopics() {

        HttpLauncher.execute(new GetHotTopicRequest(new ApiRequestCallback<GetHotTopicResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<GetHotTopicResponse> requestExtras) {
                // Any missing layer leaves the current list untouched, and no placeholder row is
                // added in that case.
                if (requestExtras == null || requestExtras.value == null || requestExtras.value.getList() == null) {
                    return;
                }
                lid = requestExtras.value.getLid();
                adapter.setLid(requestExtras.value.getLid());
                topics.clear();
                // Clearing and then adding replaces the previous contents rather than appending to
                // them.
                topics.addAll(requestExtras.value.getList());
                // trailing placeholder item marked by a negative content count
                GetHotTbean bean = new GetHotTbean();
                bean.setContentCount(-100);
                topics.add(bean);
                // Flushes under the same key that onDestroy uses, before the new rows are bound by
                // notifyDataSetChanged.
                AnalyticsExposeUtils.flush("get-hot-topic-expose");
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh();
            }

            // The spinner is stopped here as well as in onComplete, so a failed request does not
            // leave it running.
            @Override
            public void onFailed(HttpError error) {
                refreshLayout.finishRefresh();
            }
        }));
    }


    @Override
    protected void onDestroy() {
        // Pending exposes are flushed first; then the return event reports page "hotTopic" with
        // the last lid, all before super.onDestroy.
        AnalyticsExposeUtils.flush("get-hot-topic-expose");
        AnalyticsTracker.create().setAction("get-feed-return").put("p", "hotTopic").put("p4", lid).send();
        super.onDestroy();
    }
}
