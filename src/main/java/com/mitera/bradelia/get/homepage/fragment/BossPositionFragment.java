package com.mitera.bradelia.get.homepage.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.feature.UserGrayFeatureManager;
import com.mitera.bradelia.get.homepage.adapter.BossPositionAdapter;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.BossJobActivity;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import zpui.lib.ui.statelayout.StateLayoutManager;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GeekGetBossProfileJobListRequest;
import net.bradelia.api.GeekGetBossProfileJobListResponse;
import net.bradelia.api.JobListPreviewRequest;
import net.bradelia.api.TalentbrokerJobListRequest;
import net.bradelia.api.bean.ServerJobItemBean;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.BaseApiRequest;

public class BossPositionFragment extends BaseBossInfoFragment {
    protected BossPositionAdapter jobAdapter;
    protected List<ServerJobItemBean> jobList = new ArrayList<>();
    private boolean initialLoadDone = false;

    private StateLayoutManager stateLayout;

    private ApiRequestCallback<GeekGetBossProfileJobListResponse> firstPageCallback =
            new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
                @Override
                public void onSuccess(RequestExtras<GeekGetBossProfileJobListResponse> extras) {
                    GeekGetBossProfileJobListResponse response = extras.value;
                    showFirstPage(response);
                    currentPage++;
                }

                @Override
                public void onComplete() {
                    resetLoading();
                    finishLoading();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            };

    private ApiRequestCallback<GeekGetBossProfileJobListResponse> nextPageCallback =
            new ApiRequestCallback<GeekGetBossProfileJobListResponse>() {
                @Override
                public void onSuccess(RequestExtras<GeekGetBossProfileJobListResponse> extras) {
                    GeekGetBossProfileJobListResponse response = extras.value;
                    appendNextPage(response);
                    currentPage++;
                }

                @Override
                public void onComplete() {
                    resetLoading();
                    finishLoading();
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }
            };

    public static BossPositionFragment newInstance() {
        return new BossPositionFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_boss_home_page_position;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        jobAdapter.setOnItemClickListener((adapter, v, position) -> onJobItemClick((ServerJobItemBean) adapter.getData().get(position)));

        refreshLayout.e(true);

        stateLayout = new StateLayoutManager(getContext(), refreshLayout);
        stateLayout.getEmptyLayout().setTitle("");
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        jobAdapter = new BossPositionAdapter(jobList);
        return jobAdapter;
    }

    public void onJobItemClick(ServerJobItemBean jobItemBean) {
        if (jobItemBean == null) return;

        long jobId = jobItemBean.jobId;

        if (isCurrentBoss()) {
            JobBean jobBean = UserManager.getJobById(jobId);
            if (jobBean != null && jobBean.isCorrectAudio()) {
                if (UserGrayFeatureManager.getInstance().isRefinedFeature()) {
                    BossViewNavigator.openPositionAudit807(activity, jobId, 0, null);
                } else {
                    BossViewNavigator.openPositionAuditDefault(activity, jobId);
                }
            } else {
                ParamBean paramBean = new ParamBean();
                paramBean.userId = UserManager.getUid();
                paramBean.jobId = jobId;
                paramBean.securityId = jobItemBean.securityId;
                paramBean.from = 11;
                BossViewNavigator.openSelf(activity, paramBean);
            }
            return;
        }

        if (!isLoggedIn()) {
            ParamBean paramBean = new ParamBean();
            paramBean.jobId = jobId;
            paramBean.userId = jobItemBean.userId;
            paramBean.lid = jobItemBean.lid;
            paramBean.jobName = jobItemBean.jobName;
            paramBean.degreeName = jobItemBean.degreeName;
            paramBean.experienceName = jobItemBean.workYear;
            paramBean.securityId = jobItemBean.securityId;
            BossJobActivity.start(activity, paramBean);
        }
    }

    @Override
    protected void requestLoading() {
        refreshJobs();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshJobs();
    }

    public void loadWhenVisible() {
        if (initialLoadDone) return;

        if (isAdded() && getUserVisibleHint()) {
            refreshJobs();
        }

        initialLoadDone = true;
    }

    public void refreshJobs() {
        long bossId = getBossId();
        String schoolId = getSourceType();
        currentPage = 1;
        int page = (int) currentPage;

        requestJobs(bossId, schoolId, page, firstPageCallback);
    }

    public void requestJobs(long bossId, String schoolId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        if (!hasBossInfo()) return;

        BaseApiRequest request = buildRequest(bossId, schoolId, page, callback);

        if (request != null) {
            HttpLauncher.execute(request);
        }
    }

    private boolean hasBossInfo() {
        return getBossProfile() != null;
    }

    protected BaseApiRequest buildRequest(long bossId, String schoolId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        if (isCurrentBoss()) {
            return buildJobPreviewRequest(page, -1, callback);
        }

        if (isLoggedIn()) {
            return buildJobPreviewRequest(page, bossId, callback);
        }

        boolean isProxy = (getBossProfile() != null && getBossProfile().isProxy == 1);

        if (isProxy) {
            return buildTalentbrokerRequest(bossId, page, callback);
        }

        return buildGeekJobRequest(bossId, schoolId, page, callback);
    }

    private TalentbrokerJobListRequest buildTalentbrokerRequest(long bossId, int page, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        TalentbrokerJobListRequest request = new TalentbrokerJobListRequest(callback);
        request.bossId = bossId;
        request.page = page;
        request.securityId = getBossCode();
        return request;
    }

    private JobListPreviewRequest buildJobPreviewRequest(int page, long viewBossId, ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        JobListPreviewRequest request = new JobListPreviewRequest(callback);
        request.page = page;
        request.pageSize = 10;
        request.viewBossId = viewBossId;
        request.securityId = getBossCode();
        return request;
    }

    private GeekGetBossProfileJobListRequest buildGeekJobRequest(long bossId, String schoolId, int page,
                                                                 ApiRequestCallback<GeekGetBossProfileJobListResponse> callback) {
        GeekGetBossProfileJobListRequest request = new GeekGetBossProfileJobListRequest(callback);
        request.bossId = bossId;
        request.lid = "";
        request.page = page;
        request.schoolId = schoolId;
        request.securityId = getBossCode();
        return request;
    }

    private void showFirstPage(GeekGetBossProfileJobListResponse response) {
        refreshLayout.b(response.hasMore);
        List<ServerJobItemBean> jobItemBeans = response.jobCardList;
        jobAdapter.setNewData(jobItemBeans);
        jobAdapter.notifyDataSetChanged();
        showEmptyState(LList.getCount(jobItemBeans) <= 0);
    }

    private void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            stateLayout.showEmpty();
        } else {
            stateLayout.removeScene();
        }
    }

    private void loadNextPage() {
        long bossId = getBossId();
        String schoolId = getSourceType();
        long currentPage = getCurrentPage();
        int page = (int) currentPage;

        requestJobs(bossId, schoolId, page, nextPageCallback);
    }

    private void appendNextPage(GeekGetBossProfileJobListResponse response) {
        refreshLayout.b(response.hasMore);
        List<ServerJobItemBean> jobItemBeans = response.jobCardList;
        if (LList.getCount(jobItemBeans) > 0) {
            jobAdapter.addData(jobItemBeans);
        }
    }
}
