/*
 * Shows a paged list of suggested jobs fetched with BlueJobSuggestRequest, keyed by a likes string
 * that is passed in the launching intent. The refresh layout drives loading. A refresh, including
 * the automatic one started in initViews, reloads page 1 and gives the adapter an optional banner
 * followed by cards. Load-more requests the next page and appends its cards. Both loads share
 * pageNumber, and after each success the server's hasMore flag turns load-more on or off. A click
 * whose first argument is 0 on card data opens BossJobPagerActivity with fields copied from that
 * card.
 */
package com.mitera.bradelia.module.blue.suggestjob;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.BossJobPagerActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.Scale;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.ui.decorator.AppDividerDecorator;

import java.util.ArrayList;

import net.bradelia.api.BlueJobSuggestRequest;
import net.bradelia.api.BlueJobSuggestRespone;
import net.bradelia.api.bean.BlueJobSuggestCardBean;
import net.bradelia.api.bean.ServerParamBean;
import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class BlueSuggestJobActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    private AppTitleView titleView;
    private ZPUIRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BlueSuggestJobAdapter adapter;

    /**
     * Last page number requested. loadFirstPage resets it to 1 and loadNextPage advances it, so
     * after a refresh and two successful load-mores it is 3.
     */
    private int pageNumber;
    /**
     * Request key read from the intent and sent unchanged with every page request.
     */
    private String likes;

    public static void start(Context context, String likes) {
        // Empty likes shows a toast and opens nothing, so a launch through this method always
        // carries a non-empty value.
        if (LText.empty(likes)) {
            ToastUtils.showText("数据异常");
            return;
        }

        Intent intent = new Intent(context, BlueSuggestJobActivity.class);
        intent.putExtra(AppConstants.DATA_STRING, likes);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_suggest_job);

        // getStringExtra gives null if the activity was started without this extra.
        likes = getIntent().getStringExtra(AppConstants.DATA_STRING);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.appTitleView);
        titleView.setTitle("为您推荐");
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity((Context) BlueSuggestJobActivity.this);
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        // The listeners are set just above, so the onRefresh that autoRefresh triggers reaches
        // this activity and loads the first page.
        refreshLayout.autoRefresh();

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);

        AppDividerDecorator decorator = new AppDividerDecorator();
        decorator.setDividerColor(Color.parseColor("#F8F8F8"));
        // Gaps of 6dp between items, converted to pixels for the screen density.
        decorator.setDividerHeight(Scale.dip2px(this, 6.0F));
        recyclerView.addItemDecoration(decorator);

        adapter = new BlueSuggestJobAdapter(this);
        adapter.setOnItemClickListener(new BlueSuggestJobAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object data) {
                // Forwards to the activity's own onItemClicked with the same arguments.
                BlueSuggestJobActivity.this.onItemClicked(position, data);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void onItemClicked(int position, Object data) {
        // The first click argument is switched on as a type. Only 0 is handled, and only when the
        // data is a card bean; any other value or data type does nothing.
        int type = position;
        switch (type) {
            case 0:
                if (data instanceof BlueJobSuggestCardBean) {
                    BlueJobSuggestCardBean bean = (BlueJobSuggestCardBean) data;
                    ServerParamBean paramBean = new ServerParamBean();
                    // from is 13 here and again in toParamList, so both objects handed to the
                    // pager carry the same value.
                    paramBean.from = 13;
                    paramBean.jobId = bean.jobId;
                    paramBean.userId = bean.bossId;
                    paramBean.expectId = bean.expectId;
                    paramBean.securityId = bean.securityId;
                    // The pager receives a one-element list built from this same card.
                    BossJobPagerActivity.startActivity(this, toParamList(bean), paramBean);
                }
                break;
        }
    }

    private ArrayList<ParamBean> toParamList(BlueJobSuggestCardBean bean) {
        // Copies the card's identifiers and display fields into one ParamBean. bossId becomes
        // userId, jobDegree and jobExperience become the degree and experience names, isJobInvalid
        // gives hasJobClosed, and jobDetailKeywords is left empty.
        ParamBean paramBean = new ParamBean();
        paramBean.securityId = bean.securityId;
        paramBean.userId = bean.bossId;
        paramBean.jobId = bean.jobId;
        paramBean.expectId = bean.expectId;
        paramBean.lid = bean.lid;
        paramBean.jobName = bean.jobName;
        paramBean.degreeName = bean.jobDegree;
        paramBean.experienceName = bean.jobExperience;
        paramBean.hasJobClosed = bean.isJobInvalid();
        paramBean.city = bean.cityName;
        paramBean.salaryDesc = bean.salaryDesc;
        paramBean.businessDistrict = bean.businessDistrict;
        paramBean.from = 13;
        paramBean.jobDetailKeywords = "";
        ArrayList<ParamBean> list = new ArrayList<>();
        list.add(paramBean);
        return list;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void loadFirstPage() {
        // Reset before building the request, so a refresh after several load-mores starts again at
        // page 1.
        pageNumber = 1;
        BlueJobSuggestRequest jobRequest = new BlueJobSuggestRequest(new ApiRequestCallback<BlueJobSuggestRespone>() {
            @Override
            public void onSuccess(RequestExtras<BlueJobSuggestRespone> response) {
                BlueJobSuggestRespone data = response.value;
                // A null body leaves both the list and the load-more setting untouched.
                if (data == null) {
                    return;
                }

                // A raw list, because it can hold the banner object alongside card beans; when a
                // banner is present it comes first.
                ArrayList list = new ArrayList<>();
                if (data.bannerInfo != null) {
                    list.add(data.bannerInfo);
                }
                if (!LList.isEmpty(data.cardList)) {
                    list.addAll(data.cardList);
                }
                adapter.setData(list);
                // Load-more stays enabled only while the server reports more pages.
                refreshLayout.setEnableLoadMore(data.hasMore);
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure only shows the error text; the list already shown is not touched.
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Ends the refresh indicator that autoRefresh or a pull started.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onStart() {
            }
        });
        jobRequest.likes = likes;
        jobRequest.page = pageNumber;
        // Asks for 15 items per page, the same size loadNextPage uses.
        jobRequest.pageSize = 15;
        HttpLauncher.execute(jobRequest);
    }

    private void loadNextPage() {
        // Incremented before the request and rolled back when it fails. After a failed load,
        // the next load asks for the same page again.
        ++pageNumber;
        BlueJobSuggestRequest request = new BlueJobSuggestRequest(new ApiRequestCallback<BlueJobSuggestRespone>() {
            @Override
            public void onSuccess(RequestExtras<BlueJobSuggestRespone> response) {
                BlueJobSuggestRespone data = response.value;
                if (data == null) {
                    return;
                }

                // An empty page appends nothing, but hasMore is still applied below, so such a
                // page can switch load-more off.
                if (!LList.isEmpty(data.cardList)) {
                    ArrayList list = new ArrayList<>();
                    list.addAll(data.cardList);
                    // Only cards are appended; any bannerInfo in later pages is ignored.
                    adapter.addData(list);
                }
                refreshLayout.setEnableLoadMore(data.hasMore);
            }

            @Override
            public void onFailed(HttpError error) {
                --pageNumber;
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Ends the load-more indicator.
                refreshLayout.finishLoadMore();
            }
        });
        request.likes = likes;
        // Sends the already incremented number, for example 2 for the first load-more after a
        // refresh.
        request.page = pageNumber;
        request.pageSize = 15;
        HttpLauncher.execute(request);
    }
}
