package com.mitera.bradelia.get.changecareers;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.GetChangeCareersTopicAdapter;
import com.mitera.bradelia.get.net.bean.TopicListBean;
import com.mitera.bradelia.get.net.request.GetChangeIndustryTopicAllRequest;
import com.mitera.bradelia.get.net.request.GetChangeIndustryTopicAllResponse;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetChangeCareersSkillActivity extends BaseActivity2 implements OnRefreshListener {
    private String expectPositionCode, positionName;
    private ZPUIRefreshLayout refreshLayout;
    private GetChangeCareersTopicAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GetResources.LayoutRes.get_activity_change_careers_skill);
        expectPositionCode = getIntent().getStringExtra("key_expect_position_code");
        positionName = getIntent().getStringExtra("key_expect_position_name");
        initViews();
        initAdapter();
        // This auto-refresh triggers onRefresh, which performs the only load; the screen has no
        // paging.
        refreshLayout.f();
    }

    private void initViews() {
        AppTitleView appTitleView = findViewById(GetResources.IdRes.appTitleView);
        refreshLayout = findViewById(GetResources.IdRes.refreshLayout);
        recyclerView = findViewById(GetResources.IdRes.recyclerView);
        appTitleView.setTitle(positionName);
        appTitleView.setBackClickListener();
        refreshLayout.b(false);
        refreshLayout.c(true);
        refreshLayout.setOnRefreshListener(this);
    }

    private void initAdapter() {
        adapter = new GetChangeCareersTopicAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadTopics();
    }

    private void loadTopics() {
        GetChangeIndustryTopicAllRequest request = new GetChangeIndustryTopicAllRequest(new ApiRequestCallback<GetChangeIndustryTopicAllResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetChangeIndustryTopicAllResponse> result) {
                if (result != null && result.value != null) {
                    List<TopicListBean> topicLists = result.value.topicList;
                    // The topic formIds are joined as "[a,b,c]" for the exposure event, e.g. ids 5
                    // and 7 give "[5,7]".
                    StringBuilder topicIds = new StringBuilder();
                    topicIds.append("[");
                    int count = LList.getCount(topicLists);
                    for (int i = 0; i < count; i++) {
                        if (i != 0) {
                            topicIds.append(",");
                        }
                        topicIds.append(LList.getElement(topicLists, i).formId);
                    }
                    topicIds.append("]");
                    // Exposure is recorded only when at least one topic was returned, and it is
                    // saved rather than sent at once.
                    if (LList.getCount(topicLists) > 0) {
                        AnalyticsTracker.create().setAction("extension-get-transfertopiclist-expose")
                                .put("p", topicIds.toString()).put("p2", expectPositionCode).save();
                    }
                    // The list is replaced even when topicList is null or empty.
                    adapter.setNewData(result.value.topicList);
                }
            }

            @Override
            public void onComplete() {
                // The refresh indicator is closed on both success and failure.
                refreshLayout.b();
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(GetChangeCareersSkillActivity.this, error.getErrorReason());
            }
        });
        request.expectPositionCode = expectPositionCode;
        request.execute();
    }
}
