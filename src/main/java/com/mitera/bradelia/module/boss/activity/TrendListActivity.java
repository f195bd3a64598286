/*
 * Lists the feeds of one topic in a ListView, paging by offset. loadMore asks for PAGE_SIZE items
 * starting at the count already loaded, appends them and refreshes the adapter; the scroll
 * listener calls it whenever the last row is visible, and the loading and more flags stop
 * overlapping or pointless requests. Tapping a row opens TrendDetailActivity for that feed with
 * the same identity.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.boss.entity.server.Feed;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GetTopicMoreRequest;
import net.bradelia.api.GetTopicMoreResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题下的动态列表（identity：1 招聘者话题，0 牛人话题），滑到底部加载下一页，点动态进详情。
 */
public class TrendListActivity extends BaseActivity {

    /**
     * Items per request; offsets run 0, 20, 40 as full pages are appended.
     */
    private static final int PAGE_SIZE = 20;

    private final List<Feed> feeds = new ArrayList<>();
    private long topicId;
    private int identity;
    /**
     * Turned off when the server says there is no more or a request fails, after which loadMore
     * does nothing on this screen.
     */
    private boolean more = true;
    /**
     * True while a request is in flight, cleared in onComplete.
     */
    private boolean loading;
    private BaseAdapter adapter;

    public static void start(Context context, long topicId, int identity) {
        Intent intent = new Intent(context, TrendListActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("identity", identity);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give topicId 0 and identity 0.
        topicId = getIntent().getLongExtra("topicId", 0);
        identity = getIntent().getIntExtra("identity", 0);

        ListView listView = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return feeds.size();
            }

            @Override
            public Object getItem(int position) {
                return feeds.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when it is a TextView, otherwise creates one.
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                // 12dp in pixels, e.g. 36 px at density 3.
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                text.setPadding(padding, padding, padding, padding);
                Feed feed = feeds.get(position);
                // A missing user or description shows as empty text rather than "null".
                String name = feed.getUserInfo() != null ? feed.getUserInfo().getUserName() : "";
                text.setText(name + "\n" + (feed.getFeedDesc() != null ? feed.getFeedDesc() : "")
                        + "\n赞 " + feed.getLikeCount() + " · 评论 " + feed.getCommentCount());
                return text;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map straight onto feeds because the list has no header rows.
                TrendDetailActivity.start(TrendListActivity.this, feeds.get(position).getFeedId(), identity, false, 0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row is on screen, e.g. first 15 plus 6 visible is 21 >= 20
                // rows; onScroll fires often, so the loading flag keeps this to one request. An
                // empty list is skipped here and covered by the initial call in onCreate.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        setContentView(listView);
        // First page; the scroll listener cannot trigger while the list is empty.
        loadMore();
    }

    private void loadMore() {
        // loading is set before execute so scroll events during the request do nothing.
        if (loading || !more) return;
        loading = true;
        GetTopicMoreRequest request = new GetTopicMoreRequest(new ApiRequestCallback<GetTopicMoreResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetTopicMoreResponse> extras) {
                GetTopicMoreResponse response = extras.value;
                // A null response counts as no more pages.
                more = response != null && response.more;
                if (response != null && response.list != null) {
                    feeds.addAll(response.list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure stops paging on this screen; nothing retries.
                more = false;
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Cleared here so the next scroll to the bottom can request again while more is
                // still true.
                loading = false;
            }
        }, identity);
        request.topicId = topicId;
        request.pageSize = PAGE_SIZE;
        // Offset is the number already loaded, e.g. 40 after two full pages.
        request.offset = feeds.size();
        HttpLauncher.execute(request);
    }
}
