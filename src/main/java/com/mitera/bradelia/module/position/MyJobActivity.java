/*
 * Shows the signed-in boss's own job: the status, the detail rows and either a close button or an
 * open action. onCreate validates the ParamBean, sets up the views, creates the JobDetailPresenter
 * and fires JobDetailRequest. The response is parsed off the main thread, stored in the presenter
 * and drawn by showJobDetail. Status changes go through the presenter, which calls back through
 * the JobManageView methods. onResume and onStatusUpdated copy status fields from the job list
 * cached in UserManager, so the page reflects changes made elsewhere.
 */
package com.mitera.bradelia.module.position;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.commend.entity.JobDetailBean;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.detail.JobDetailPresenter;
import com.mitera.bradelia.module.position.detail.JobManageView;
import com.mitera.bradelia.module.position.entity.detail.BaseJobInfoBean;
import com.mitera.bradelia.module.position.entity.detail.JobBasicInfo;
import com.mitera.bradelia.module.position.entity.detail.JobBonusInfo;
import com.mitera.bradelia.module.position.entity.detail.JobDescriptionInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyAnonymousTipInfo;
import com.mitera.bradelia.module.position.entity.detail.JobProxyRequiresInfo;
import com.mitera.bradelia.module.position.entity.detail.JobRelatedInfo;
import com.mitera.bradelia.module.position.holder.btb.JobBasicInfoBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobBonusBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobDescriptionBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobProxyAnonymousTipBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobProxyRequireBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.JobRelatedInfoBtBViewHolder;
import com.mitera.bradelia.module.position.holder.btb.MyJobBottomActionView;
import com.mitera.bradelia.module.position.utils.JobDetailInfoBuilder;
import com.mitera.bradelia.module_boss_export.BossExportKeys;
import com.mitera.bradelia.module_boss_export.BossViewNavigator;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.mitera.bradelia.views.MTextView;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.zalsara.lbase.widget.T;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.JobDetailRequest;
import net.bradelia.api.JobDetailResponse;
import net.bradelia.api.bean.ServerJobRejectSuggestBean;
import net.bradelia.api.bean.ServerReviseJobSuggestionBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Boss 查看自己的职位：职位信息，开放中的职位可关闭，已关闭或待开放的职位可开放
 */
public class MyJobActivity extends BaseActivity implements JobManageView {

    /**
     * Created near the end of onCreate. It stays null when onCreate finishes early for a missing
     * ParamBean or another user's id, which is why onResume checks it.
     */
    private JobDetailPresenter presenter;
    private ParamBean paramBean;
    private MTextView statusText;
    /**
     * Created with the activity, so setRows can be called as soon as detail data arrives. It holds
     * only the row types it has a view holder for.
     */
    private final JobRowsAdapter rowsAdapter = new JobRowsAdapter();
    private MButton closeButton;
    private MyJobBottomActionView openActionView;

    /**
     * Same as the three-argument start with fromWaitOpen false.
     */
    public static void start(Context context, ParamBean paramBean) {
        start(context, paramBean, false);
    }

    /**
     * fromWaitOpen 为从待开放职位列表进入
     */
    public static void start(Context context, ParamBean paramBean, boolean fromWaitOpen) {
        Intent intent = new Intent(context, MyJobActivity.class);
        intent.putExtra(BossExportKeys.paramsBeanKey, paramBean);
        // Stored under DATA_BOOLEAN; this class does not read it back.
        intent.putExtra(AppConstants.DATA_BOOLEAN, fromWaitOpen);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paramBean = (ParamBean) getIntent().getSerializableExtra(BossExportKeys.paramsBeanKey);
        // Without a ParamBean there is no jobId to request, so the page closes before inflating
        // any layout.
        if (paramBean == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        // 路由 /boss_self_activity 也由牛人卡片打开（关联牛人、沟通过的牛人）：不是自己的 id 时打开这位牛人的简历
        if (paramBean.userId != UserManager.getUid()) {
            BossViewNavigator.openResume(this, paramBean);
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        setContentView(R.layout.activity_my_job);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("职位详情");
        titleView.setBackClickListener();
        statusText = findViewById(R.id.tv_job_status);
        RecyclerView rows = findViewById(R.id.rv_job_rows);
        rows.setLayoutManager(new LinearLayoutManager(this));
        rows.setAdapter(rowsAdapter);
        closeButton = findViewById(R.id.btn_close_job);
        openActionView = findViewById(R.id.view_open_job);
        // Both lambdas read the presenter field when clicked, not when created, so they work even
        // though the presenter is assigned a few lines below. Closing passes status 1 through
        // updateJobStatus; opening passes 0 through changeJobStatus.
        closeButton.setOnClickListener(v -> presenter.updateJobStatus(presenter.getJobId(), 1));
        openActionView.setJobOpenAction(v -> presenter.changeJobStatus(presenter.getJobId(), 0));

        // The presenter gets the param, and the logged-in user, before loadDetail, because
        // onSuccess and refreshJobView read both through it.
        presenter = new JobDetailPresenter(this, this);
        presenter.setParam(paramBean);
        presenter.setUser(UserManager.getLoginUser());
        loadDetail();
    }

    private void loadDetail() {
        // handleInChildThread runs off the main thread and hands its parsed bean to onSuccess
        // through the extras under the key "jobDetail". Both methods must use the same key, or
        // onSuccess sees null and reports a data error.
        JobDetailRequest request = new JobDetailRequest(new ApiRequestCallback<JobDetailResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<JobDetailResponse> extras) {
                JobDetailBean detail = new JobDetailBean();
                detail.parseFromServer(extras.value);
                extras.put("jobDetail", detail);
            }

            @Override
            public void onSuccess(RequestExtras<JobDetailResponse> extras) {
                JobDetailBean detail = (JobDetailBean) extras.get("jobDetail");
                // A detail without a job is treated the same as a missing one: a toast is shown
                // and the presenter is not updated.
                if (detail == null || detail.job == null) {
                    setError("职位数据异常");
                    return;
                }
                presenter.setJobDetail(detail);
                refreshJobView();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                setError(error.getErrorReason());
            }
        });
        // The request is identified by the jobId, expectId and securityId carried in the incoming
        // ParamBean.
        request.jobId = paramBean.jobId;
        request.expectId = paramBean.expectId;
        request.securityId = paramBean.securityId;
        HttpLauncher.execute(request);
    }

    @Override
    public void refreshJobView() {
        showJobDetail(presenter.getJob());
    }

    @Override
    public void showJobDetail(JobBean job) {
        // getJob is null until the first detail response is stored, so calls before then leave the
        // views unchanged.
        if (job == null) return;
        // The rows are rebuilt from the presenter's user, detail and Q&A list on every call. The
        // adapter then drops any row type it cannot show.
        rowsAdapter.setRows(JobDetailInfoBuilder.buildJobInfoList(presenter.getUser(), presenter.getJobDetail(), presenter.getQaList(), 0));
        int status;
        // Open takes precedence over wait-for-opening; any other status is shown as offline.
        if (job.isJobStatusOpen()) {
            status = R.string.string_job_status_open;
        } else if (job.isJobStatusWaitForOpening()) {
            status = R.string.string_job_status_wait_open;
        } else {
            status = R.string.string_job_status_offline;
        }
        statusText.setText(status);
        // Exactly one of the two controls is visible. Close appears only for an open job; the open
        // action appears for both the waiting and the offline states.
        closeButton.setVisibility(job.isJobStatusOpen() ? View.VISIBLE : View.GONE);
        openActionView.setVisibility(job.isJobStatusOpen() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the page, including the first, right after onCreate. At that
        // point the detail has not loaded yet, so onStatusUpdated returns early.
        if (presenter != null) {
            onStatusUpdated();
        }
    }

    /**
     * 状态修改成功后缓存的职位列表已更新，详情页按它刷新
     */
    @Override
    public void onStatusUpdated() {
        JobBean job = presenter.getJob();
        if (job == null) return;
        // Only the first cached job with the same id is used. Its status and wait-open tag replace
        // the fields on the presenter's job object itself, and the view is then redrawn from that
        // object.
        for (JobBean cached : UserManager.getJobList(UserManager.getLoginUser())) {
            if (cached != null && cached.id == job.id) {
                job.status = cached.status;
                job.jobWaitOpenTag = cached.jobWaitOpenTag;
                break;
            }
        }
        refreshJobView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the presenter, which decides what each request code means.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setPageState(int pageState) {
    }

    @Override
    public void showJob(int index, JobBean job) {
        showJobDetail(job);
    }

    @Override
    public void setError(String message) {
        T.ss(message);
    }

    @Override
    public void showMessage(int index, String message) {
        T.ss(message);
    }

    @Override
    public void showJobWithState(JobBean job, int index) {
        showJobDetail(job);
    }

    @Override
    public void showJobWithMessage(JobBean job, String message) {
        showJobDetail(job);
        T.ss(message);
    }

    @Override
    public void showToast(String message) {
        T.ss(message);
    }

    @Override
    public void showTitleDesc(String title, String desc) {
        // The description is preferred: with title "Closed" and desc "", the toast shows "Closed".
        T.ss(TextUtils.isEmpty(desc) ? title : desc);
    }

    @Override
    public void showRejectSuggest(ServerJobRejectSuggestBean rejectSuggestBean, JobBean job) {
    }

    @Override
    public void showReviseSuggestion(ServerReviseJobSuggestionBean reviseJobSuggestion, JobBean job) {
    }

    @Override
    public void setTab(int index) {
    }

    @Override
    public void setHint(String hint) {
        T.ss(hint);
    }

    @Override
    public void updateJob(JobBean job) {
        showJobDetail(job);
    }

    @Override
    public void setSubtitle(String subtitle) {
    }

    @Override
    public void onJobRemoved() {
        // Leaving the page after the job is removed is handled by the presenter.
        presenter.finishWithResult();
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    @Override
    public void setProgress(float progress) {
    }

    @Override
    public void onProxyRecruitAuditing(JobBean job, String auditingMsg) {
        T.ss(auditingMsg);
    }

    /**
     * 职位详情的各行（JobDetailInfoBuilder 生成），交给对应的 holder 展示；没有 holder 的行不显示
     */
    private class JobRowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds only rows whose bean is one of the six types that onCreateViewHolder and
         * onBindViewHolder know how to show.
         */
        private final List<BaseJobInfoBean> rows = new ArrayList<>();

        /**
         * Replaces all rows and redraws the whole list. items must not be null, because it is
         * iterated directly.
         */
        void setRows(List<BaseJobInfoBean> items) {
            rows.clear();
            for (BaseJobInfoBean item : items) {
                if (item instanceof JobBasicInfo || item instanceof JobDescriptionInfo || item instanceof JobBonusInfo
                        || item instanceof JobProxyRequiresInfo || item instanceof JobProxyAnonymousTipInfo
                        || item instanceof JobRelatedInfo) {
                    rows.add(item);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // A row's viewType comes from its bean. onCreateViewHolder maps it back to a holder
            // through the first row with that type, so a viewType is expected to belong to a
            // single bean class.
            return rows.get(position).viewType;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // onCreateViewHolder receives only the int type, so the first row carrying that type
            // is used as a sample to choose the holder class.
            BaseJobInfoBean sample = null;
            for (BaseJobInfoBean row : rows) {
                if (row.viewType == viewType) {
                    sample = row;
                    break;
                }
            }
            if (sample instanceof JobDescriptionInfo) {
                return new JobDescriptionBtBViewHolder(inflater.inflate(R.layout.item_my_job_description_btb, parent, false));
            } else if (sample instanceof JobBonusInfo) {
                return new JobBonusBtBViewHolder(inflater.inflate(R.layout.item_my_job_bonus_btb, parent, false));
            } else if (sample instanceof JobProxyRequiresInfo) {
                return new JobProxyRequireBtBViewHolder(inflater.inflate(R.layout.item_my_job_proxy_require_btb, parent, false));
            } else if (sample instanceof JobProxyAnonymousTipInfo) {
                return new JobProxyAnonymousTipBtBViewHolder(inflater.inflate(R.layout.item_my_job_anonymous_tip_btb, parent, false));
            } else if (sample instanceof JobRelatedInfo) {
                return new JobRelatedInfoBtBViewHolder(MyJobActivity.this, inflater.inflate(R.layout.item_my_job_related_btb, parent, false));
            }
            // Used for JobBasicInfo rows and also as the fallback when no sample row matches.
            return new JobBasicInfoBtBViewHolder(inflater.inflate(R.layout.item_my_job_basic_btb, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseJobInfoBean item = rows.get(position);
            // Each holder class is paired with the bean class that chose it in onCreateViewHolder,
            // so the cast of item always matches the holder branch taken.
            if (holder instanceof JobBasicInfoBtBViewHolder) {
                ((JobBasicInfoBtBViewHolder) holder).bind(MyJobActivity.this, (JobBasicInfo) item);
            } else if (holder instanceof JobDescriptionBtBViewHolder) {
                // The description holder receives the skills info from the same bean; its last two
                // arguments are passed as null on this page.
                JobDescriptionInfo info = (JobDescriptionInfo) item;
                ((JobDescriptionBtBViewHolder) holder).bind(MyJobActivity.this, info, info.skillsInfo, null, null);
            } else if (holder instanceof JobBonusBtBViewHolder) {
                ((JobBonusBtBViewHolder) holder).setBonusDesc(((JobBonusInfo) item).bonusDesc);
            } else if (holder instanceof JobProxyRequireBtBViewHolder) {
                ((JobProxyRequireBtBViewHolder) holder).bind((JobProxyRequiresInfo) item);
            } else if (holder instanceof JobProxyAnonymousTipBtBViewHolder) {
                ((JobProxyAnonymousTipBtBViewHolder) holder).bind((JobProxyAnonymousTipInfo) item);
            } else if (holder instanceof JobRelatedInfoBtBViewHolder) {
                ((JobRelatedInfoBtBViewHolder) holder).bind(MyJobActivity.this, (JobRelatedInfo) item);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
