/*
 * Discover feed built on BaseFeedHelper. requestData and pull-to-refresh reset page and offset and
 * request page 1, and auto-load advances page. bind() adds the icon and brand rows and sets the
 * notice only on page 1, then adds the feed items. It replaces or appends the adapter data and
 * keeps auto-load attached only while the response reports more.
 */
package com.mitera.bradelia.get.helper;

import android.view.View;

import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.model.BrandListModel;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.model.IconListModel;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexRequest;
import com.mitera.bradelia.get.net.request.GetDiscoverIndexResponse;
import com.mitera.bradelia.get.widget.InformationBar;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshRecyclerView;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.base.ApiRequestCallback;

/**
 * 发现页（社区首页）：第一页是入口图标、品牌与内容流，之后按页追加内容；下拉刷新回到第一页。
 */
public class GetDiscoverHelper extends BaseFeedHelper implements SwipeRefreshRecyclerView.OnPullRefreshListener {

    private int page = 1;
    /**
     * Running count of feed items received since the last reset, sent with each request: a first
     * page of 10 items makes the page-2 request carry offset 10.
     */
    private int offset;
    private InformationBar informationBar;

    public GetDiscoverHelper(int fromType, int sourceType) {
        super(fromType, sourceType);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // findView works here because setUp binds the host before calling initView.
        informationBar = (InformationBar) findView(R.id.informationBar);
        listView.setOnPullRefreshListener(this);
    }

    @Override
    protected void requestData() {
        page = 1;
        offset = 0;
        request();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onAutoLoad() {
        page++;
        request();
    }

    private void request() {
        GetDiscoverIndexRequest request = new GetDiscoverIndexRequest(new ApiRequestCallback<GetDiscoverIndexResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetDiscoverIndexResponse> extras) {
                bind(extras.value);
            }

            @Override
            public void onComplete() {
                // Runs after both success and failure, closing the pull indicator.
                listView.finishRefresh();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                if (page > 1) {
                    // The failed page is requested again next time; offset needs no undo because
                    // it changes only on success.
                    page--;
                }
            }
        });
        request.page = page;
        request.offset = offset;
        HttpLauncher.execute(request);
    }

    private void bind(GetDiscoverIndexResponse response) {
        List<FeedItemModel> items = new ArrayList<>();
        if (page == 1) {
            if (LList.getCount(response.iconList) > 0) {
                items.add(new IconListModel(response.iconList));
            }
            if (LList.getCount(response.rcdFocusBrandList) > 0 || LList.getCount(response.focusedBrandList) > 0) {
                BrandListModel brandListModel = new BrandListModel(response.rcdFocusBrandList, response.focusedBrandList);
                brandListModel.setTitle(response.brandTitle);
                items.add(brandListModel);
            }
            if (informationBar != null) {
                informationBar.setNotice(response.notice);
            }
        }
        items.addAll(FeedItemModel.fromFeeds(response.list));
        // Counts only feed items, not the icon or brand rows.
        offset += LList.getCount(response.list);
        if (page == 1) {
            feedAdapter.setData(items);
        } else {
            feedAdapter.appendItems(items);
        }
        // Detaching the listener stops auto-loads until a later page-1 response with hasMore
        // attaches it again.
        listView.setOnAutoLoadingListener(response.hasMore ? this : null);
    }

    @Override
    protected String getPageName() {
        return "discover";
    }
}
