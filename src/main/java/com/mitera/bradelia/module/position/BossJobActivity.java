/*
 * Opens a job's detail page from a ParamBean and fills it from the server. onCreate finishes at
 * once when the intent holds no ParamBean; otherwise createJobPage builds a JobPage. JobPage
 * inflates the layout, wires the list adapter and two presenters to the same ParamBean, and starts
 * loadJobDetail. loadJobDetail puts the adapter in state 1. On success, showJobDetail stores the
 * response and updates the presenters, adapter, title bar and chat button; on failure, the adapter
 * gets the error text and state 2. Retry and refreshPage run the same request again, and many
 * interface callbacks are empty here.
 */
package com.mitera.bradelia.module.position;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.adapter.BossJobAdapter;
import com.mitera.bradelia.module.position.callback.JobDetailCallback;
import com.mitera.bradelia.module.position.detail.JobActionPresenter;
import com.mitera.bradelia.module.position.detail.JobAppendixView;
import com.mitera.bradelia.module.position.detail.JobDetailActionPresenter;
import com.mitera.bradelia.module.position.detail.JobDetailView;
import com.mitera.bradelia.module.position.holder.ctb.BossJobTitleActionView;
import com.mitera.bradelia.module.webview.WebViewActivity;

import net.bradelia.api.GetJobDetailRequest;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.bean.ServerCertificationGuideBean;
import net.bradelia.api.bean.ServerJobAppendixInfoBean;
import net.bradelia.api.bean.job.ServerCompetitiveInfoBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 职位详情（牛人查看招聘者的职位）：按 ParamBean 的职位、招聘者与 securityId 取详情，
 * 由 BossJobAdapter（JobDetailItemFactory 生成的各行）展示；标题栏的收藏、举报、分享交给 JobActionPresenter，
 * 底部的沟通交给 JobDetailActionPresenter。
 */
public class BossJobActivity extends BaseActivity {

    /**
     * Same as start with fromChat false.
     */
    public static void start(Context context, ParamBean paramBean) {
        start(context, paramBean, false);
    }

    /**
     * fromChat 为从聊天/联系人进入
     */
    public static void start(Context context, ParamBean paramBean, boolean fromChat) {
        Intent intent = new Intent(context, BossJobActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, paramBean);
        // The flag travels in DATA_BOOLEAN next to the ParamBean in DATA_ENTITY.
        intent.putExtra(AppConstants.DATA_BOOLEAN, fromChat);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParamBean paramBean = (ParamBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // Without a ParamBean there is nothing to request, so the page finishes and returns before
        // any content view is set.
        if (paramBean == null) {
            ActivityUtils.finishActivity((Context) this);
            return;
        }
        setContentView(createJobPage(this, paramBean));
    }

    /**
     * 一页职位详情，打开时向服务端请求
     */
    static View createJobPage(Activity activity, ParamBean param) {
        // Only the root view is returned; the JobPage stays reachable through the listeners set on
        // its views, which reference its fields.
        return new JobPage(activity, param).root;
    }

    /**
     * One job detail page that acts as the view for both presenters and as the adapter's item
     * callback. jobDetail is null until the first successful load and afterwards holds the latest
     * response, which later loading states and company clicks reuse.
     */
    private static class JobPage implements JobDetailView, JobAppendixView, JobDetailCallback {
        private final Activity activity;
        private final ParamBean param;
        private final View root;
        private final BossJobTitleActionView titleView;
        private final TextView chatButton;
        private final BossJobAdapter adapter;
        private final RecyclerView recyclerView;
        private final JobActionPresenter jobActionPresenter;
        private final JobDetailActionPresenter actionPresenter;
        private GetJobDetailResponse jobDetail;

        JobPage(Activity activity, ParamBean param) {
            this.activity = activity;
            this.param = param;
            root = LayoutInflater.from(activity).inflate(R.layout.activity_boss_job, null);
            titleView = root.findViewById(R.id.title_view);
            chatButton = root.findViewById(R.id.btn_chat);
            recyclerView = root.findViewById(R.id.rv_list);
            // Final so that the scroll listener below can read it.
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new BossJobAdapter(activity, this);
            adapter.setParam(param);
            recyclerView.setAdapter(adapter);
            // 职位名这一行滑出后，标题栏显示职位名
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    // Any first visible row past 0 shows the title fully; at row 0, or -1 when no
                    // row is visible, the title is hidden.
                    titleView.setFadingTitle(layoutManager.findFirstVisibleItemPosition() > 0 ? 1f : 0f);
                }
            });

            jobActionPresenter = new JobActionPresenter(activity, this);
            // Both presenters get the same ParamBean as the adapter before the first request is
            // sent.
            jobActionPresenter.setParam(param);
            actionPresenter = new JobDetailActionPresenter(activity, this);
            actionPresenter.setParams(param);

            // Until a detail arrives, the title is hidden, its actions are disabled and the chat
            // button is gone; showJobDetail turns them on.
            titleView.setFadingTitle(0f);
            titleView.setActionsEnabled(false);
            titleView.setShareAction(View.VISIBLE, v -> jobActionPresenter.shareJob());
            titleView.setReportAction(View.VISIBLE, v -> jobActionPresenter.reportJob());
            chatButton.setOnClickListener(v -> actionPresenter.startChat());
            chatButton.setVisibility(View.GONE);
            // Called last so that every final field is assigned before the request can call back.
            loadJobDetail();
        }

        private void loadJobDetail() {
            // Puts the adapter in state 1 over the last loaded detail, or over an empty response
            // on the first load, before the request is sent.
            adapter.updateJobDetail(jobDetail != null ? jobDetail : new GetJobDetailResponse(), 1);
            GetJobDetailRequest request = new GetJobDetailRequest(new ApiRequestCallback<GetJobDetailResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetJobDetailResponse> extras) {
                    // A null value is ignored, so the adapter stays in state 1.
                    if (extras.value != null) {
                        showJobDetail(extras.value);
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    // The error text is set before the state change so that the redraw for state 2
                    // can show it; any earlier detail is kept.
                    adapter.setErrorText(error.getErrorReason());
                    adapter.updateJobDetail(jobDetail != null ? jobDetail : new GetJobDetailResponse(), 2);
                }

                @Override
                public void onComplete() {
                }
            });
            // All request fields come from the ParamBean given to the constructor.
            request.jobId = param.jobId;
            request.bossId = param.userId;
            request.securityId = param.securityId;
            request.lid = param.lid;
            request.expectId = param.expectId;
            HttpLauncher.execute(request);
        }

        @Override
        public void showJobDetail(GetJobDetailResponse response) {
            // Read before jobDetail is overwritten; true only for the first successful load.
            boolean firstLoad = jobDetail == null;
            jobDetail = response;
            // The presenters get the response before the title bar and chat button are updated,
            // because those updates read isJobPageInvalid, isInterested and isFriend from them.
            jobActionPresenter.setJobDetail(response);
            actionPresenter.updateJobDetail(response);
            adapter.updateJobDetail(response, 0);
            // 加载中的两行换成详情时，职位名一行插在最前：首次加载后回到顶部
            if (firstLoad) {
                recyclerView.scrollToPosition(0);
            }
            if (response.jobBaseInfo != null) {
                // Without jobBaseInfo, the title text keeps its previous value.
                titleView.setTitleText(response.jobBaseInfo.positionName);
            }
            // An invalid job page disables the title actions and hides the chat button; otherwise
            // both are enabled.
            titleView.setActionsEnabled(!jobActionPresenter.isJobPageInvalid());
            titleView.setFavorAction(View.VISIBLE, jobActionPresenter.isInterested()
                    ? R.mipmap.ic_action_favor_on_green : R.mipmap.ic_action_favor_off_black, v -> jobActionPresenter.toggleFavorite());
            chatButton.setVisibility(jobActionPresenter.isJobPageInvalid() ? View.GONE : View.VISIBLE);
            chatButton.setText(actionPresenter.isFriend() ? R.string.job_detail_chat_continue : R.string.job_detail_chat);
        }

        // ---------- JobDetailCallback ----------

        @Override
        public void onItemsUpdated() {
        }

        @Override
        public void onDescriptionClick() {
        }

        @Override
        public void onCompanyClick() {
            // Does nothing until a detail with brandComInfo has loaded.
            if (jobDetail == null || jobDetail.brandComInfo == null) return;
            CompanyBrandTracker.builder()
                    .setBrandId(jobDetail.brandComInfo.brandId)
                    .setLid(param.lid)
                    .setSecurityId(jobDetail.securityId)
                    .setContext(activity)
                    .launch();
        }

        @Override
        public void onCompetitiveClick(ServerCompetitiveInfoBean competitiveBean) {
            // A null bean or a missing jumpUrl is ignored; the url goes to WebViewActivity under
            // the literal key DATA_URL.
            if (competitiveBean == null || competitiveBean.jumpUrl == null) return;
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("DATA_URL", competitiveBean.jumpUrl);
            ActivityUtils.startActivity(activity, intent);
        }

        @Override
        public void onRetryClick() {
            // Reruns the full request, which puts the adapter back in state 1 first.
            loadJobDetail();
        }

        // ---------- JobDetailView / JobAppendixView ----------

        @Override
        public void showProgressDialog(String message) {
            // Dialogs are shown only when the host is a BaseActivity; other hosts get nothing.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgressDialog(message);
            }
        }

        @Override
        public void dismissProgressDialog() {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).dismissProgressDialog();
            }
        }

        @Override
        public void setActionIcon(int action, int iconRes) {
            // Same as setIconRes, so only action 0 changes anything.
            setIconRes(action, iconRes);
        }

        @Override
        public void setIconRes(int index, int iconRes) {
            // 0 为收藏
            if (index == 0) {
                // Replaces the favourite icon and sets the toggle listener again along with it.
                titleView.setFavorAction(View.VISIBLE, iconRes, v -> jobActionPresenter.toggleFavorite());
            }
        }

        @Override
        public void refreshPage() {
            // Refetches from the server, whereas refreshView and refresh only rebind the adapter's
            // current rows.
            loadJobDetail();
        }

        @Override
        public void refreshView() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void refresh() {
            adapter.notifyDataSetChanged();
        }

        @Override
        public void setParam(ParamBean paramBean) {
            // Only the presenters switch to the new ParamBean; the adapter and later requests keep
            // using the one from the constructor.
            jobActionPresenter.setParam(paramBean);
            actionPresenter.setParams(paramBean);
        }

        /**
         * This override and the other empty ones below ignore the call on this page.
         */
        @Override
        public void setInterested(boolean interested) {
        }

        @Override
        public void setFavorite(boolean collected) {
        }

        @Override
        public void setActionState(int action) {
        }

        @Override
        public void setActionLabel(int action, String label) {
        }

        @Override
        public void setBottomState(int state) {
        }

        @Override
        public void onJobInvalid() {
        }

        @Override
        public void onChatStarted() {
        }

        @Override
        public void notifyFavorChanged() {
        }

        @Override
        public void showContactDialog(boolean show) {
        }

        @Override
        public void showContactTip() {
        }

        @Override
        public void setScale(float scale) {
        }

        @Override
        public void editAppendix(String showTitle, ServerJobAppendixInfoBean appendixInfoBean, long geekUserId, long subJobId) {
        }

        @Override
        public void showHint(String hint) {
        }

        @Override
        public void showError() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void showAppendix(String showTitle, ServerJobAppendixInfoBean appendixInfoBean, long geekUserId, long subJobId) {
        }

        @Override
        public void showSection(int count) {
        }

        @Override
        public void showSectionItem(int i, int j) {
        }

        @Override
        public void hideSection(int i) {
        }

        @Override
        public void setSectionTitle(int i, String title) {
        }

        @Override
        public void setSectionSubtitle(int i, String subTitle) {
        }

        @Override
        public void setDescription(String description) {
        }

        @Override
        public void setEditable(boolean editable) {
        }

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public void showCertificationGuide(ServerCertificationGuideBean certificationGuide, long geekUserId, long subJobId) {
        }

        @Override
        public int getCount() {
            // Reports the adapter's current row count.
            return adapter.getItemCount();
        }

        @Override
        public void clear() {
        }

        @Override
        public void setExpanded(boolean expanded) {
        }
    }
}
