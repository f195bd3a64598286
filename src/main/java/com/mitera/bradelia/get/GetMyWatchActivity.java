/*
 * Lists the user's interest records page by page in a pull-to-refresh list. onCreate wires refresh
 * to reset the page counter and load-more to advance it, then autoRefresh triggers the first load.
 * load sends the current page and interest type, and its callback reads the same page field to
 * choose between replacing and appending rows. The page field is therefore state shared by both
 * listeners and the callback.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.get.homepage.BaseHomeActivity;
import com.mitera.bradelia.get.net.request.GetMyInterestRequest;
import com.mitera.bradelia.get.net.request.GetMyInterestResponse;
import com.zalsara.lbase.widget.T;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 我感兴趣的（路由 /path_my_watch，社区“我的”打开）：GetMyInterestRequest 分页列出记录，每行标题与次数；
 * 类型取 extra key_interest_type（默认 0）
 */
public class GetMyWatchActivity extends BaseHomeActivity {

    private ZPUIRefreshLayout refreshLayout;
    /**
     * Created with no data; rows arrive only through setNewData and addData in load. Each row
     * shows the title and the count with 次 appended, e.g. count 3 shows 3次.
     */
    private final BaseQuickAdapter<GetMyInterestResponse.Material, BaseViewHolder> adapter =
            new BaseQuickAdapter<GetMyInterestResponse.Material, BaseViewHolder>(R.layout.get_item_my_watch, null) {
                @Override
                protected void convert(BaseViewHolder helper, GetMyInterestResponse.Material item) {
                    helper.setText(R.id.tv_get_item_title, item.title)
                            .setText(R.id.tv_get_item_subtitle, item.count + "次");
                }
            };
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
        refreshLayout = findViewById(R.id.refresh_layout);
        ((RecyclerView) findViewById(R.id.rv_list)).setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> {
            // Refresh always restarts from page 1, so the success callback replaces the list
            // instead of appending to it.
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Incremented before the request is sent; onFailed undoes it so the failed page is
            // requested again on the next load-more.
            page++;
            load();
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_my;
    }

    @Override
    protected String getTitleText() {
        return "我感兴趣的";
    }

    private void load() {
        GetMyInterestRequest request = new GetMyInterestRequest(new ApiRequestCallback<GetMyInterestResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMyInterestResponse> extras) {
                GetMyInterestResponse value = extras.value;
                if (page == 1) {
                    // A null list on page 1 still replaces the data with an empty list, clearing
                    // rows left from an earlier load.
                    adapter.setNewData(value.list == null ? new ArrayList<>() : value.list);
                } else if (value.list != null) {
                    adapter.addData(value.list);
                }
                // Load-more stays enabled only while the response says more pages exist.
                refreshLayout.setEnableLoadMore(value.hasMore);
            }

            @Override
            public void onComplete() {
                // Both indicators are stopped whatever the outcome, because the same load serves
                // refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                // Page 1 is never rolled back, which keeps page at 1 or above.
                if (page > 1) {
                    page--;
                }
            }
        });
        request.interestType = getIntent().getIntExtra("key_interest_type", 0);
        request.page = page;
        HttpLauncher.execute(request);
    }
}
